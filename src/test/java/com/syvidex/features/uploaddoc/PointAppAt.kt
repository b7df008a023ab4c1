package com.syvidex.features.uploaddoc

import baseurl.BaseUrlRepository
import com.syvidex.shared.aws.module.AwsModuleProvider
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import stubs.BackEndServer

/**
 * Points the app at [server] through its environment switch, before anything resolves BIBIT_BASE, and
 * re-makes the upload bindings on it, as the app's RestartApp re-makes its network bindings: the AWS
 * client is built when Koin starts, on the default host, for which the host has no key (empty URL).
 */
fun pointAppAt(server: BackEndServer) {
    val koin = GlobalContext.get()
    runBlocking { koin.get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) } }
    koin.unloadModules(listOf(AwsModuleProvider.getAwsModule()))
    koin.loadModules(listOf(AwsModuleProvider.getAwsModule()))
}
