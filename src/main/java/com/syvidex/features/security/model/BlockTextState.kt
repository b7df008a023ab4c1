package com.syvidex.features.security.model

import androidx.annotation.StringRes

/**
 * The security block screen's text: a string resource, or 0 to show [text] instead (-1: none).
 */
data class BlockTextState(@StringRes val stringResId: Int = 0, val text: String = "")
