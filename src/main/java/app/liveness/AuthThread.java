/*
 * Runs a liveness session's start-up on its own thread. It calls the native auth routine with the
 * device locale, parses the JSON reply into a ResultEntity and branches on its success flag. On
 * success, unless the session is released, it builds the native handle, sizes the queues and
 * worker pool from native values, reports success, waits out any delays, then starts the detection
 * worker and the frame preprocessors. It may then start a device-token client from a native JSON
 * config. All state it touches lives on the shared LivenessSession owner.
 */
package app.liveness;

import aai.liveness.http.entity.ResultEntity;

import ai.advance.common.utils.FileUtil;
import ai.advance.common.utils.JsonUtils;
import ai.advance.common.utils.LogUtil;
import ai.advance.common.utils.SystemUtil;
import ai.advance.event.BusinessEventsParent;
import ai.advance.sdk.GuardianSDK;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.galbenia.vangogh.face.DVTokenClient;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public final class AuthThread extends Thread {
    /**
     * Session whose fields this thread fills in; the same object is handed to the detection worker
     * and each preprocessor it starts.
     */
    public final LivenessSession owner;

    public AuthThread(LivenessSession livenessSession) {
        this.owner = livenessSession;
    }

    @Override
    public final void run() {
        this.owner.logStage(AuthStage.INIT, null);
        this.owner.detectionType = Detector.DetectionType.BLINK;
        this.owner.eventLogger.onAuthStart();
        this.owner.logStage(AuthStage.AUTH_START, null);
        this.owner.eventLogger.addCameraAngleInfo(this.owner.cameraAngle);
        LogUtil.sdkLog("auth checking");
        if (this.owner.listener != null) {
            this.owner.listener.onPrepared();
        }
        String locale = SystemUtil.getLocale();

        // Reading this field makes sure the native holder class is initialised before the JNI calls
        int nativeState = LivenessNative.state;
        // Stays null when the native library is not loaded, so parseResponse then receives null.
        String respStr = null;
        if (LivenessJNI.loaded) {
            respStr = LivenessJNI.O0OO0oOo(locale);
        }
        if (!TextUtils.isEmpty(respStr)) {
            // Newlines are stripped from the reply before it is parsed as JSON.
            respStr = respStr.replace("\n", "");
        }
        ResultEntity entity = JsonUtils.parseResponse(respStr, ResultEntity.class);
        if (entity.success) {
            // Saves a native value as text to the file "l"; when the library is not loaded the
            // text is "false".
            FileUtil.saveFile(GuardianSDK.getApplicationContext(), "l", String.valueOf(LivenessJNI.loaded ? LivenessJNI.OOoooOO() : false));
        }

        if (entity.success) {
            this.owner.logStage(AuthStage.AUTH_SUCCESS, null);
            this.owner.eventLogger.onAuthFinish(entity.success, entity.message);
            // Label used by the preprocessor loop to skip the rest of native set-up if the session
            // is released mid-loop; control then reaches the risk-signal step below.
            nativeInit:
            if (!this.owner.released) {
                LogUtil.sdkLog("sdk auth success");
                this.owner.logStage(AuthStage.NATIVE_INIT_START, null);
                if (this.owner.assets != null) {
                    // A handle of 0 means failure, and is also what an unloaded library gives; the
                    // error is reported as MODEL_ERROR and no queues or pool are made. With null
                    // assets nothing is reported at all.
                    this.owner.nativeHandle = LivenessJNI.loaded ? LivenessJNI.Oo0Oo(this.owner.assets) : 0;
                    if (this.owner.nativeHandle == 0) {
                        this.owner.logStage(AuthStage.NATIVE_INIT_FAILED, null);
                        this.owner.onAuthResult(LivenessError.MODEL_ERROR.toString(), "model error", false);
                    } else {
                        this.owner.frameQueue = new LinkedBlockingQueue<>(LivenessJNI.loaded ? LivenessJNI.q2() : 2);
                        this.owner.resultQueue = new LinkedBlockingQueue<>(LivenessJNI.loaded ? LivenessJNI.q1() : 2);
                        // One thread more than the preprocessor count: with t() = 2 the pool has 3
                        // threads, and 2 preprocessor tasks are submitted below.
                        this.owner.executor = Executors.newFixedThreadPool((LivenessJNI.loaded ? LivenessJNI.t() : 2) + 1);
                        this.owner.logStage(AuthStage.NATIVE_INIT_SUCCESS, null);
                        BusinessEventsParent eventLogger = this.owner.eventLogger;
                        eventLogger.addEventInfo("pre_process_thread_count", LivenessJNI.loaded ? LivenessJNI.t() : 2);
                        eventLogger.addEventInfo("pre_process_queue_max_size", LivenessJNI.loaded ? LivenessJNI.q1() : 2);
                        eventLogger.addEventInfo("yuv_queue_max_size", LivenessJNI.loaded ? LivenessJNI.q2() : 2);
                        // Success is reported before the waits and before detection starts.
                        this.owner.onAuthResult("", "", true);
                        if (this.owner.startTime != 0) {
                            this.owner.logStage(AuthStage.WAIT_BEFORE_PREPARE, null);
                            try {
                                // startTime is used here as a sleep length in milliseconds; if the
                                // sleep fails, the error goes to handleError and start-up carries
                                // on.
                                Thread.sleep(this.owner.startTime);
                            } catch (Throwable e) {
                                this.owner.logStage(AuthStage.WAIT_BEFORE_PREPARE_ERROR, null);
                                this.owner.handleError(e);
                            }
                        }
                        // An extra native wait in milliseconds; before it, a FACENOTCENTER state
                        // already marked as warned is sent to the frame processor.
                        int prepareWait = LivenessJNI.loaded ? LivenessJNI.OoOOOoO() : 0;
                        if (prepareWait > 0) {
                            this.owner.logEvent("prepare_wait_start");
                            try {
                                if (this.owner.frameProcessor != null) {
                                    WarnCodeState warnCodeState = new WarnCodeState(Detector.WarnCode.FACENOTCENTER);
                                    warnCodeState.hasWarned = true;
                                    // If frameProcessor is not a StringLookup, the cast throws
                                    // inside the try, so the sleep is skipped and the error goes
                                    // to handleError.
                                    StringLookup frameProcessor = (StringLookup) this.owner.frameProcessor;
                                    frameProcessor.dispatchWarnState(warnCodeState);
                                }
                                Thread.sleep(prepareWait);
                            } catch (Throwable e) {
                                this.owner.handleError(e);
                            }
                            this.owner.logEvent("prepare_wait_finished");
                        }
                        // Checked again because the session may be released during the sleeps
                        // above.
                        if (!this.owner.released) {
                            // The detection worker is only made once; a later run keeps the
                            // existing thread.
                            if (this.owner.detectionThread == null) {
                                // Throws NullPointerException here if videoHolder is null, before
                                // any recording or detection starts.
                                this.owner.videoHolder.getClass();
                                List list = LivenessSdk.pendingFiles;
                                if (LivenessJNI.loaded && LivenessJNI.OOOooOo0()) {
                                    try {
                                        // File name example: aai_liveness_1700000000000.mp4 in the
                                        // app's files directory. A failure to record is passed to
                                        // handleError and detection still starts.
                                        if (this.owner.videoHolder.startRecording(this.owner.appContext.getFilesDir() + File.separator + "aai_liveness_" + System.currentTimeMillis() + ".mp4")) {
                                            this.owner.logEvent("video_recorder_started");
                                        }
                                    } catch (Exception e) {
                                        this.owner.handleError(e);
                                    }
                                }
                                try {
                                    // detecting is set before the worker thread starts.
                                    this.owner.detecting = true;
                                    LivenessSession session = this.owner;
                                    session.detectionThread = new DetectionWorker(session);
                                    this.owner.detectionThread.start();
                                    this.owner.logStage(AuthStage.DETECTOR_STARTED, null);
                                } catch (Throwable e) {
                                    this.owner.logStage(AuthStage.DETECTOR_START_ERROR, null);
                                    this.owner.handleError(e);
                                }
                            }
                            try {
                                if (!this.owner.released && !this.owner.executor.isShutdown()) {
                                    // The bound is read from native code again on each pass,
                                    // falling back to 2.
                                    for (int i = 0; i < (LivenessJNI.loaded ? LivenessJNI.t() : 2); i++) {
                                        if (this.owner.released || this.owner.executor.isShutdown()) {
                                            break nativeInit;
                                        }
                                        this.owner.executor.submit(new FramePreprocessor(this.owner));
                                    }
                                    this.owner.logStage(AuthStage.PRE_PROCESS_WORKER_STARTED, null);
                                }
                            } catch (Throwable e) {
                                this.owner.logStage(AuthStage.PRE_PROCESS_WORKER_START_ERROR, null);
                                this.owner.handleError(e);
                            }
                        }
                    }
                }
            }

            nativeState = LivenessNative.state;
            // Runs after any successful auth, even if the session was released or native set-up
            // failed. The JSON key "a" gates it; "d" sets the custom domain, and "b" and "c" are
            // passed to initToken.
            String riskSignalResult = LivenessJNI.loaded ? LivenessJNI.OoOoOooo() : null;
            if (!TextUtils.isEmpty(riskSignalResult)) {
                try {
                    JSONObject config = new JSONObject(riskSignalResult);
                    if (config.getBoolean("a")) {
                        List list2 = LivenessSdk.pendingFiles;
                        DVTokenClient client = null;
                        try {
                            // Errors from getInstance are dropped; the client stays null and token
                            // set-up is skipped.
                            client = DVTokenClient.getInstance(GuardianSDK.getApplicationContext());
                        } catch (Throwable e) {
                        }
                        if (client != null) {
                            client.setDVCustomDomain(JsonUtils.getString(config, "d"));
                            client.initToken(JsonUtils.getString(config, "b"), JsonUtils.getString(config, "c"), null, new TokenInitListener(this.owner));
                        }
                    }
                } catch (Throwable e) {
                    this.owner.handleError(e);
                }
            }
        } else {
            this.owner.logStage(AuthStage.AUTH_FAILED, null);
            this.owner.eventLogger.onAuthFinish(entity.success, entity.message);
            // Concatenating with "" records a null reply as the text "null".
            this.owner.eventLogger.addEventInfo("auth_failed_response", respStr + "");
            if (this.owner.listener != null) {
                // Only the entity is stored; the message sent on is the entity message joined to
                // its transaction id by "-", e.g. "denied-tx42". With no listener, the failure is
                // only logged.
                SessionState.setSessionData(null, null, null, null, entity);
                this.owner.onAuthResult(entity.code, entity.message + "-" + entity.transactionId, false);
                return;
            }
            LogUtil.sdkLog(" sdk auth failed ");
        }
    }
}
