/*
 * Answers membership checks against URL lists from AppConfigProvider, which awaits them on each
 * call.
 */
package com.syvidex.bibitid.domain

import baseurl.AppConfigProvider
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.cyritra.domain.WebUrlSanitizer
import urlchecker.UrlCheckerUseCase

class UrlCheckerUseCaseImp(
    private val baseUrlUseCase: AppConfigProvider,
    private val bibitInstitutionUseCase: WebUrlSanitizer
) : UrlCheckerUseCase {
    /**
     * A null email gives false through orFalse. Otherwise it must exactly equal one of the two
     * email URLs.
     */
    override suspend fun isEmailListMember(email: String?): Boolean {
        return email?.let { baseUrlUseCase.emailUrlBibit().contains(it) }.orFalse()
    }

    override suspend fun isUrlListMember(url: String?): Boolean {
        return url?.let { baseUrlUseCase.listUrlBibit().contains(it) }.orFalse()
    }

    /**
     * A null url never equals the returned String, so it gives false.
     */
    override suspend fun isValidWebUrl(url: String?): Boolean{
        return baseUrlUseCase.urlCyriTraLab()==url
    }
}
