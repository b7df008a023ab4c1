/*
 * Resolves a layout resource id and its inflated root view to this module's generated binding
 * class, and lists the binding mappers of the modules it depends on. The static layoutIds table
 * turns each R.layout id into a small positive key. b() looks up that key, requires the root view
 * to carry a tag, and picks the binding class by comparing the tag string exactly. getLayoutId
 * goes the other way: it maps a string key to an id held in LayoutIdLookup.ids.
 */
package com.syvidex.features.ixrano;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ixranolayouts.LayoutIdLookup;

import app.ixrano.binding.ErrorStateBinding;
import app.ixrano.binding.CameraMultiDocsBinding;
import app.ixrano.binding.CameraOverlayBinding;
import app.ixrano.binding.SingleImagePreviewBindingImpl;
import app.ixrano.binding.MultiUploadDocsBindingImpl;
import app.ixrano.binding.MultiUploadFailedItemBinding;
import app.ixrano.binding.MultiUploadProgressItemBinding;
import app.ixrano.binding.UploadFailedCardBindingImpl;
import app.ixrano.binding.UploadPendingCardBindingImpl;
import app.ixrano.binding.UploadItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys that b() switches on; the puts in the static block below tie each key to a layout, so
     * go by those puts rather than by the constant names.
     */
    private static final int LAYOUT_FRAGMENTCAMERAMULTIDOCS = 1;
    private static final int LAYOUT_FRAGMENTCAMERAMULTIDOCSPREVIEW = 2;
    private static final int LAYOUT_FRAGMENTERRORMULTIDOCSBOTTOMSHEET = 3;
    private static final int LAYOUT_FRAGMENTIMAGESFILESPREVIEW = 5;
    private static final int LAYOUT_FRAGMENTIMAGESINGLEPREVIEW = 4;
    private static final int LAYOUT_ITEMFILEFAILED = 6;
    private static final int LAYOUT_ITEMFILELOADINGSUCCESS = 7;
    private static final int LAYOUT_ITEMIMAGECAMERA = 8;
    private static final int LAYOUT_ITEMIMAGEGALLERY = 9;
    private static final int LAYOUT_VIEWIMAGEPREVIEWDETAIL = 10;

    /**
     * Maps R.layout ids to the keys above. SparseIntArray.get returns 0 for an id it does not
     * hold, so every stored key must be positive for b() to tell a hit from a miss.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(10);

    static {
        // Runs once at class load, before any lookup can happen; the order of the puts does not
        // affect SparseIntArray lookups.
        layoutIds.put(R.layout.fragment_error_multi_docs_bottom_sheet, 3);
        layoutIds.put(R.layout.fragment_camera_multi_docs, 1);
        layoutIds.put(R.layout.single_image_preview_fragment, 4);
        layoutIds.put(R.layout.preview_controls, 2);
        layoutIds.put(R.layout.fragment_images_files_preview, 5);
        layoutIds.put(R.layout.item_file_failed, 6);
        layoutIds.put(R.layout.item_file_loading_success, 7);
        layoutIds.put(R.layout.item_image_camera, 8);
        layoutIds.put(R.layout.item_image_gallery, 9);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call, holding three mappers: the base adapters mapper and two
        // module mappers.
        ArrayList arrayList = new ArrayList(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.route.DataBinderMapperImpl());
        arrayList.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding b(View view, int layoutId) {
        // A result of 0 means this layout id is not one of this module's layouts, so the method
        // skips the switch and returns null.
        int i = layoutIds.get(layoutId);
        if (i > 0) {
            Object tag = view.getTag();
            // For a known layout, an untagged root is treated as an error rather than a miss: the
            // method throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its layout and otherwise throws
            // IllegalArgumentException with the received tag. Because every key is distinct, the
            // order of the cases does not matter.
            switch (i) {
                case LAYOUT_FRAGMENTERRORMULTIDOCSBOTTOMSHEET /* 3 */:
                    if ("layout/fragment_error_multi_docs_bottom_sheet_0".equals(tag)) {
                        return new ErrorStateBinding(null, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_error_multi_docs_bottom_sheet is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTCAMERAMULTIDOCS /* 1 */:
                    if ("layout/fragment_camera_multi_docs_0".equals(tag)) {
                        return new CameraMultiDocsBinding(null, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camera_multi_docs is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTCAMERAMULTIDOCSPREVIEW /* 2 */:
                    if ("layout/preview_controls_0".equals(tag)) {
                        return new CameraOverlayBinding(null, view);
                    }
                    throw new IllegalArgumentException("The tag for preview_controls is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTIMAGESINGLEPREVIEW /* 4 */:
                    if ("layout/single_image_preview_fragment_0".equals(tag)) {
                        return new SingleImagePreviewBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException("The tag for single_image_preview_fragment is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTIMAGESFILESPREVIEW /* 5 */:
                    if ("layout/fragment_images_files_preview_0".equals(tag)) {
                        return new MultiUploadDocsBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_images_files_preview is invalid. Received: " + tag);
                case LAYOUT_ITEMFILEFAILED /* 6 */:
                    if ("layout/item_file_failed_0".equals(tag)) {
                        return new MultiUploadFailedItemBinding(null, view);
                    }
                    throw new IllegalArgumentException("The tag for item_file_failed is invalid. Received: " + tag);
                case LAYOUT_ITEMFILELOADINGSUCCESS /* 7 */:
                    if ("layout/item_file_loading_success_0".equals(tag)) {
                        return new MultiUploadProgressItemBinding(null, view);
                    }
                    throw new IllegalArgumentException("The tag for item_file_loading_success is invalid. Received: " + tag);
                case LAYOUT_ITEMIMAGECAMERA /* 8 */:
                    // Key 8 accepts two tags. The layout-sw600dp folder tag builds
                    // UploadPendingCardBindingImpl, and the plain layout folder tag builds
                    // UploadFailedCardBindingImpl. For example, the tag
                    // "layout/item_image_camera_0" fails this check and matches the next one.
                    if ("layout-sw600dp/item_image_camera_0".equals(tag)) {
                        return new UploadPendingCardBindingImpl(null, view);
                    }
                    if ("layout/item_image_camera_0".equals(tag)) {
                        return new UploadFailedCardBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException("The tag for item_image_camera is invalid. Received: " + tag);
                case LAYOUT_ITEMIMAGEGALLERY /* 9 */:
                    if ("layout/item_image_gallery_0".equals(tag)) {
                        return new UploadItemBindingImpl(null, view);
                    }
                    throw new IllegalArgumentException("The tag for item_image_gallery is invalid. Received: " + tag);
            }
        }
        // Reached when layoutIds holds no key for layoutId, or when the key matches no case.
        return null;
    }

    @Override
    public ViewDataBinding c(View[] viewArr, int layoutId) {
        // An empty array yields null without looking up layoutId.
        if (viewArr.length == 0) {
            return null;
        }
        // For a known layout, only the first view's tag is checked, and a null tag throws.
        // Otherwise the method returns null, just as it does for unknown layouts.
        if (layoutIds.get(layoutId) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String str) {
        Integer num;
        // A null key and a key absent from LayoutIdLookup.ids both give 0. The lookup inside the
        // condition runs only once str is known to be non-null.
        if (str == null || (num = (Integer) LayoutIdLookup.ids.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
