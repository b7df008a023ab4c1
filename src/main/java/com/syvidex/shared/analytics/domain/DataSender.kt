package com.syvidex.shared.analytics.domain

/**
 * Holds the callback used to send data.
 *
 * @param sendData Called with an attribute name and the data to be sent.
 */
class DataSender(val sendData: (String, Any?) -> Unit)
