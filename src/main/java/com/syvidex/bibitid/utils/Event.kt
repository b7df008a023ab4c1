package com.syvidex.bibitid.utils

/**
 * Wraps a value so that it is handed out at most once per scope.
 */
class Event<T>(private val content: T) {
    /**
     * Each scope is tracked separately, so one value can be delivered once to each of several
     * observers.
     */
    private val consumedScopes = hashSetOf<String>()

    /**
     * Returns the content the first time a scope asks and null for every later call with that
     * scope.
     */
    fun consume(scope: String = ""): T? {
        return if (isConsumed(scope)) {
            null
        } else {
            consumedScopes.add(scope)
            content
        }
    }

    fun isConsumed(scope: String = ""): Boolean {
        return consumedScopes.contains(scope)
    }

    /**
     * Returns the content without marking any scope as consumed.
     */
    fun peek(): T {
        return content
    }
}
