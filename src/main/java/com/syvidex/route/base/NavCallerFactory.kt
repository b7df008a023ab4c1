/*
 * Builds an ActivityResultHelper for the given result caller, with a new ResultCallback contract
 * on each call.
 */
package com.syvidex.route.base

import androidx.activity.result.ActivityResultCaller

object NavCallerFactory {

    fun create(caller: ActivityResultCaller): ActivityResultHelper {
        return ActivityResultHelper(
            caller = caller,
            contract = ResultCallback()
        )
    }

}
