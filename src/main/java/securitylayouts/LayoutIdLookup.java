package securitylayouts;

import java.util.HashMap;
import com.syvidex.features.security.R;

/** The security mapper's tag-to-layout table, as the data-binding compiler writes it. */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(2);

    static {
        keys.put("layout/fragment_security_blocking_0", R.layout.fragment_security_blocking);
        keys.put("layout/fragment_ssl_error_0", R.layout.fragment_ssl_error);
    }
}
