/*
 * Contract for a web bridge: connect, send string events, report readiness.
 */
package com.syvidex.features.cyritra.presentation.bridge;

public interface WebBridge {

    void connect();

    void sendMessage(String event);

    boolean isReady();
}
