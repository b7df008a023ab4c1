/*
 * Property reference to the activity's thirdPartyUiViewModel. The name and JVM getter signature
 * given to PropertyReference0Impl serve reflection.
 */
package com.syvidex.bibitid.ui

// BibitActivity::thirdPartyUiViewModel
internal class ThirdPartyUiViewModelReference(
    private val activity: BibitActivity
) : kotlin.jvm.internal.PropertyReference0Impl(activity, BibitActivity::class.java, "thirdPartyUiViewModel", "getThirdPartyUiViewModel()Lcom/syvidex/features/thirdpartyui/presentation/ThirdPartyUiViewModel;", 0) {
    /**
     * Reads the property live from the held activity on each get, returned as Any.
     */
    override fun get(): Any {
        return activity.thirdPartyUiViewModel
    }
}
