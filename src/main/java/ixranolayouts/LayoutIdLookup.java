package ixranolayouts;

import com.syvidex.features.ixrano.R;

import java.util.HashMap;

/** The ixrano module's mapper's table from a root view's tag to its layout id. */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> ids = new HashMap<>(6);
    static {
        ids.put("layout/fragment_error_multi_docs_bottom_sheet_0", R.layout.fragment_error_multi_docs_bottom_sheet);
        ids.put("layout/fragment_images_files_preview_0", R.layout.fragment_images_files_preview);
        ids.put("layout/item_file_failed_0", R.layout.item_file_failed);
        ids.put("layout/item_file_loading_success_0", R.layout.item_file_loading_success);
        ids.put("layout/item_image_camera_0", R.layout.item_image_camera);
        ids.put("layout/item_image_gallery_0", R.layout.item_image_gallery);
        ids.put("layout/single_image_preview_fragment_0", R.layout.single_image_preview_fragment);
        ids.put("layout/preview_controls_0", R.layout.preview_controls);
    }
}
