/*
 * Maps update type strings to enum values and treats the once and periodic variants as soft
 * updates.
 */
package com.syvidex.bibitid.model

enum class BibitUpdateType(val alias: String) {
    SOFT_UPDATE_ONCE("ONCE"),
    SOFT_UPDATE_PERIODIC("PERIODIC"),
    FORCE_UPDATE("FORCE"),
    NO_UPDATE("NONE");

    companion object {
        /**
         * Matching ignores case, so "force" gives FORCE_UPDATE, and any unknown string gives
         * NO_UPDATE.
         */
        fun getBibitUpdateType(updateType: String): BibitUpdateType {
            return BibitUpdateType.values().firstOrNull {
                updateType.equals(it.alias, ignoreCase = true)
            } ?: NO_UPDATE
        }

        fun isSoftUpdate(updateType: BibitUpdateType): Boolean {
            return updateType == SOFT_UPDATE_ONCE || updateType == SOFT_UPDATE_PERIODIC
        }
    }
}
