package com.syvidex.features.cyritra.model

/**
 * Messages the app sends the page on its own (v1 `Method` names).
 */
enum class PostMessageType(val value: String) {
    BACK_PRESSED("global_backhandler_pressed")
}
