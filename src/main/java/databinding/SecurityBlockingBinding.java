package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of the security block screen (layout fragment_security_blocking): the message with its links. */
public abstract class SecurityBlockingBinding extends ViewDataBinding {
    public final TextView UrlTextView;

    protected SecurityBlockingBinding(Object component, View root, int localFieldCount, TextView urlTextView) {
        super(component, root, localFieldCount);
        this.UrlTextView = urlTextView;
    }
}
