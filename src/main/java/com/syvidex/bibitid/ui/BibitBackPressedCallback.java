/*
 * Handles back presses for a BibitActivity: the navigator gets the first chance, and otherwise the
 * idle timer stops and the flow ends.
 */
package com.syvidex.bibitid.ui;

import androidx.activity.OnBackPressedCallback;

public final class BibitBackPressedCallback extends OnBackPressedCallback {
    public final BibitActivity activity;

    public BibitBackPressedCallback(BibitActivity activity) {
        // Passing true makes the callback enabled from construction.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.getNavigator().handleBack()) {
            return;
        }

        activity.getSessionViewModel().stopAppIdleTimer();
        activity.getNavigator().finishFlow();
    }
}
