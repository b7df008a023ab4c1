/*
 * Turns a file or string into OkHttp multipart parts and request bodies for uploads.
 */
@file:JvmName("NetworkExtKt")

package com.syvidex.bibitid.utils.extensions

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun File.toMultiPartBody(fieldName: String): MultipartBody.Part {
    // The part is always labelled image/jpeg, whatever the file holds.
    val fileImg = "image/jpeg".toMediaTypeOrNull()
    val requestBody = asRequestBody(fileImg)
    // The file's own name becomes the part's filename.
    return MultipartBody.Part.createFormData(fieldName, name, requestBody)
}

fun String.toTextRequestBody(): RequestBody {
    return toRequestBody("text/plain".toMediaTypeOrNull())
}
