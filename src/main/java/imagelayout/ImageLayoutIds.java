package imagelayout;

import java.util.HashMap;

import com.syvidex.shared.image.R;

/** The image mapper's table from a root view's tag ("layout/name_0") to its layout id. */
public class ImageLayoutIds {
    public static final HashMap<String, Integer> keys = new HashMap<>(2);
    static {
        keys.put("layout/fragment_permission_media_0", R.layout.fragment_permission_media);
        keys.put("layout-sw600dp/fragment_permission_media_0", R.layout.fragment_permission_media);
    }
}
