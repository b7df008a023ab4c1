package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/** Binding of the SSL-error sheet (layout fragment_ssl_error): the button that opens the web app in the browser. */
public abstract class SslErrorBinding extends ViewDataBinding {
    public final Button buttonOpenBrowser;

    protected SslErrorBinding(Object component, View root, int localFieldCount, Button buttonOpenBrowser) {
        super(component, root, localFieldCount);
        this.buttonOpenBrowser = buttonOpenBrowser;
    }
}
