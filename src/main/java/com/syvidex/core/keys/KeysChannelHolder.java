package com.syvidex.core.keys;

import listeners.KeysListener;

import kotlinx.coroutines.channels.s_2;

/**
 * Keeps the channel that key events are forwarded to.
 */
public final class KeysChannelHolder implements KeysListener {
    public final s_2 channel;

    public KeysChannelHolder(s_2 channel) {
        this.channel = channel;
    }
}
