package com.syvidex.features.security.data.repository

internal class SecurityRepositoryImpl {

    /**
     * Has no state to clear, so resetting is a no-op.
     */
    suspend fun resetStates() = Unit

}
