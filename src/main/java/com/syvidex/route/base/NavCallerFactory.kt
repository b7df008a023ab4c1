package com.syvidex.route.base

import androidx.activity.result.ActivityResultCaller
import result.ResultCallback

object NavCallerFactory {

    /**
     * Each call builds a fresh ResultCallback, so returned helpers never share callback state.
     */
    fun create(caller: ActivityResultCaller): ActivityResultHelper {
        return ActivityResultHelper(
            caller = caller,
            callBack = ResultCallback()
        )
    }

}
