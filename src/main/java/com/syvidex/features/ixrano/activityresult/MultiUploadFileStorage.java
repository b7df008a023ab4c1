/*
 * Declares the file operations the multi-upload flow needs: save and delete by name, update file
 * info, upload content URIs with an access token, and resolve a content URI to a File.
 */
package com.syvidex.features.ixrano.activityresult;

import android.net.Uri;

import com.syvidex.features.ixrano.model.MultiUploadDocsType;

import java.io.File;
import java.util.List;

public interface MultiUploadFileStorage {

    void saveFile(String fileName, File file, MultiUploadDocsType type);

    void deleteFile(String fileName);

    void updateFileInfo(String fileId, String fileName, String mimeType);

    void uploadFiles(String accessToken, MultiUploadDocsType type, List<Uri> files);

    File getFileFromContentUri(Uri uri);
}
