package com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate;

import kotlin.jvm.functions.Function1;

public interface GalleryPickerDelegate {
    /**
     * The limits cap how many files the picker returns; the callback receives the result.
     */
    void requestDocuments(int maxFile, Function1 callback);

    void requestImages(int maxImage, Function1 callback);
}
