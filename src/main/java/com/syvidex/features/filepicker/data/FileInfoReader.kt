package com.syvidex.features.filepicker.data

import android.content.ContentResolver
import java.io.File

/**
 * What the picker needs to size a picked document: the content resolver for content URIs and a
 * mapper from a path to its file for file URIs.
 */
class FileInfoReader(
    val contentResolver: ContentResolver,
    val fileProvider: (String) -> File,
)
