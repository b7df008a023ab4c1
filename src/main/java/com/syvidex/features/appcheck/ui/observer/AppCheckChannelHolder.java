/*
 * Forwards each Firebase App Check token change into a send channel, turning the listener callback
 * into channel items.
 */
package com.syvidex.features.appcheck.ui.observer;

import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.FirebaseAppCheck;

import kotlinx.coroutines.channels.SendChannel;

public final class AppCheckChannelHolder implements FirebaseAppCheck.AppCheckListener {
    public final SendChannel<AppCheckToken> channel;

    public AppCheckChannelHolder(SendChannel<AppCheckToken> channel) {
        this.channel = channel;
    }

    @Override
    public void onAppCheckTokenChanged(AppCheckToken token) {
        // offer does not suspend, so the listener callback stays non-blocking.
        channel.offer(token);
    }
}
