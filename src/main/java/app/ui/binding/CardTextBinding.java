/*
 * Base binding for a card layout. It keeps the title TextView as a final field and holds a
 * NavigationViewModel slot, while the CardView it receives is passed in but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.route.navigation.NavigationViewModel;

public abstract class CardTextBinding extends ViewDataBinding {
    public final TextView titleView;
    public NavigationViewModel navigationModel;

    public CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
