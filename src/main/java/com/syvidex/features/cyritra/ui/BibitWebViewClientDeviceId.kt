/*
 * Fetches the device id from a DeviceIdUseCase that is resolved through Koin on each call.
 */
package com.syvidex.features.cyritra.ui

import org.koin.android.ext.android.get
import com.syvidex.shared.session.domain.DeviceIdUseCase

suspend fun CyriTraFragment.bibitWebViewClientDeviceId(): String = get<DeviceIdUseCase>().getDeviceId()
