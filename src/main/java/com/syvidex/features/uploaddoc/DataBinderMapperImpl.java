/*
 * A data binding mapper for four layouts: b maps the resource id to a local index through
 * layoutIds, then reads the root view's tag to pick the binding class for the default or sw600dp
 * variant. Ids not in the table give null so the framework tries the mappers from
 * collectDependencies, and getLayoutId resolves names through InnerBrLookup.
 */
package com.syvidex.features.uploaddoc;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.uploaddoc.binding.ActionsBindingImpl;
import app.uploaddoc.binding.ButtonsBindingAltImpl;
import app.uploaddoc.binding.ButtonsBindingImpl;
import uploaddocbinding.ImageReviewBindingImpl;
import app.uploaddoc.binding.UploadDocCameraBinding;

import uploaddoclookup.InnerBrLookup;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    // Maps layout resource ids to the local binding index used below
    static {
        SparseIntArray sparseIntArray = new SparseIntArray(5);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.fragment_camera, 1);
        layoutIds.put(R.layout.fragment_image_review, 2);
        layoutIds.put(R.layout.fragment_information_bottom_sheet, 3);
        layoutIds.put(R.layout.partial_upload_action, 4);
        // partial_upload_popup (5): no binding of it is in the tree, and no screen inflates it.
    }
    @Override
    public final List collectDependencies() {
        // These mappers are consulted too, which is how layouts from the shared image and uikit
        // modules get bound.
        ArrayList dependencies = new ArrayList(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.route.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.image.DataBinderMapperImpl());
        dependencies.add(new com.syvidex.shared.uikit.DataBinderMapperImpl());
        return dependencies;
    }
    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        ViewDataBinding viewDataBinding;
        // SparseIntArray.get returns 0 for absent keys, so 0 marks an id this mapper does not own;
        // stored indexes start at 1.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout with no tag cannot be matched to a variant, so this throws instead of
        // returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (localizedLayoutId) {
            case 1:
                // Both camera variants share UploadDocCameraBinding; only the tag check differs,
                // and a tag naming neither folder throws.
                if ("layout/fragment_camera_0".equals(tag)) {
                    viewDataBinding = new UploadDocCameraBinding(null, view);
                } else if ("layout-sw600dp/fragment_camera_0".equals(tag)) {
                    viewDataBinding = new UploadDocCameraBinding(null, view);
                } else {
                    throw new IllegalArgumentException(("The tag for fragment_camera is invalid. Received: " + tag));
                }
                break;
            case 2:
                if ("layout-sw600dp/fragment_image_review_0".equals(tag)) {
                    viewDataBinding = new ImageReviewBindingImpl(null, view);
                } else if ("layout/fragment_image_review_0".equals(tag)) {
                    viewDataBinding = new ImageReviewBindingImpl(null, view);
                } else {
                    throw new IllegalArgumentException(("The tag for fragment_image_review is invalid. Received: " + tag));
                }
                break;
            case 3:
                // The only layout whose variants get different classes: the default folder builds
                // ButtonsBindingImpl, sw600dp builds ButtonsBindingAltImpl.
                if ("layout/fragment_information_bottom_sheet_0".equals(tag)) {
                    viewDataBinding = new ButtonsBindingImpl(null, view);
                } else if ("layout-sw600dp/fragment_information_bottom_sheet_0".equals(tag)) {
                    viewDataBinding = new ButtonsBindingAltImpl(null, view);
                } else {
                    throw new IllegalArgumentException(("The tag for fragment_information_bottom_sheet is invalid. Received: " + tag));
                }
                break;
            case 4:
                // Example: a root tagged layout-sw600dp/partial_upload_action_0 under
                // R.layout.partial_upload_action maps to index 4 and yields ActionsBindingImpl.
                if ("layout-sw600dp/partial_upload_action_0".equals(tag)) {
                    viewDataBinding = new ActionsBindingImpl(null, view);
                } else if ("layout/partial_upload_action_0".equals(tag)) {
                    viewDataBinding = new ActionsBindingImpl(null, view);
                } else {
                    throw new IllegalArgumentException(("The tag for partial_upload_action is invalid. Received: " + tag));
                }
                break;
            // Every index put in the static block has a case above, so this only guards indexes
            // outside 1 to 4.
            default:
                viewDataBinding = null;
                break;
        }
        return viewDataBinding;
    }
    @Override
    public final ViewDataBinding c(View[] views, int layoutId) {
        // c checks the first view only: an empty array, unknown id or tagged first view gives
        // null, while an untagged first view of a known layout throws.
        if (views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) <= 0) {
            return null;
        }
        if (views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
    @Override
    public final int getLayoutId(String localId) {
        Integer tmpVal;
        // A null name and one missing from InnerBrLookup.lookup both give 0.
        if (localId == null || (tmpVal = InnerBrLookup.lookup.get(localId)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

}
