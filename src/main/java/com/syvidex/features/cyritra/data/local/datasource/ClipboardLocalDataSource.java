package com.syvidex.features.cyritra.data.local.datasource;

import android.content.ClipboardManager;

import com.syvidex.core.utils.DispatchersUtils;
import com.google.android.play.core.appupdate.h_2;

import kotlin.coroutines.Continuation;

/**
 * Reads the system clipboard for the web UI.
 */
public final class ClipboardLocalDataSource {
    public final ClipboardManager clipboardManager;

    public ClipboardLocalDataSource(ClipboardManager clipboardManager) {
        this.clipboardManager = clipboardManager;
    }

    // Reads the clipboard on the main dispatcher.
    public final Object readLatestClipboard(Continuation<? super String> continuation) {
        // ClipboardManager access runs on the main dispatcher, so callers may suspend from any
        // thread.
        return h_2.T(continuation, DispatchersUtils.INSTANCE.getMain(), new ClipboardLocalDataSource$getLatestClipboard$2(this, null));
    }
}
