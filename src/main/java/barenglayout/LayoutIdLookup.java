package barenglayout;

import java.util.HashMap;

import com.syvidex.features.ralrotix.R;

/** The invite screens' mapper table from a root view's tag ("layout/name_0") to its layout id. */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(5);
    static {
        keys.put("layout/fragment_invite_bottom_sheet_0", R.layout.fragment_invite_bottom_sheet);
        keys.put("layout/fragment_invite_bottom_sheet_shimmer_0", R.layout.fragment_invite_bottom_sheet_shimmer);
        keys.put("layout/fragment_invite_empty_bottom_sheet_0", R.layout.fragment_invite_empty_bottom_sheet);
        keys.put("layout/fragment_invite_no_permission_bottom_sheet_0", R.layout.fragment_invite_no_permission_bottom_sheet);
        keys.put("layout/snackbar_limit_0", R.layout.snackbar_limit);
    }
}
