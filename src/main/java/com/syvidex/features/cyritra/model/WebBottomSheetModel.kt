package com.syvidex.features.cyritra.model

/**
 * A bottom sheet the page opened: its id, the sheet to pop up to, and the page's URL then.
 */
data class WebBottomSheetModel(val id: String, val popupTo: String, val url: String)
