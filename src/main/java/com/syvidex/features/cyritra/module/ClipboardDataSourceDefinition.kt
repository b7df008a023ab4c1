/*
 * Supplies a ClipboardLocalDataSource backed by the system clipboard service from the application
 * context.
 */
package com.syvidex.features.cyritra.module

import android.content.ClipboardManager
import android.content.Context
import com.syvidex.features.cyritra.data.local.datasource.ClipboardLocalDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClipboardDataSourceDefinition {
    fun provideClipboardDataSource(scope: Scope, params: ParametersHolder): ClipboardLocalDataSource {
        // The safe cast yields null rather than throwing when the service is missing or not a
        // ClipboardManager, and the data source takes that nullable value.
        val clipboardManager = scope.androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        return ClipboardLocalDataSource(clipboardManager)
    }
}
