/*
 * Upload state with no fields, kept as one object that every use shares.
 */
package com.syvidex.shared.aws.model

object UploadFileLoading : UploadFileState()
