package com.syvidex.shared.image.model

/**
 * Base type for image picker requests; sealed so all subtypes live in this module.
 */
sealed class ImagePickerAction
