/*
 * Base binding for the web view screen. It keeps the root ConstraintLayout and the
 * BibitNativeWebView as final fields, plus a CyriTraViewModel slot that WebViewFragmentBinding
 * sets for variable id 4 and reads in f to reach the pause state.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView;
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel;

public abstract class WebViewLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final BibitNativeWebView webView;
    public CyriTraViewModel viewModel;

    public WebViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, BibitNativeWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.webView = webView;
    }
}
