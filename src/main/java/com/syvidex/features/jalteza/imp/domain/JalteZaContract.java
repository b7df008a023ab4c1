/*
 * Declares no members, so it serves purely as a type.
 */
package com.syvidex.features.jalteza.imp.domain;

public interface JalteZaContract {
}
