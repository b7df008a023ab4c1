package com.syvidex.features.cyritra.method.navigation

import appinfo.MethodConnection
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.navigation.handler.CyriTraCloseHandler
import com.syvidex.features.cyritra.method.navigation.handler.DismissBottomSheetHandler
import com.syvidex.features.cyritra.method.navigation.handler.GoBackSendDataHandler
import com.syvidex.features.cyritra.method.navigation.handler.OnWebBackHandler
import com.syvidex.features.cyritra.method.navigation.handler.OnWebSendDataFinishHandler
import com.syvidex.features.cyritra.method.navigation.handler.SendData
import com.syvidex.features.cyritra.method.navigation.handler.ShowBottomSheetHandler
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel

class NavigationMethodHandlers(
    cyriTraViewModel: CyriTraViewModel,
    callback: NavigationBridge,
    methodConnection: MethodConnection,
) : ActionProvider() {

    /**
     * The handlers are built once, when this provider is constructed. Each one captures the
     * callback and methodConnection references by method reference. OnWebSendDataFinishHandler
     * gets finish as navigateBack, and GoBackSendDataHandler gets goBack. The
     * bottom-sheet handlers receive the callback and connection objects themselves.
     */
    override fun handlers() = list

    private val sendData: SendData = { id, data -> methodConnection.sendResult(data, id) }

    private val list: List<HandlerBase> =
        listOf(
            OnWebBackHandler(
                onBackWebView = callback::reload,
            ),
            OnWebSendDataFinishHandler(
                sendData = sendData,
                finish = callback::finish,
            ),
            GoBackSendDataHandler(
                goBack = callback::goBack,
                sendData = sendData,
            ),
            CyriTraCloseHandler(cyriTraViewModel),
            DismissBottomSheetHandler(callback, methodConnection),
            ShowBottomSheetHandler(callback, methodConnection),
        )
}
