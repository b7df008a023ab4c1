package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.domain.model.FileItem
import repository.FileToUploadRepository

internal class FileToUploadRepositoryImp : FileToUploadRepository {
    val files by lazy { mutableListOf<FileItem>() }

    /**
     * Returns the first file with that exact name, or null when absent.
     */
    fun findFileByName(fileName: String) = files.find { it.fileName == fileName }

}
