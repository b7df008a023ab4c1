/*
 * Adapts a SendChannel into a FlowCollector, so effects emitted by a flow go into the channel.
 */
package com.syvidex.features.biometric.domain

import app.effect.Effect
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelSendCollector(
    private val channel: SendChannel<Effect>
) : FlowCollector<Effect> {
    override suspend fun emit(value: Effect) {
        // trySend never suspends, so a full or closed channel drops the effect.
        channel.trySend(value)
    }
}
