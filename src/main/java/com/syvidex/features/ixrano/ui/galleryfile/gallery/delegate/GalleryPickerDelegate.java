/*
 * Requests up to maxFile documents or maxImage images; each callback maps the result, a string
 * list or one string, to a FeatureDeepLink.
 */
package com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate;

import com.syvidex.route.deeplink.FeatureDeepLink;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface GalleryPickerDelegate {
    void requestDocuments(int maxFile, Function1<? super List<String>, ? extends FeatureDeepLink> callback);

    void requestImages(int maxImage, Function1<? super String, ? extends FeatureDeepLink> callback);
}
