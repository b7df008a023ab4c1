package com.syvidex.features.ixrano.ui.galleryfile.files;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.syvidex.features.ixrano.model.MultiUploadDocsType;

/**
 * Callbacks for actions on files in the gallery list.
 */
public interface GalleryFileCallbacks {
    /**
     * The count is boxed and may be null, while the index is always given.
     */
    void uploadFile(String path, String fileName, MultiUploadDocsType type, String mimeType, String source, int index, Integer count);

    void onFileDeleted(FileItem fileItem);

    void onFileEdited(FileItem fileItem);

    void onFileRetried(FileItem fileItem);

    void onFileSelected(FileItem fileItem);
}
