package livenesslayouts;

import java.util.HashMap;

import com.syvidex.features.liveness.api.R;

/**
 * The liveness API mapper's table from a root view's tag ("layout/name_0") to its layout id, as the data-binding
 * compiler writes it: the liveness screen, phone and tablet.
 */
public class LivenessApiLayoutIds {
    public static final HashMap<String, Integer> keys = new HashMap<>(2);

    static {
        keys.put("layout/fragment_liveness_0", R.layout.fragment_liveness);
        keys.put("layout-sw600dp/fragment_liveness_0", R.layout.fragment_liveness);
    }
}
