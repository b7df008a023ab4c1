/*
 * Declares no members, so it serves only as a shared message type.
 */
package com.syvidex.features.cyritra.presentation.bridge;

public interface BridgeMessage { }
