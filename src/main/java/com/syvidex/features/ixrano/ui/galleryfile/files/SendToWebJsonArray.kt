/*
 * Builds a JSON array with one object per file item, holding its name and two URLs.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SendToWebJsonArray(
    private val fileItems: HashSet<FileItem>
) : Function0<Any> {

    override fun invoke(): Any {
        val fileListJson = JsonArray()
        // Element order follows HashSet iteration, not insertion.
        fileItems.forEach { fileItem ->
            val fileJson = JsonObject().apply {
                addProperty("file_name", fileItem.fileName)
                // Without state data both URLs become empty strings, not nulls.
                addProperty("file_url", fileItem.uiState.data?.awsFileUrl.orEmpty())
                addProperty("signed_url", fileItem.uiState.data?.awsSignedUrl.orEmpty())
            }
            fileListJson.add(fileJson)
        }
        return fileListJson
    }
}
