/*
 * Declares two callbacks: one to close, and one to receive an Event.
 */
package com.syvidex.features.ralrotix.presentation.callback;

import com.syvidex.shared.analytics.event.base.Event;

public interface BarengCallback {
    void close();

    void onEvent(Event event);
}
