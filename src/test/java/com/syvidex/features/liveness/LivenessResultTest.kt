package com.syvidex.features.liveness

import android.os.Looper
import app.license.LivenessResultResponse
import app.license.QuotaResponse
import app.network.Resource
import baseurl.BaseUrlRepository
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import com.syvidex.features.liveness.individual.domain.IndividualLivenessUseCase
import com.syvidex.features.liveness.institution.domain.InstitutionLivenessUseCase
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer

/** The liveness results and licence as the app's Koin (KoinInitializer) wires their clients, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LivenessResultTest {
    private val server = BackEndServer()

    @Before
    fun start(): Unit = runBlocking {
        GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) }
    }

    @After
    fun stop() = server.close()

    private val institution get() = GlobalContext.get().get<InstitutionLivenessUseCase>()
    private val individual get() = GlobalContext.get().get<IndividualLivenessUseCase>()

    /** The last resource of [call]; the app's client chain needs the main looper meanwhile. */
    private fun <T> last(call: suspend () -> Flow<Resource<T>>): Resource<T> {
        val result = CoroutineScope(Dispatchers.IO).async { call().last() }
        while (!result.isCompleted) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        return runBlocking { result.await() }
    }

    private fun institutionResult(id: Int, livenessId: String) =
        last { institution.repository.getLivenessResult(id, LivenessIdRequest(livenessId)) }

    @Test
    fun institutionResultCarriesTheQuotaLeft() {
        server.livenessResults["cap-1"] = LivenessResultResponse(isLive = true, faceCount = 1)
        server.institutionQuota[7] = QuotaResponse(remain = 3, usage = 2)

        val result = institutionResult(7, "cap-1")

        assertEquals(Resource.Status.SUCCESS, result.status)
        assertEquals(true, result.data!!.success)
        assertEquals(1, result.data!!.faceCount)
        assertEquals(QuotaResponse(remain = 2, usage = 3), result.data!!.quota)
    }

    @Test
    fun institutionWithoutQuotaGetsTheBackEndsError() {
        server.livenessResults["cap-2"] = LivenessResultResponse(isLive = true, faceCount = 1)
        server.institutionQuota[8] = QuotaResponse(remain = 0, usage = 5)

        val result = institutionResult(8, "cap-2")

        assertEquals(Resource.Status.ERROR, result.status)
        assertEquals(403, result.error!!.code)
        assertEquals("no liveness quota left", result.error!!.message)
    }

    @Test
    fun individualResultOfAnUnknownCaptureIsAnErrorAndHasNoQuota() {
        server.livenessResults["cap-3"] = LivenessResultResponse(isLive = false, faceCount = 0)

        val known = last { individual.getLivenessResult("cap-3") }
        val unknown = last { individual.getLivenessResult("nope") }

        assertEquals(false, known.data!!.success)
        assertEquals(null, known.data!!.quota)
        assertEquals(Resource.Status.ERROR, unknown.status)
    }

    @Test
    fun backEndWithoutLicenceKeyGivesAnEmptyKey() {
        val key = last { individual.getLicenseKey() }

        assertEquals(Resource.Status.SUCCESS, key.status)
        assertEquals("", key.data!!.licenseKey)
    }
}
