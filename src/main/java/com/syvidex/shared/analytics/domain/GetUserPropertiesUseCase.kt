/*
 * Builds analytics user properties on the IO dispatcher from an IP lookup, the session id, device
 * build fields and login info.
 */
package com.syvidex.shared.analytics.domain

import com.syvidex.shared.analytics.model.UserPropertiesModel
import com.syvidex.shared.ipaddress.domain.IpAddressRepository
import com.syvidex.shared.session.model.LoginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logininfo.LoginInfoRepository
import sessionid.GetSessionIdUseCase

internal class GetUserPropertiesUseCase(
    private val ipAddressRepository: IpAddressRepository,
    private val sessionUseCase: GetSessionIdUseCase,
    private val loginInfoRepository: LoginInfoRepository
) {

    /**
     * A non-null loginInfo argument is used as given, and the stored value from
     * LoginInfoRepository is fetched only when it is null. The IP and session lookups run one
     * after the other, not in parallel.
     */
    suspend operator fun invoke(loginInfo: LoginInfo?): UserPropertiesModel = withContext(Dispatchers.IO) {
        val ipAddressModel = ipAddressRepository.getIpAddress()
        val sessionId = sessionUseCase.getSessionId()
        UserPropertiesModel(
            sessionId = sessionId,
            deviceBrand = android.os.Build.MANUFACTURER,
            deviceName = android.os.Build.MODEL,
            deviceOsVersion = android.os.Build.VERSION.SDK_INT.toString(),
            ipCountry = ipAddressModel.country,
            ipAddress = ipAddressModel.ip,
            loginInfo = loginInfo ?: loginInfoRepository.getLoginInfo()
        )
    }

}
