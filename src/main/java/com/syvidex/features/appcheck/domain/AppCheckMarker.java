package com.syvidex.features.appcheck.domain;

/**
 * Marker interface for App Check domains.
 */
public interface AppCheckMarker {
}
