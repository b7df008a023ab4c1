/*
 * Builds the DeviceInfo singleton from BuildUtils readings of model, manufacturer, OS version
 * code, OS version number and API level.
 */
package com.syvidex.bibitid.module

import appinfo.DeviceInfo2 as DeviceInfo
import com.syvidex.core.utils.BuildUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceAttributeModuleKt__deviceAttributeModule_1_1 : Function2<Scope, ParametersHolder, DeviceInfo>  {
    /**
     * The arguments are positional, so their order must match the DeviceInfo constructor; they are
     * read only once, when Koin first creates the single.
     */
    override fun invoke(`$this$single`: Scope, params: ParametersHolder): DeviceInfo = DeviceInfo(BuildUtils.getBuildModel(), BuildUtils.getBuildManufacturer(), BuildUtils.getOSVersionCode(), BuildUtils.getOSVersionNumber(), BuildUtils.getOSApiLevel())
}
