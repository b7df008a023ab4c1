/*
 * Separates a first install from an update, which carries current and previous integer values.
 */
package com.syvidex.shared.session.model

sealed class AppStatus {
    object Install : AppStatus()
    data class Update(
        val current: Int,
        val previous: Int,
    ) : AppStatus()
}
