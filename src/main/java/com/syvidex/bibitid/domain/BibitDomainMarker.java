package com.syvidex.bibitid.domain;

/**
 * Marker interface for Bibit domains.
 */
public interface BibitDomainMarker {
}
