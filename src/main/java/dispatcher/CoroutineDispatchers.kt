package dispatcher

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the app runs its work on, bound in Koin by the core module.
 */
interface CoroutineDispatchers {
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
    val main: CoroutineDispatcher
    val unconfined: CoroutineDispatcher
}
