/*
 * Picks its behavior from the integer `type` fixed at construction, and casts `payload` to
 * whatever object the chosen branch needs. The multi-branch methods (d, execute2, onSuccess,
 * apply, c) switch on `type`. The rest ignore it and assume a single payload class, so each type
 * must be paired with its matching payload or a ClassCastException follows. The d branches store a
 * future completer or start work that finishes it, and return a tag string. execute2 runs store
 * work inside transactions, and loadRules parses a binary rule file, renames keys through aliases
 * and starts one download per installed task.
 */
package androidx.camera.camera2.internal

import android.content.ClipData
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.ImageCaptureException
import callbacks.SuccessCallback
import capture.ImageRequest
import check.CheckTask
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.google.android.gms.tasks.OnFailureListener
import app.fensatix.FensaTix
import download.FileCallback
import effect.EffectCallback
import functions.TaggedFunction
import futures.AsyncFunction
import futures.FutureUtils
import guard.CriticalSection
import inputmethod.CommitContentListener
import inputmethod.ContentInfoHolder
import io.sentry.android.core.SentryLogcatAdapter
import metrics.ClientMetrics
import metrics.ClientMetricsBuilder
import options.OptionsBuilder
import output.OutputSettings
import persistence.CleanableStore
import persistence.EventStore
import persistence.MetricsStore
import persistence.StoreFunction
import processing.ProcessingCallback
import push.PushTypeRegistry
import request.RepeatingRequestWaiter
import runtime.EventContext
import scheduling.UploadRunner
import scheduling.WorkInitializer
import app.security.PeriodicCheck
import app.security.StringDecoder
import app.security.TaskResult
import server.ServerTask
import surface.MultiArgFunction
import surface.SettableFutureHolder
import surface.SurfaceOutputImpl
import surface.TaggedRunnable
import track.RuleLoader
import track.RuleSet
import track.RuleValues
import track.SlaveTask
import util.Logging
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import org.json.JSONObject

class TaggedDispatcher(val payload: Any, val type: Int) :
    androidx.concurrent.futures.l_2,
    ProcessingCallback,
    EffectCallback,
    androidx.camera.core.P0_2,
    CommitContentListener,
    androidx.core.os.f_2,
    CheckTask,
    OnFailureListener,
    androidx.core.app.n0_2,
    SuccessCallback,
    FileCallback,
    CriticalSection,
    AsyncFunction,
    androidx.camera.core.impl.s0_2 {

    /**
     * Each branch either keeps the completer on the payload for later completion or starts work
     * that completes it, and returns a descriptive tag. Any type not listed, including 5, falls to
     * the audio release branch.
     */
    override fun d(completer: androidx.concurrent.futures.k_2): Any? {
        when (this.type) {
            0 -> {
                val synchReq = this.payload as q_2
                // The completer is not finished here; it goes with synchReq into an
                // androidx.appcompat.app.t_2 built with tag 2 and run on synchReq.c.
                synchReq.c.execute(androidx.appcompat.app.t_2(2, synchReq, completer))
                return "updateSessionConfigAsync"
            }
            1 -> {
                val holder = this.payload as P_2
                val dr = holder.a
                // When dr.h.d is false the completer fails at once with OperationCanceledException
                // and no request is submitted.
                if (!dr.h.d) {
                    completer.d(OperationCanceledException("Camera is not active."))
                } else {
                    // Builds a single request carrying CONTROL_AE_PRECAPTURE_TRIGGER value 1
                    // (Camera2's START trigger), attaches a V0_2 holding the completer, and
                    // submits it as a one-element list.
                    val pb = androidx.camera.core.impl.P_2()
                    pb.c = dr.h.n
                    pb.f = true
                    val optBuilder = OptionsBuilder()
                    optBuilder.setOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1)
                    pb.c(optBuilder.build())
                    pb.b(V0_2(dr.h, completer))
                    dr.h.a.v(Collections.singletonList(pb.d()))
                }
                // Runs on both paths, whether or not a request was sent.
                holder.b.b = true
                return "AePreCapture"
            }
            2 -> {
                val tc = this.payload as b0_2
                // Only stores the completer; whoever holds tc must complete it later, or the
                // future never finishes.
                tc.a = completer
                return "waitFor3AResult"
            }
            3 -> {
                val holder = this.payload as c0_2
                holder.a.j.a(completer, true)
                return "TorchOn"
            }
            4 -> {
                val waiter = this.payload as RepeatingRequestWaiter
                waiter.completer = completer
                return "WaitForRepeatingRequestStart[$waiter]"
            }
            6 -> {
                val futureIn = this.payload as androidx.camera.core.impl.y0_2
                androidx.camera.core.impl.utils.executor.c_2.d()
                    .execute(
                        androidx.appcompat.app.t_2(25, futureIn, completer)
                    )
                // The tag embeds the uptime at the moment of the call, so two fetches of the same
                // future give different tags.
                return futureIn.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
            7 -> {
                val innerErasure = this.payload as com.google.common.util.concurrent.h0_2
                // Forwards innerErasure's outcome into the completer unchanged through
                // FutureUtils.identity.
                FutureUtils.propagate(
                    false,
                    innerErasure,
                    FutureUtils.identity,
                    completer,
                    androidx.camera.core.impl.utils.executor.c_2.a()
                )
                return "nonCancellationPropagating[" + innerErasure.toString() + "]"
            }
            8 -> {
                val child = this.payload as SettableFutureHolder
                child.completer = completer
                // The identity hash in the tag tells apart futures whose holders share a class.
                return "SettableFuture hashCode: " + child.hashCode()
            }
            9 -> {
                val out = this.payload as SurfaceOutputImpl
                out.closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                val gVar = this.payload as androidx.camera.video.internal.audio.g_2
                // The release itself runs on gVar.a, through TaggedRunnable tag 9 carrying the
                // completer.
                gVar.a.execute(TaggedRunnable(9, gVar, completer))
                return "AudioSource-release"
            }
        }
    }

    /**
     * Type 24 and the fallback branch return null, type 25 returns ClientMetrics, and type 26
     * returns an Int count.
     */
    override fun execute2(): Any? {
        when (this.type) {
            24 -> {
                val wrapper = this.payload as UploadRunner
                val s = wrapper.eventStore as EventStore
                // Runs StoreFunction tag 0 inside one store transaction; its result is discarded.
                s.inTransaction(StoreFunction(s, 0))
                return null
            }
            25 -> {
                val store = (this.payload as MetricsStore) as EventStore
                ClientMetrics.DEFAULT_VALUE
                val builder = ClientMetricsBuilder()
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.getDatabase()
                // setTransactionSuccessful is reached only when the cursor step and the
                // ClientMetrics cast both succeed. Any exception makes the finally block end the
                // transaction unmarked, so SQLite rolls it back.
                database.beginTransaction()
                val metrics = try {
                    // Each row gives log_source, reason and events_dropped_count; the function
                    // built with store, map and builder turns the cursor into the returned
                    // metrics.
                    val result = EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        MultiArgFunction(11, store, map, builder)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            26 -> {
                val ctx = (this.payload as CleanableStore) as EventStore
                // Cut-off time is now minus max age; for example, a time of 100000 and a max age
                // of 30000 give 70000, which k_2 tag 2 receives inside the transaction.
                val threshold = ctx.clock.getTime() - ctx.config.getMaxAge()
                return ctx.inTransaction(k_2(ctx, 2, threshold)) as Int
            }
            else -> {
                val j = this.payload as WorkInitializer
                val w = j.store as EventStore
                // Events are loaded in one transaction by TaggedFunction 17, then each is
                // scheduled with second argument 1 after that call returns.
                for (event in w.inTransaction(TaggedFunction(17)) as Iterable<EventContext>) {
                    j.scheduler.schedule(event, 1)
                }
                return null
            }
        }
    }

    /**
     * Judges the check by wall-clock age of startTime. Age over 10000 ms is stale; for example,
     * start 1000 and now 12000 gives 11000, which is stale, while now 11000 gives exactly 10000,
     * which passes. The two other TaskResult flags are always true.
     */
    override fun run(): TaskResult {
        val detector = this.payload as PeriodicCheck
        val registeredAt = detector.startTime
        val now = System.currentTimeMillis()
        val healthy: Boolean
        // A start time later than now is reported through Logging but still counted healthy.
        if (registeredAt > now) {
            Logging.report("FC8D", "E0A6E852813BF6AC2E3CF5D0D5B0F13F46")
            healthy = true
        } else if (now - registeredAt > 10000L) {
            // Only the stale path notifies the detector; it passes two decoded strings and marks
            // the result unhealthy.
            detector.notifyStale(
                StringDecoder.decode(StringDecoder.unpack("D7A0E847BD2CFDA17A1DE3C2D2A1BD7409E3")),
                StringDecoder.decode(StringDecoder.unpack("FC8DDA799D16C7894100C8E7")),
            )
            healthy = false
        } else {
            healthy = true
        }
        return TaskResult(healthy, true, true)
    }

    override fun onFailure(error: Exception) {
        val inAppReviewTracker = this.payload as InAppReviewViewModel
        val trackerToNotify = inAppReviewTracker.trackerHelper
        // Every failure reaches the tracker under the same "[InAppReview]" label.
        trackerToNotify.trackError("[InAppReview]", error)
    }

    /**
     * Turns IME content into a ClipData-based content object and hands it to
     * androidx.core.view.t0_2.k for the view. Returns true when that call returns null, and false
     * when the permission request fails.
     */
    override fun commitContent(
        contentInfo: ContentInfoHolder,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        val view = this.payload as View
        var extras = opts
        // Bit 1 is InputConnection's INPUT_CONTENT_GRANT_READ_URI_PERMISSION flag. Permission is
        // requested only on API 25 and up, and a failure logs and returns false without delivering
        // content.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                contentInfo.impl.requestPermission()
            } catch (e: Exception) {
                SentryLogcatAdapter.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val parcelable = contentInfo.impl.unwrap() as Parcelable
            // The caller's Bundle is copied, not modified, before the unwrapped content info is
            // added under the extra key.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val info = contentInfo.impl
        // The clip holds one item, the content URI, described by the content description; the link
        // URI is set separately and may be null.
        val clipData = ClipData(contentInfo.impl.description, ClipData.Item(info.getContentUri()))
        val builder = androidx.core.view.d_2(clipData, 2)
        val uri: Uri? = info.getLinkUri()
        val content = builder.a
        content.a(uri)
        content.setExtras(extras)
        val unhandled = androidx.core.view.t0_2.k(view, content.build()) == null
        return unhandled
    }

    /**
     * The result argument is ignored. In the fallback branch availableTypes gains every entry of
     * allTypes and then loses the pushType of each provider, so covered types end up removed.
     */
    override fun onSuccess(result: Any?) {
        when (this.type) {
            20 -> {
                this.payload as ServerTask
            }
            else -> {
                val ktmDeviceRegister = this.payload as PushTypeRegistry
                val localHashMap = ktmDeviceRegister.availableTypes
                localHashMap.addAll(ktmDeviceRegister.allTypes)
                for (provider in ktmDeviceRegister.providers) {
                    localHashMap.remove(provider.pushType)
                }
            }
        }
    }

    /**
     * Types 0 and 1 wrap a U_2 action and a timeout in a b0_2, pass it to an executor's l method
     * and return its future b. Any other type returns the surface request's j unchanged.
     */
    override fun apply(param: Any?): com.google.common.util.concurrent.h0_2 {
        when (this.type) {
            0 -> {
                val waiter = this.payload as Y_2
                // A null param counts as false and yields an already-completed null future, with
                // no work scheduled.
                val ok = param as Boolean?
                return if (ok == true) {
                    val timeout = waiter.f
                    val action = U_2(0)
                    d0_2.h
                    val future = b0_2(timeout, action)
                    val executor = waiter.c
                    executor.l(future)
                    future.b
                } else {
                    FutureUtils.completed(null)
                }
            }
            1 -> {
                val holder = this.payload as c0_2
                c0_2.f
                val action = U_2(1)
                val timeout = c0_2.e
                d0_2.h
                val future = b0_2(timeout, action)
                val executor = holder.a
                executor.l(future)
                return future.b
            }
            else -> {
                val surfaceRequest = this.payload as androidx.camera.core.x_2
                OutputSettings.DEFAULT
                return surfaceRequest.j
            }
        }
    }

    /**
     * Receives a reader once it has an image available and routes the latest frame by type.
     */
    override fun c(reader: androidx.camera.core.impl.t0_2) {
        when (this.type) {
            0 -> {
                val controller = this.payload as Q1_2
                try {
                    // A null frame is dropped silently here; only IllegalStateException is logged.
                    val frame = reader.c()
                    if (frame != null) {
                        controller.b.d(frame)
                    }
                } catch (ex: IllegalStateException) {
                    androidx.camera.core.n0_2.c(
                        "ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = " + ex.message
                    )
                }
            }
            1 -> {
                val listener = this.payload as androidx.camera.core.p0_2
                // The counter changes under listener.a's lock, but k is called after the lock is
                // released.
                synchronized(listener.a) {
                    listener.c += 1
                }
                listener.k(reader)
            }
            else -> {
                val completer = this.payload as ImageRequest
                try {
                    // A null frame and an IllegalStateException both end in error code 2; only the
                    // exception path keeps a cause.
                    val frame = reader.c()
                    if (frame != null) {
                        completer.onImage(frame)
                    } else {
                        completer.onError(
                            ImageCaptureException(
                                2,
                                "Failed to acquire latest image",
                                null,
                            )
                        )
                    }
                } catch (e: IllegalStateException) {
                    completer.onError(
                        ImageCaptureException(
                            2,
                            "Failed to acquire latest image",
                            e,
                        )
                    )
                }
            }
        }
    }

    override fun e(frame: androidx.camera.core.O0_2) {
        this.payload as androidx.camera.video.V_2
    }

    override fun b() {
        val owner = this.payload as androidx.fragment.app.U0_2
        // Delegates directly with no type check.
        owner.a()
    }

    /**
     * Parses rule tensors from the file, remaps names through RuleSet aliases and, if a RuleSet
     * can be built, starts one download per installed task. Any failure along the way means no
     * downloads.
     */
    override fun loadRules(reloader: File) {
        val installed = this.payload as List<SlaveTask>
        var raw: HashMap<String, RuleValues>? = null
        kotlin.run {
            // A shielded RuleLoader skips parsing, leaving raw null so the method returns without
            // downloads.
            if (FensaTix.isShielded(RuleLoader::class.java)) {
                return@run
            }
            try {
                try {
                    // Layout: 4-byte little-endian header length, a JSON header of shapes, then the float data.
                    val stream: InputStream = io.sentry.instrumentation.file.g_2.a(
                        FileInputStream(reloader),
                        reloader
                    )
                    // The buffer is sized from available() and filled with readFully; all later
                    // bounds checks compare against that size.
                    val available = stream.available()
                    val buf = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    buf.readFully(bytes)
                    buf.close()
                    // A file shorter than the 4-byte header yields no rules.
                    if (available < 4) {
                        return@run
                    }
                    var offset = 0
                    // For example, header bytes 10 00 00 00 mean 16 JSON bytes at offsets 4 to 19,
                    // with float data starting at offset 20.
                    val length =
                        ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).int
                    offset += 4
                    if (available < offset + length) {
                        return@run
                    }
                    val json = String(bytes, offset, length, Charsets.UTF_8)
                    offset += length
                    val meta = JSONObject(json)
                    // org.json returns null names for an empty object, so the next call throws,
                    // the inner catch swallows it, and no rules load.
                    val namesArray = meta.names()
                    val count = namesArray.length()
                    val keys = arrayOfNulls<String>(count)
                    for (i in 0 until count) {
                        keys[i] = namesArray.getString(i)
                    }
                    if (count > 1) {
                        // Tensors are read in sorted key order, so float data in the file must
                        // follow that order, not the JSON order.
                        Arrays.sort(keys)
                    }
                    val result = HashMap<String, RuleValues>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val dimArray = meta.getJSONArray(key)
                        val dimCount = dimArray.length()
                        val shape = IntArray(dimCount)
                        // Element count is the product of dimensions; for example, shape [2,3]
                        // gives 6 floats, or 24 bytes. An empty shape gives 1.
                        var product = 1
                        for (i in 0 until dimCount) {
                            shape[i] = dimArray.getInt(i)
                            product *= shape[i]
                        }
                        val floatCount = product * 4
                        // A tensor running past the buffer aborts the whole parse, so partly read
                        // results are discarded.
                        if (offset + floatCount > available) {
                            return@run
                        }
                        val tensorBuf = ByteBuffer.wrap(bytes, offset, floatCount)
                        tensorBuf.order(ByteOrder.LITTLE_ENDIAN)
                        val entry = RuleValues(shape)
                        tensorBuf.asFloatBuffer().get(entry.data, 0, product)
                        result[key] = entry
                        offset += floatCount
                    }
                    raw = result
                } catch (ignored: Exception) {
                }
            } catch (t: Throwable) {
                FensaTix.reportCrash(RuleLoader::class.java, t)
            }
        }
        var rules: HashMap<String, RuleValues>? = null
        val parsed = raw
        if (parsed != null) {
            val mapped = HashMap<String, RuleValues>()
            rules = mapped
            var aliases: Map<String, String>? = null
            // Aliases are fetched only when RuleSet is not shielded. A failure is reported and
            // leaves aliases null, so every key keeps its own name.
            if (!FensaTix.isShielded(RuleSet::class.java)) {
                try {
                    aliases = RuleSet.aliases
                } catch (t: Throwable) {
                    FensaTix.reportCrash(RuleSet::class.java, t)
                }
            }
            // If two keys map to the same alias, the later one in HashMap iteration order wins,
            // and that order is not defined.
            for ((k, values) in parsed) {
                var key = k
                if (aliases?.containsKey(k) == true) {
                    val alias = aliases!![k]
                    // An alias without a target discards the whole rule set.
                    if (alias == null) {
                        rules = null
                        break
                    }
                    key = alias
                }
                mapped[key] = values
            }
        }
        var ruleSet: RuleSet? = null
        val finalRules = rules
        if (finalRules != null) {
            try {
                // A constructor exception is swallowed and leaves ruleSet null, which skips all
                // downloads.
                ruleSet = RuleSet(finalRules)
            } catch (ignored: Exception) {
            }
        }
        if (ruleSet == null) {
            return
        }
        for (s in installed) {
            // For example, name "face" and variant "v2" give id "face_v2_rule"; each download gets
            // a V_2 tag 22 holding the task and the shared rule set.
            val modelId = s.name + '_' + s.variant + "_rule"
            SlaveTask.download(s.ruleSource, modelId, V_2(22, s, ruleSet))
        }
    }
}
