/*
 * Reports whether a permission is granted for the Activity held in the parameters.
 */
package com.syvidex.bibitid.module

import android.app.Activity
import com.syvidex.core.permission.BasePermission
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function1

internal class PermissionCheckProvider(
    private val parametersHolder: ParametersHolder
) : Function1<BasePermission, Boolean> {

    /**
     * The Activity is looked up by type on each call, so the holder must contain one.
     */
    override fun invoke(permission: BasePermission): Boolean =
        permission.isGranted(parametersHolder.get<Activity>())

}
