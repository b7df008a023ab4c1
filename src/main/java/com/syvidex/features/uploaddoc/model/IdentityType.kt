package com.syvidex.features.uploaddoc.model

import androidx.annotation.IntDef

/** The submit type of an upload camera mode: 0 standard, 1 revision. */
@IntDef(0, 1)
@Retention(AnnotationRetention.SOURCE)
annotation class IdentityType
