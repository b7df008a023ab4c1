/*
 * Sealed root of the upload states, so a when over it can be exhaustive without else.
 */
package com.syvidex.shared.aws.model

sealed class UploadFileState
