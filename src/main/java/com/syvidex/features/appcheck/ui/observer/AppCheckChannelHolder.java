package com.syvidex.features.appcheck.ui.observer;

import tokens.TokenChangedListener;

import kotlinx.coroutines.channels.s_2;

/**
 * Keeps the channel that token change events are forwarded to.
 */
public final class AppCheckChannelHolder implements TokenChangedListener {
    public final s_2 channel;

    public AppCheckChannelHolder(s_2 channel) {
        this.channel = channel;
    }
}
