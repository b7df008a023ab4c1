/*
 * Limits annotated String values, at compile time only, to FRESH_INSTALL or FRESH_UPDATE.
 */
package com.syvidex.shared.session.model

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    FRESH_INSTALL,
    FRESH_UPDATE,
)
internal annotation class InstallType
