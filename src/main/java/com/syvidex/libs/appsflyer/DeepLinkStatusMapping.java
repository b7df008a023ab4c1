package com.syvidex.libs.appsflyer;

import com.appsflyer.deeplink.DeepLinkResult;

// Ordinal lookup table used when switching over the deep link result status.
public abstract class DeepLinkStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Slots that are not set stay 0, which matches no case.
        int[] is = new int[DeepLinkResult.Status.values().length];
        // NoSuchFieldError is ignored so that a constant absent from the runtime enum leaves its
        // slot as 0.
        try {
            is[DeepLinkResult.Status.FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
