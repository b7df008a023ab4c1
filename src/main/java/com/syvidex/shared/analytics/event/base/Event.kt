package com.syvidex.shared.analytics.event.base

/**
 * Base of every analytics event. The name is marked transient, so it routes the event but is kept
 * out of the serialized payload.
 */
abstract class Event(@Transient open val eventName: String)
