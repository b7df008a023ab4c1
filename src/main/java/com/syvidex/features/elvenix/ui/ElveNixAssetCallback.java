package com.syvidex.features.elvenix.ui;

/**
 * Declares no methods; implementers share only this type.
 */
public interface ElveNixAssetCallback {
}
