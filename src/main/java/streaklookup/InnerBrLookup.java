package streaklookup;

import com.syvidex.features.streak.R;

import java.util.HashMap;

/** Layout tags of the streak module, as the data-binding compiler lists them. */
public class InnerBrLookup {
    public static final HashMap<String, Integer> lookup = new HashMap<>();
    static {
        lookup.put("layout/fragment_share_streak_0", R.layout.fragment_share_streak);
    }
}
