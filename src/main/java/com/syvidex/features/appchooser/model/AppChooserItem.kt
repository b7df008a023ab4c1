package com.syvidex.features.appchooser.model

import android.graphics.drawable.Drawable

/**
 * An installed app the chooser lists (the mail apps among them).
 */
data class AppChooserItem(
    val icon: Drawable?,
    val label: String,
    val packageName: String,
)
