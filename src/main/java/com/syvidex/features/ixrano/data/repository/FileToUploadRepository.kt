package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.domain.model.FileItem

/** The documents picked for upload on the current screen. */
interface FileToUploadRepository {
    fun getUploadedFiles(): MutableList<FileItem>

    fun findFileByName(fileName: String): FileItem?
}
