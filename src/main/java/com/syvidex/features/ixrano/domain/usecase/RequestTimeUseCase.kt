package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.core.utils.TimeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import za.e_2

internal class RequestTimeUseCase(private val kronosClock: e_2) {

    /**
     * The time is read once when this is called, not when the flow is collected, so each
     * collection replays that one value.
     */
    fun ntpTimeFlow(): Flow<Long?> {
        val ntpTime = TimeUtils.getNtpTimeInMilliSecond(kronosClock)
        return flowOf(ntpTime)
    }

}
