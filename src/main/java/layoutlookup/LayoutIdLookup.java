package layoutlookup;

import java.util.HashMap;
import com.syvidex.features.cyritra.R;

/** The web container mapper's table from a root view's tag ("layout/name_0") to its layout id. */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<>(7);

    static {
        layoutIdMap.put("layout/fragment_bibit_ui_0", R.layout.fragment_bibit_ui);
        layoutIdMap.put("layout/fragment_general_error_bottom_sheet_0", R.layout.fragment_general_error_bottom_sheet);
        layoutIdMap.put("layout/fragment_technical_error_bottom_sheet_0", R.layout.fragment_technical_error_bottom_sheet);
        layoutIdMap.put("layout/fragment_webview_timeout_bottom_sheet_0", R.layout.fragment_webview_timeout_bottom_sheet);
        layoutIdMap.put("layout-sw600dp/fragment_webview_timeout_bottom_sheet_0", R.layout.fragment_webview_timeout_bottom_sheet);
        layoutIdMap.put("layout/view_loading_0", R.layout.view_loading);
        layoutIdMap.put("layout/view_no_connection_0", R.layout.view_no_connection);
    }
}
