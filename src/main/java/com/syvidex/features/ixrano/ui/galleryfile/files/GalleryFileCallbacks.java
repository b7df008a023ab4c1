package com.syvidex.features.ixrano.ui.galleryfile.files;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.syvidex.features.ixrano.model.MultiUploadDocsType;

/**
 * Callbacks for actions on files in the gallery list.
 */
public interface GalleryFileCallbacks {
    /**
     * A failed file's card: the error sheet for it. The image resource is boxed and may be null.
     */
    void uploadFile(String fileName, String postMessageId, MultiUploadDocsType docType, String title, String description, int submitState, Integer imageResource);

    void remove(FileItem fileItem);

    void onFileDeleted(FileItem fileItem);

    /** Editing a picked image: the preview screen has no editor, so nothing happens. */
    default void onFileEdited(FileItem fileItem) {
    }

    void onFileRetried(FileItem fileItem);

    void onFileSelected(FileItem fileItem);
}
