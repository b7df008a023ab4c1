package com.syvidex.shared.image.model

/**
 * Base type for image picker requests; the host handles each subtype.
 */
abstract class ImagePickerAction
