package jago

import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.jago.handler.account.EnrollDeviceBankJagoHandler
import com.syvidex.features.jago.handler.account.GetJagoBalanceHandler
import com.syvidex.features.jago.handler.account.GetJagoDeviceInfoHandler
import com.syvidex.features.jago.handler.account.GetJagoStatusHandler
import com.syvidex.features.jago.handler.account.RegisterBankJagoHandler
import com.syvidex.features.jago.handler.order.PostBuyGiftCardNativeHandler
import com.syvidex.features.jago.handler.order.PostContinueOrderHandler
import com.syvidex.features.jago.handler.order.PostOrderBuyCartNativeHandler
import com.syvidex.features.jago.handler.order.PostOrderBuyNativeHandler
import com.syvidex.features.jago.handler.order.PostOrderBuyRoboNativeHandler
import com.syvidex.features.jago.handler.recurring.PostCreateRecurringNativeHandler
import com.syvidex.features.jago.handler.recurring.PostRecurringReactivateNativeHandler
import com.syvidex.features.jago.handler.recurring.PostUpdateRecurringNativeHandler
import com.syvidex.features.jago.handler.sell.FirstTimeInstantRedemptionJagoHandler
import com.syvidex.features.jago.handler.sell.PostOrderSellInstantRedemptionJagoHandler
import com.syvidex.features.jago.handler.stampduty.PostPayBillStampHandler
import com.syvidex.features.jago.presentation.JagoViewModel

/**
 * The partner bank's bridge methods, all served by one [JagoViewModel]; the web container
 * registers them on its connection.
 */
class JagoMethodHandlers(viewModel: JagoViewModel) : ActionProvider() {
    private val list: List<HandlerBase> = listOf(
        RegisterBankJagoHandler(viewModel),
        GetJagoStatusHandler(viewModel),
        GetJagoBalanceHandler(viewModel),
        GetJagoDeviceInfoHandler(viewModel),
        EnrollDeviceBankJagoHandler(viewModel),
        PostOrderBuyNativeHandler(viewModel),
        PostOrderBuyRoboNativeHandler(viewModel),
        PostOrderBuyCartNativeHandler(viewModel),
        PostBuyGiftCardNativeHandler(viewModel),
        PostContinueOrderHandler(viewModel),
        PostCreateRecurringNativeHandler(viewModel),
        PostUpdateRecurringNativeHandler(viewModel),
        PostRecurringReactivateNativeHandler(viewModel),
        FirstTimeInstantRedemptionJagoHandler(viewModel),
        PostOrderSellInstantRedemptionJagoHandler(viewModel),
        PostPayBillStampHandler(viewModel),
    )

    override fun handlers() = list
}
