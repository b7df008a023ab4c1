/*
 * Stores and reads one pre-sign timestamp as a Long in deferred SharedPreferences, wrapping each
 * read and each write in a cold Flow that does its work only when collected.
 */
package com.syvidex.features.ixrano.data.local.datasource

import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.commitValue
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getLongValue
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PreSignTimeLocalDataSource(private val sharedPreferences: Deferred<SharedPreferences>) {

    companion object {
        private const val KEY_PRE_SIGN_TIME = "pre_sign_time"
    }

    /**
     * Each collection does a fresh read, since nothing is cached in this class.
     */
    fun getLatestPreSignTime(): Flow<Long> = flow {

        // getLongValue switches to the IO dispatcher itself
        val preSign = sharedPreferences.getLongValue(
            key = KEY_PRE_SIGN_TIME,
            subSharedPreferenceName = KEY_PRE_SIGN_TIME
        )
        emit(preSign.orZero())
    }

    fun setPreSignTime(preSignTime: Long): Flow<Unit> = flow {
        sharedPreferences.commitValue(KEY_PRE_SIGN_TIME, preSignTime)

        // Unit is emitted only after commitValue returns, so collectors can run follow-up work
        // after the write.
        emit(Unit)
    }
}
