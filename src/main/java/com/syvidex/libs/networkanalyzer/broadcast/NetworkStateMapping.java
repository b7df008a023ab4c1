/*
 * CONNECTED maps to case 1, CAPTIVE_PORTAL_CHECK to 2 and DISCONNECTED to 3; every other
 * DetailedState ordinal keeps the array's default 0.
 */
package com.syvidex.libs.networkanalyzer.broadcast;

import android.net.NetworkInfo;

// Ordinal lookup table used when switching over the detailed network state.
public abstract class NetworkStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[NetworkInfo.DetailedState.values().length];
        // A constant absent from the runtime enum raises NoSuchFieldError, which is caught so its
        // slot stays 0.
        try {
            is[NetworkInfo.DetailedState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[NetworkInfo.DetailedState.DISCONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
