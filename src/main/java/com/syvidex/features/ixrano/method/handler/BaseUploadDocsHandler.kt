/*
 * Base for document-upload handlers: handle fires two independent coroutines and returns at once.
 * One syncs the remote docs config on the IO dispatcher, and the other runs the subclass's doJob
 * on the default dispatcher. doJob does not wait for the sync to finish.
 */
package com.syvidex.features.ixrano.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.syvidex.features.cyritra.method.HandlerState
import kotlinx.coroutines.CoroutineScope

abstract class BaseUploadDocsHandler(
    val docsConfigUseCase: DocsConfigUseCase,
) : HandlerBase() {
    abstract fun createState(): HandlerState

    /**
     * Built on first access, so createState runs at most once per handler instance.
     */
    override val state: HandlerState by lazy { createState() }

    final override fun handle(id: String, json: JSONObject?) {
//        sync remote config
        CoroutineScope(DispatchersUtils.IO).launch {
            docsConfigUseCase.syncRemoteConfig()
        }

//        jalankan proses doJob
        CoroutineScope(DispatchersUtils.default).launch {
            doJob(id, json)
        }
    }

    abstract suspend fun doJob(documentType: String, json: JSONObject?)
}
