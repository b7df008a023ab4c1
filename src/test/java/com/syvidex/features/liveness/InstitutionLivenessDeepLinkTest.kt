package com.syvidex.features.liveness

import app.liveness2.InstitutionLivenessDeepLink
import com.syvidex.shared.resource.ResourceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstitutionLivenessDeepLinkTest {
    @Test
    fun institutionLinkCarriesItsIdAndTheLivenessSlide() {
        val link = InstitutionLivenessDeepLink(42, ResourceHelper(RuntimeEnvironment.getApplication()))

        assertEquals("bibit://liveness-institution?institutionId=42", link.buildRequest().uri.toString())
        assertEquals(com.syvidex.features.liveness.api.deeplink.R.anim.enter_right_to_left, link.navOptions.enterAnim)
        assertEquals(com.syvidex.features.liveness.api.deeplink.R.anim.enter_left_to_right, link.navOptions.popExitAnim)
    }
}
