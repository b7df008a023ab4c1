/*
 * Declares SecurityDomainMarker, an interface with no methods or constants.
 */
package com.syvidex.features.security.domain;

public interface SecurityDomainMarker {
}
