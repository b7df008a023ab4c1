package recaplayouts;

import com.syvidex.features.recap.R;

import java.util.HashMap;

/** The recap module's mapper's table from a root view's tag to its layout id. */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(4);
    static {
        keys.put("layout/fragment_share_recap_bottom_sheet_0", R.layout.fragment_share_recap_bottom_sheet);
        keys.put("layout/item_share_recap_0", R.layout.item_share_recap);
    }
}
