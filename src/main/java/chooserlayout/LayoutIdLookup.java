package chooserlayout;

import java.util.HashMap;

import com.syvidex.features.appchooser.R;

/** The app chooser mapper's table from a root view's tag ("layout/name_0") to its layout id. */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(2);
    static {
        keys.put("layout/fragment_app_chooser_bottom_sheet_0", R.layout.fragment_app_chooser_bottom_sheet);
        keys.put("layout/item_app_chooser_0", R.layout.item_app_chooser);
    }
}
