package com.syvidex.features.cyritra.method.navigation.handler

/**
 * Answers a bridge call: the call's id, then the data for the page (null for none).
 */
typealias SendData = (id: String, data: Any?) -> Unit
