/*
 * Static helper that binds to a service through the Context.bindService overload taking an
 * Executor, which runs the connection callbacks. That overload needs API level 29 or higher; the
 * boolean result tells whether binding started.
 */
package com.syvidex.features.cyritra.presentation.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

public abstract class ServiceBinder {
    public static boolean bindServiceCompat(Context context, Intent service, ServiceConnection conn, int flags, Executor executor) {
        return context.bindService(
                service,
                flags,
                executor,
                conn
        );
    }
}
