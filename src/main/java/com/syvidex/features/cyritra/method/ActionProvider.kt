package com.syvidex.features.cyritra.method

/**
 * A group of handlers that the web container registers on its connection.
 */
abstract class ActionProvider {
    abstract fun handlers(): List<HandlerBase>
}
