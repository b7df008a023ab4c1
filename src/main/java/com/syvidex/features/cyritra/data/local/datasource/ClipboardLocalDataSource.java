/*
 * Wraps a ClipboardManager and exposes a suspend-style read of the latest clipboard text, done by
 * readLatestClipboardText with this instance as its source.
 */
package com.syvidex.features.cyritra.data.local.datasource;

import android.content.ClipboardManager;

import com.syvidex.core.utils.DispatchersUtils;
import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.Continuation;

public final class ClipboardLocalDataSource {
    public final ClipboardManager clipboardManager;

    public ClipboardLocalDataSource(ClipboardManager clipboardManager) {
        this.clipboardManager = clipboardManager;
    }

    // Reads the clipboard on the main dispatcher.
    public final Object readLatestClipboard(Continuation<? super String> continuation) {
        // withContext suspends the caller until the block's String result is ready, then resumes
        // the given continuation with it.
        return BuildersKt.withContext(DispatchersUtils.INSTANCE.getMain(),
                (scope, cont) -> ReadLatestClipboardTextKt.readLatestClipboardText(scope, this), continuation);
    }
}
