package biometric

import com.syvidex.features.biometric.handler.CancelBiometricHandler
import com.syvidex.features.biometric.handler.CheckBiometricHandler
import com.syvidex.features.biometric.handler.DeviceAvailabilityHandler
import com.syvidex.features.biometric.handler.DisableBiometricHandler
import com.syvidex.features.biometric.handler.EnrollBiometricHandler
import com.syvidex.features.biometric.handler.FailureBiometricHandler
import com.syvidex.features.biometric.handler.LoginBiometricHandler
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import model.BiometricData

/**
 * The page's biometric methods, all served by one [BiometricViewModel]; the web container
 * registers them on its connection and posts the view model's resultEvent to the page.
 */
class BiometricMethodHandlers(
    analyticsHelper: AnalyticsHelper,
    viewModel: BiometricViewModel,
    baseUrl: suspend () -> String,
) : ActionProvider() {
    private val list: List<HandlerBase> = listOf(
        CancelBiometricHandler(viewModel) { id -> viewModel.send(id, null) },
        CheckBiometricHandler(analyticsHelper, viewModel, baseUrl, ::BiometricData),
        DeviceAvailabilityHandler(viewModel, viewModel::send),
        DisableBiometricHandler(viewModel),
        EnrollBiometricHandler(analyticsHelper, viewModel, baseUrl, ::BiometricData),
        FailureBiometricHandler(analyticsHelper, viewModel, baseUrl, ::BiometricData),
        LoginBiometricHandler(viewModel),
    )

    override fun handlers() = list
}
