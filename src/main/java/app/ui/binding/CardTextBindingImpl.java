package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvidex.route.navigation.NavigationViewModel;

import navigation.action.ShowLoading;

/**
 * The loading card (layout view_loading): shown while the navigation state is loading; its title is
 * written by the dot animation.
 */
public final class CardTextBindingImpl extends CardTextBinding {
    public CardTextBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 2, null, null));
    }

    private CardTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0], (TextView) bindings[1]);
        t(root);
    }

    @Override
    public void f() {
        boolean loading = navigationModel != null
                && navigationModel.getUiState().getValue().getLoadingState() instanceof ShowLoading;
        getRoot().setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public void k() {}

    @Override
    public boolean n(Object observable, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public boolean u(int variableId, Object value) {
        if (variableId != 4) return false;
        navigationModel = (NavigationViewModel) value;
        f();
        return true;
    }
}
