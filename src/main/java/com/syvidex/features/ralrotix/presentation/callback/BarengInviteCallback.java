/*
 * Subtype of BarengCallback that adds no methods, giving implementers a distinct type.
 */
package com.syvidex.features.ralrotix.presentation.callback;

public interface BarengInviteCallback extends BarengCallback {
}
