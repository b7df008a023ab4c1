package uploaddoclookup;

import com.syvidex.features.uploaddoc.R;

import java.util.HashMap;

/** Layout tags of the uploaddoc module, as the data-binding compiler lists them. */
public class InnerBrLookup {
    public static final HashMap<String, Integer> lookup = new HashMap<>();
    static {
        lookup.put("layout/fragment_camera_0", R.layout.fragment_camera);
        lookup.put("layout/fragment_image_review_0", R.layout.fragment_image_review);
        lookup.put("layout/fragment_information_bottom_sheet_0", R.layout.fragment_information_bottom_sheet);
        lookup.put("layout/partial_upload_action_0", R.layout.partial_upload_action);
    }
}
