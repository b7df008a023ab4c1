/*
 * Queues events in pending and sends them from a background schedule. Construction starts a
 * one-thread scheduler that runs a type-0 RunnableTask after one second and then every five
 * seconds; that task removes events from the head of pending and passes each to dispatch. dispatch
 * turns the event into JSON text, picks one of two targets from the devMode setting, and hands the
 * text, target and sessionId to the native sender. The companion loads the native library when the
 * class is initialized.
 */
package app.security

import app.core.Config
import app.core.DefaultConfig
import com.aheaditec.talsec_security.security.Natives
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONException

class EventDispatcher(
    @JvmField val config: Config?,
    @JvmField val sessionId: String?,
    reporter: Reporter?,
) {

    /**
     * Read from the head by the type-0 RunnableTask; dispatch itself never touches it.
     */
    @JvmField
    val pending: LinkedList<Event2> = LinkedList<Event2>()

    constructor(
        config: Config?,
        sessionId: String?,
        reporter: Reporter?,
        listener: DispatchListener?,
    ) : this(config, sessionId, reporter)

    init {
        // There is only one thread, so a slow drain delays the next scheduled run instead of
        // overlapping it.
        Executors.newSingleThreadScheduledExecutor()
            .scheduleAtFixedRate(
                RunnableTask(this, DEFAULT_FLAG),
                /* initialDelay */ 1,
                /* period */ 5,
                TimeUnit.SECONDS,
            )
    }

    fun dispatch(event: Event2) {
        try {
            // Precondition: config must be a non-null DefaultConfig, or the cast throws; only
            // JSONException is caught, so that error reaches the caller.
            val settings = (config as DefaultConfig).settings
            // Serializing first means a JSONException from toJson drops the event silently before
            // anything is sent.
            val eventJson = event.toJson().toString()
            // When the two decoded constants are equal, the event is dropped before a target is
            // chosen.
            if (StringLookup.decode(StringLookup.fromHex("C6AAE952B331FD")).equals(StringLookup.decode(StringLookup.fromHex("D0AAE742B5")))) {
                StringLookup.decode(StringLookup.fromHex("F880C2"))
                return
            }
            val target = if (settings.options.devMode) {
                StringLookup.decode(StringLookup.fromHex("DCBBF147A178B7E03A36E3C792E7BC7058A1A2BF086D0A2C0723CB2E7E3DA8F8D2A9E30FB172ABF62020F58EC5B4AC6545A6BABA4B7D457E096192786637FEA38DFDB104FD36F9A37D30E5FCCCBAB84E18E5FBBF636F057C147B95781738E3FCD190F245BB36FDE05131E9C09FA5B6610DFBFDB559331F790A67997F1732FEFEEBA6EB53B73A"))
            } else {
                StringLookup.decode(StringLookup.fromHex("DCBBF147A178B7E03A36E3C792E7BC7058A1A2BF086D0A2C0723CB2E7E3DA8F8D2A9E30FB172ABF62020F58EC5B4AC6545A6BABA4B7D457E096192786637FEA38DFDB104FD36F9A37D30E5FCCCBAB84E0CF2E2845D600F6A097D98432E2CF4FCEBB8F75EA627B7906A3AE59CD0BCAF7404FEFABE017A0A7415719F432431F6C6DDA1E152AA"))
            }
            NativeCalls.marker
            // sessionId is passed through as given and may be null.
            Natives.a.c(eventJson, target, sessionId)
        } catch (e: JSONException) {
            // ignored
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Runs once, before any dispatch can reach Natives.
         */
        init {
            System.loadLibrary(StringLookup.decode(StringLookup.fromHex("D7A3EC55")))
        }
    }
}
