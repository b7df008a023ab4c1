/*
 * Builds device identifiers from two separate sources and lets readers block until they arrive.
 * Construction queues a background job on a private single-thread executor. collectSignals stores
 * an id computed from forty signals, and setResult stores the library result; each then counts
 * down a shared latch that starts at two. The rawId and secondaryId getters and toString wait on
 * that latch, so a caller can stall until both sources have arrived. One shared instance lives in
 * the companion and is created through InstanceProvider.
 */
package app.security

import android.content.Context
import androidx.camera.camera2.internal.RequestTask
import app.background.BackgroundTask
import com.aheaditec.talsec.security.ResultListener
import com.fingerprintjs.android.fingerprint.Fingerprinter
import com.fingerprintjs.android.fingerprint.fingerprinting_signals.FingerprintingSignal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

class DeviceFingerprint(context: Context) : Listener {

    /**
     * Starts at two because collectSignals and setResult each count it down once, and await
     * returns only after both have done so.
     */
    private val readyLatch = CountDownLatch(2)
    /**
     * Single thread, so jobs queued here run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Stays null until setResult runs, and the getters use that null as their cue to block.
     */
    private var fingerprintResult: com.fingerprintjs.android.fingerprint.FingerprintResult? = null
        private set
    /**
     * Set only by collectSignals and null until then.
     */
    private var visitorId: String? = null

    init {
        // Collection starts on the single-thread executor
        executor.execute(BackgroundTask(9, context, this))
    }

    val rawId: String?
        get() = run {
            // Blocks only while no result is stored, so once setResult has run this returns at
            // once even if collectSignals has not. The await has no timeout and waits forever if
            // the latch never reaches zero.
            if (fingerprintResult == null) readyLatch.await()
            fingerprintResult?.rawId
        }

    /**
     * Follows the same wait rule as rawId.
     */
    val secondaryId: String?
        get() = run {
            if (fingerprintResult == null) readyLatch.await()
            fingerprintResult?.secondaryId
        }

    /**
     * Reads signals 1 through 40 from the provider, passes all forty to computeId and stores the
     * returned id before releasing one latch count.
     */
    fun collectSignals(fingerprinter: Fingerprinter) {
        val list = arrayListOf<FingerprintingSignal<*>>(
            fingerprinter.signalsProvider.signal1.value,
            fingerprinter.signalsProvider.signal2.value,
            fingerprinter.signalsProvider.signal3.value,
            fingerprinter.signalsProvider.signal4.value,
            fingerprinter.signalsProvider.signal5.value,
            fingerprinter.signalsProvider.signal6.value,
            fingerprinter.signalsProvider.signal7.value,
            fingerprinter.signalsProvider.signal8.value,
            fingerprinter.signalsProvider.signal9.value,
            fingerprinter.signalsProvider.signal10.value,
            fingerprinter.signalsProvider.signal11.value,
            fingerprinter.signalsProvider.signal12.value,
            fingerprinter.signalsProvider.signal13.value,
            fingerprinter.signalsProvider.signal14.value,
            fingerprinter.signalsProvider.signal15.value,
            fingerprinter.signalsProvider.signal16.value,
            fingerprinter.signalsProvider.signal17.value,
            fingerprinter.signalsProvider.signal18.value,
            fingerprinter.signalsProvider.signal19.value,
            fingerprinter.signalsProvider.signal20.value,
            fingerprinter.signalsProvider.signal21.value,
            fingerprinter.signalsProvider.signal22.value,
            fingerprinter.signalsProvider.signal23.value,
            fingerprinter.signalsProvider.signal24.value,
            fingerprinter.signalsProvider.signal25.value,
            fingerprinter.signalsProvider.signal26.value,
            fingerprinter.signalsProvider.signal27.value,
            fingerprinter.signalsProvider.signal28.value,
            fingerprinter.signalsProvider.signal29.value,
            fingerprinter.signalsProvider.signal30.value,
            fingerprinter.signalsProvider.signal31.value,
            fingerprinter.signalsProvider.signal32.value,
            fingerprinter.signalsProvider.signal33.value,
            fingerprinter.signalsProvider.signal34.value,
            fingerprinter.signalsProvider.signal35.value,
            fingerprinter.signalsProvider.signal36.value,
            fingerprinter.signalsProvider.signal37.value,
            fingerprinter.signalsProvider.signal38.value,
            fingerprinter.signalsProvider.signal39.value
        )
        // Appended after the initial thirty-nine, so computeId receives exactly forty entries.
        list.add(fingerprinter.signalsProvider.signal40.value)
        this.visitorId = fingerprinter.computeId(list)
        // Counts down only after visitorId is assigned, because CountDownLatch makes writes before
        // countDown visible to threads returning from await.
        readyLatch.countDown()
    }

    /**
     * Returns nothing and does not wait, because the request runs on the fingerprinter's own
     * executor with a ResultListener wrapping this instance.
     */
    fun requestFingerprint(fingerprinter: Fingerprinter) {
        fingerprinter.executor.execute(
            RequestTask(
                23,
                ResultListener(this),
                fingerprinter,
                Fingerprinter.Version.V_3
            )
        )
    }

    /**
     * Stores the result before counting down for the same visibility reason as in collectSignals.
     */
    fun setResult(result: com.fingerprintjs.android.fingerprint.FingerprintResult) {
        fingerprintResult = result
        readyLatch.countDown()
    }

    /**
     * Joins fixed decoded pieces with rawId, secondaryId and visitorId, and puts one decoded
     * fallback piece in place of any that is null. The first two reads may block as their getters
     * do. visitorId waits on the latch only while it is still null, and it falls back if it is
     * null even after the wait.
     */
    override fun toString(): String =
        (
                StringDecoder.decode(StringDecoder.fromHex("96ABE041BB21FD866A77BCD8AAF5FF3148B7B4F95D600F6A097D98552C7CABBB")) +
                        (rawId ?: StringDecoder.decode(StringDecoder.fromHex("99"))) +
                        StringDecoder.decode(StringDecoder.fromHex("96E38F17F262B8EF2E77EBC6C4BCBE551AFAB6E11E")) +
                        (secondaryId ?: StringDecoder.decode(StringDecoder.fromHex("99"))) +
                        StringDecoder.decode(StringDecoder.fromHex("96E38F17F262B8EF2E77E0CACEB2BA6318E5FDB54858583A5C36")) +
                        (visitorId ?: run { readyLatch.await();
                            visitorId } ?: StringDecoder.decode(StringDecoder.fromHex("99"))) +
                        StringDecoder.decode(StringDecoder.fromHex("96C5"))
                )

    companion object {
        val instanceProvider: InstanceProvider = InstanceProvider()

        // Volatile so that an instance written inside InstanceProvider's lock is seen by threads
        // that read it without taking the lock.
        @Volatile
        var instance: DeviceFingerprint? = null
    }
}
