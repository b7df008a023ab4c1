package com.syvidex.core.utils

/**
 * LiveData Event Handler, for SingleLiveData
 */
data class Event<T>(private val content: T) {

    /**
     * Each scope consumes once, letting several observers each receive the event one time.
     */
    private val consumedScopes: HashSet<String> by lazy { hashSetOf() }

    private fun isConsumed(scope: String = ""): Boolean {
        return consumedScopes.contains(scope)
    }

    /**
     * Returns null when this scope already consumed it; otherwise marks the scope and returns the
     * content.
     */
    fun consume(scope: String = ""): T? = content.takeUnless { isConsumed(scope) }?.also {
        consumedScopes.add(scope)
    }
    /** Returns the content, even if it's already been handled.  */
    fun peek(): T = content
}
