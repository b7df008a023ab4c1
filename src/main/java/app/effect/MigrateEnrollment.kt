/*
 * Effect holding an id and an optional untyped payload, null by default.
 */
package app.effect

data class MigrateEnrollment(
    val id: String,
    val data: Any? = null,
) : Effect()
