package com.syvidex.features.liveness

import app.license.LivenessResultResponse
import appinfo.AppConfig
import com.google.gson.Gson
import org.koin.dsl.module
import com.syvidex.shared.startTestKoin
import app.license.QuotaResponse
import app.network.Resource
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import com.syvidex.features.liveness.individual.data.remote.api.IndividualLivenessApi
import com.syvidex.features.liveness.individual.data.remote.datasource.IndividualLivenessDataSource
import com.syvidex.features.liveness.individual.data.repository.IndividualLivenessRepositoryImpl
import com.syvidex.features.liveness.individual.domain.IndividualLivenessUseCase
import com.syvidex.features.liveness.institution.data.remote.api.InstitutionLivenessService
import com.syvidex.features.liveness.institution.data.remote.datasource.InstitutionLivenessDataSource
import com.syvidex.features.liveness.institution.data.repository.InstitutionLivenessRepositoryImpl
import com.syvidex.features.liveness.institution.domain.InstitutionLivenessUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

@RunWith(RobolectricTestRunner::class)
class LivenessResultTest {
    private val server = BackEndServer()
    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build()
    // As the feature modules wire them: data source on the deferred service, repository, use case.
    private val institution = InstitutionLivenessUseCase(InstitutionLivenessRepositoryImpl(
        InstitutionLivenessDataSource(CompletableDeferred(retrofit.create(InstitutionLivenessService::class.java)))))
    private val individual = IndividualLivenessUseCase(IndividualLivenessRepositoryImpl(
        IndividualLivenessDataSource(CompletableDeferred(retrofit.create(IndividualLivenessApi::class.java)))))

    @Before
    fun start() = startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module { single { Gson() } })

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    private fun institutionResult(id: Int, livenessId: String) = runBlocking {
        institution.repository.getLivenessResult(id, LivenessIdRequest(livenessId)).last()
    }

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
    fun individualResultOfAnUnknownCaptureIsAnErrorAndHasNoQuota() = runBlocking {
        server.livenessResults["cap-3"] = LivenessResultResponse(isLive = false, faceCount = 0)

        val known = individual.getLivenessResult("cap-3").last()
        val unknown = individual.getLivenessResult("nope").last()

        assertEquals(false, known.data!!.success)
        assertEquals(null, known.data!!.quota)
        assertEquals(Resource.Status.ERROR, unknown.status)
    }

    @Test
    fun backEndWithoutLicenceKeyGivesAnEmptyKey() = runBlocking {
        val key = individual.getLicenseKey().last()

        assertEquals(Resource.Status.SUCCESS, key.status)
        assertEquals("", key.data!!.licenseKey)
    }
}
