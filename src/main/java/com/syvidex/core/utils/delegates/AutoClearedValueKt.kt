/*
 * Builds an AutoClearedValue bound to the receiver fragment, for use with by.
 */
package com.syvidex.core.utils.delegates

import androidx.fragment.app.Fragment

fun <T> Fragment.autoCleared() = AutoClearedValue<T>(this)
