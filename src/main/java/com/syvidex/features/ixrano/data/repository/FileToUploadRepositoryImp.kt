/*
 * Keeps uploaded FileItem entries in an in-memory list and looks them up by file name.
 */
package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.data.repository.FileToUploadRepository

internal class FileToUploadRepositoryImp : FileToUploadRepository {
    val files by lazy { mutableListOf<FileItem>() }

    /**
     * Returns the mutable list itself, so what callers add is what findFileByName searches.
     */
    override fun getUploadedFiles() = files

    /**
     * With duplicate names the first match in list order wins; null when none matches.
     */
    override fun findFileByName(fileName: String) = files.find { it.fileName == fileName }

}
