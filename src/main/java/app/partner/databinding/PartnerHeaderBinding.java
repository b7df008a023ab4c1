/*
 * Holds the views of a partner page header (back, close, refresh and share buttons, a title, a
 * progress indicator, a content area and a web view) plus the view model they are bound to.
 * Concrete subclasses take these views from an inflated layout, pass them to this constructor, and
 * then push the view model's header state into them and route button clicks back to it.
 */
package app.partner.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import viewmodel.PartnerViewModel;

public abstract class PartnerHeaderBinding extends ViewDataBinding
{
    public final ImageButton backButton;

    public final ImageButton closeButton;

    public final View contentView;

    public final LinearProgressIndicator progressIndicator;

    public final ImageButton refreshButton;

    public final ImageButton shareButton;

    public final TextView titleView;

    /**
     * Unlike the view fields this one is not final: the implementations replace it when a view
     * model is assigned and then schedule a rebind.
     */
    public PartnerViewModel viewModel;

    public final WebView webView;

    public PartnerHeaderBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageButton backButton,
            ImageButton closeButton,
            ImageButton refreshButton,
            ImageButton shareButton,
            LinearProgressIndicator progressIndicator,
            Space spaceBack,
            Space spaceForward,
            TextView titleView,
            View contentView,
            WebView webView)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.refreshButton = refreshButton;
        this.shareButton = shareButton;
        this.progressIndicator = progressIndicator;
        this.titleView = titleView;
        this.contentView = contentView;
        this.webView = webView;
    }
}
