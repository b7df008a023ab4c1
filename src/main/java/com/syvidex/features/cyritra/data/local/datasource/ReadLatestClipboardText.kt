/*
 * Returns the first primary-clip item's text, or null if any step is missing or reading throws.
 */
package com.syvidex.features.cyritra.data.local.datasource

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.readLatestClipboardText(
    dataSource: ClipboardLocalDataSource
): String? {
    return runCatching {
        dataSource.clipboardManager
            ?.primaryClip
            ?.getItemAt(0)
            ?.text?.toString()
    }
        .getOrNull()
}
