package com.syvidex.features.ixrano.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can be passed between Android components as well as stored.
 */
@Parcelize
data class DocTypeLatestActivity(
    val quotaInTime: Int, // quota dalam  waktu tertentu
    val latestActivityInMillis: Long, // timestamp latest activity
) : Parcelable
