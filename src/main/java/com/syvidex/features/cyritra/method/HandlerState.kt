package com.syvidex.features.cyritra.method

/**
 * The method name that a message's "fn" must carry to reach its handler.
 */
abstract class HandlerState(val name: String)
