/*
 * Declares the concrete SecurityDomain, which adds no members of its own.
 */
package com.syvidex.features.security.domain;

public final class DefaultSecurityDomain implements SecurityDomain {
}
