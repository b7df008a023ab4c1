package com.syvidex.features.appchooser.model

/**
 * What opening a link from the page turns into: an allowed app, the chosen mail app or the URL.
 */
sealed class OpenOtherAppUseCaseEvent

data class OpenExternalApp(val url: String, val packageName: String) : OpenOtherAppUseCaseEvent()

data class OpenMailApp(val packageName: String) : OpenOtherAppUseCaseEvent()

data class OpenUrl(val url: String) : OpenOtherAppUseCaseEvent()
