/*
 * Declares SecurityDomain as an empty interface, implemented by DefaultSecurityDomain.
 */
package com.syvidex.features.security.domain;

public interface SecurityDomain {
}
