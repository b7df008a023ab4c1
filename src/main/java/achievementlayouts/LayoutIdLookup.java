package achievementlayouts;

import com.syvidex.features.elvenix.R;

import java.util.HashMap;

/** The elvenix module's mapper's table from a root view's tag to its layout id (the share sheet's card). */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(2);
    static {
        keys.put("layout/fragment_achievement_0", R.layout.fragment_achievement);
    }
}
