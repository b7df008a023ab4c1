/*
 * Registers device attributes: a DeviceInfo built once and kept, plus analytics logger and
 * PackageInfo factories that are rebuilt on each lookup, so network state is read fresh every
 * time.
 */
package com.syvidex.bibitid.module

import android.content.pm.PackageInfo
import appinfo.AnalyticsEventLogger
import appinfo.DeviceInfo2 as DeviceInfo
import org.koin.core.module.Module

internal object DeviceAttributeModuleKt__deviceAttributeModule_1 : Function1<Module, Unit>  {
    override fun invoke(module: Module) {
        module.single<DeviceInfo>(definition = DeviceAttributeModuleKt__deviceAttributeModule_1_1)

        module.factory<AnalyticsEventLogger>(definition = DeviceAttributeModuleKt__deviceAttributeModule_1_2)

        module.factory<PackageInfo>(definition = DeviceAttributeModuleKt__deviceAttributeModule_1_3)
    }
}
