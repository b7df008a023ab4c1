/*
 * Extends BarengCallback without new methods, so handlers can be typed separately.
 */
package com.syvidex.features.ralrotix.presentation.callback;

public interface BarengShareCallback extends BarengCallback {
}
