/*
 * Property reference to the activity's navigationViewModel. The name and getter signature passed
 * to PropertyReference0Impl describe it for reflection, while get reads the live property.
 */
package com.syvidex.bibitid.ui

// BibitActivity::navigationViewModel
internal class NavigationViewModelReference(
    private val activity: BibitActivity
) : kotlin.jvm.internal.PropertyReference0Impl(activity, BibitActivity::class.java, "navigationViewModel", "getNavigationViewModel()Lcom/syvidex/route/navigation/NavigationViewModel;", 0) {
    override fun get(): Any {
        return activity.navigationViewModel
    }
}
