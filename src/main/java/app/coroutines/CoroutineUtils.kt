/*
 * Wraps coroutine intrinsics to create, intercept and start a receiver suspend function; creating
 * and starting bypass the dispatcher, so a created continuation resumes on the calling thread
 * unless passed through intercepted.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.intercepted as interceptedOrSelf

internal class CoroutineUtils @PublishedApi internal constructor() {

    companion object {

        fun <R, T> createCoroutine(
            function: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Continuation<Unit> {
            return function.createCoroutineUnintercepted(receiver, completion)
        }

        fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
            return continuation.interceptedOrSelf()
        }

        fun <R, T> startCoroutine(
            function: suspend R.() -> T,
            receiver: R,
            completion: Continuation<T>
        ): Any? {
            // Returns COROUTINE_SUSPENDED if the body suspended, else its result, and then
            // completion is not resumed.
            return function.startCoroutineUninterceptedOrReturn(receiver, completion)
        }
    }
}
