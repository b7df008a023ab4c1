/*
 * Bridges a ReLinker library load into a channel: success sends one true value and then closes
 * normally, while failure closes the channel with the error.
 */
package com.syvidex.core.keys;

import com.getkeepsafe.relinker.ReLinker;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;

public final class KeysChannelHolder implements ReLinker.LoadListener {
    public final SendChannel<Object> channel;

    public KeysChannelHolder(SendChannel<Object> channel) {
        this.channel = channel;
    }

    @Override
    public void success() {
        ChannelsKt.trySendBlocking(channel, true);
        channel.close(null);
    }

    @Override
    public void failure(Throwable t) {
        channel.close(t);
    }
}
