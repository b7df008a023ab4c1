/*
 * Returns the PackageInfo of the app's own package, looked up through the package manager with no
 * extra flags, using the call form that matches the running Android version.
 */
package com.syvidex.bibitid.module

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceAttributeModuleKt__deviceAttributeModule_1_3 : Function2<Scope, ParametersHolder, PackageInfo>  {
    override fun invoke(`$this$factory`: Scope, params: ParametersHolder): PackageInfo {
        var context: Context = `$this$factory`.androidContext()
        val packageManager: PackageManager = context.getPackageManager()
        // From API 33 the flags are passed as PackageInfoFlags, while older releases only have the
        // int overload; both forms pass 0, which requests no optional data.
        return if (Build.VERSION.SDK_INT >= 33) {
            packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0))
        } else packageManager.getPackageInfo(context.getPackageName(), 0)
    }
}
