/*
 * Serializable data holder for a multi-document error screen; submitState defaults to 0, and
 * imageResource and fileName default to null.
 */
package com.syvidex.features.ixrano.presentation.model

import java.io.Serializable

data class ErrorMultiDocsModelView(
    val docType: String,
    val errorTitle: String,
    val errorDescription: String,
    val originScreenView: String,
    val postMessageId: String,
    val navId: String?,
    val actionId: String?,
    val mimeTypes: List<String>,
    val submitState: Int = 0,
    val imageResource: Int? = null,
    val fileName: String? = null
) : Serializable
