package streakbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_share_streak: the card to capture, the share buttons, the snackbar anchor. */
public abstract class ShareStreakBinding extends ViewDataBinding {
    public final View captureView;
    public final ImageView firstIcon;
    public final TextView bibitIdText;
    public final ImageView secondIcon;
    public final TextView facebookButton;
    public final TextView instagramButton;
    public final TextView whatsappButton;
    public final TextView otherButton;
    public final TextView saveButton;
    public final ImageView closeButton;
    public final View snackbarAnchor;

    protected ShareStreakBinding(Object component, View root, int localFieldCount, View captureView,
            ImageView firstIcon, TextView bibitIdText, ImageView secondIcon, TextView facebookButton,
            TextView instagramButton, TextView whatsappButton, TextView otherButton, TextView saveButton,
            ImageView closeButton, View snackbarAnchor) {
        super(component, root, localFieldCount);
        this.captureView = captureView;
        this.firstIcon = firstIcon;
        this.bibitIdText = bibitIdText;
        this.secondIcon = secondIcon;
        this.facebookButton = facebookButton;
        this.instagramButton = instagramButton;
        this.whatsappButton = whatsappButton;
        this.otherButton = otherButton;
        this.saveButton = saveButton;
        this.closeButton = closeButton;
        this.snackbarAnchor = snackbarAnchor;
    }
}
