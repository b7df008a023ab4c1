/*
 * Suspends until getReviewInfo emits its first value and returns an empty string when that value
 * is null.
 */
package com.syvidex.features.cyritra.ui

import kotlinx.coroutines.flow.first

suspend fun CyriTraFragment.buildMethodHandlersReviewInfo(): String =
        environmentViewModel.getReviewInfo().first() ?: ""
