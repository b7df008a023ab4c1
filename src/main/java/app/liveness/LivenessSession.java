/*
 * Holds everything one detection session owns: statistic counters and FPS meters, the worker
 * thread, executor, queues, the native detector handle and the video recorder. Workflow stages and
 * events go to eventLogger, and buildEventJson gathers the counters into that logger's JSON.
 * release tears the session down only once and records a give-up if no outcome exists. It then
 * saves the final log and starts LivenessStarter, unless the library is loaded and
 * LivenessJNI.O0o0o0() returns true. Most exceptions are passed to handleError rather than thrown.
 */
package app.liveness;

import aai.liveness.http.entity.ResultEntity;

import callback.ResultCallback;
import common.ErrorCodeMapper;

import ai.advance.common.camera.VideoRecorder;
import ai.advance.common.entity.BaseResultEntity;
import ai.advance.common.utils.CameraUtils;
import ai.advance.common.utils.FpsData;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Per-session detection state, statistics and release logic.
 */
public final class LivenessSession {
    public final Context appContext;
    public final LivenessEventLogger eventLogger;
    public final AssetManager assets;
    public final FpsData prepareFps;
    public final FpsData actionFps;
    public final FpsData frameFps;
    public final AtomicInteger preProcessCount;
    public final AtomicInteger preProcessDiscardCount;
    public final AtomicInteger detectedFrameCount;
    public final AtomicInteger preProcessWaitCount;
    public final AtomicInteger modelWaitCount;
    public final LivenessVideoRecorder videoHolder;

    /**
     * The constructor overwrites this default with the angle of the camera chosen by
     * LivenessSdk.getCameraId.
     */
    public int cameraAngle = 90;
    public LinkedBlockingQueue frameQueue;
    public Detector.DetectionType detectionType;

    /** The pipeline thread; joined on release. */
    public DetectionWorker detectionThread;
    public volatile PictureExtractor prepareHandler;
    public volatile PictureExtractor actionHandler;
    public volatile PictureExtractor modelHandler;
    public LinkedBlockingQueue resultQueue;

    public ResultCallback callback;
    public DetectorCallback2 listener;
    public ResultEntity result;

    /** Native detector handle, freed on release. */
    public long nativeHandle;

    public LivenessMarker frameProcessor;

    /** True while the session is active. */
    public volatile boolean detecting;
    public volatile boolean released;

    public long startTime;
    public ExecutorService executor;

    public LivenessSession(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.cameraAngle = CameraUtils.getCameraAngle(
                LivenessSdk.getCameraId(), activity);
        this.eventLogger = new LivenessEventLogger(appContext);
        this.assets = activity.getAssets();
        this.preProcessCount = new AtomicInteger(0);
        this.preProcessDiscardCount = new AtomicInteger(0);
        this.detectedFrameCount = new AtomicInteger(0);
        this.preProcessWaitCount = new AtomicInteger(0);
        this.modelWaitCount = new AtomicInteger(0);
        this.prepareFps = new FpsData();
        this.actionFps = new FpsData();
        this.frameFps = new FpsData();
        this.videoHolder = new LivenessVideoRecorder();
        // Logging at construction makes "before_init" the first workflow event.
        logStage(AuthStage.BEFORE_INIT, null);
    }

    public final void logStage(AuthStage stage, Number stageId) {
        // Stage names are stored in lower case, so AuthStage.BEFORE_INIT becomes "before_init";
        // stageId may be null.
        eventLogger.addWorkflowEvent(stageId, stage.name().toLowerCase());
    }

    public final void logEvent(String event) {
        eventLogger.addWorkflowEvent(null, event);
    }

    public final void onAuthResult(String errorCode,
                                      String errorMsg,
                                      boolean success) {
        if (!success) {
            // "NO_RESPONSE" becomes AUTH_BAD_NETWORK, and any other code is mapped with the
            // "AUTH_" prefix. On success, SessionState is left untouched but the listener is still
            // notified.
            if ("NO_RESPONSE".equals(errorCode)) {
                SessionState.setErrorType(LivenessError.AUTH_BAD_NETWORK);
            } else {
                SessionState.errorCode = ErrorCodeMapper.toErrorCode("AUTH_", errorCode);
            }
            // An empty result is created if none exists, so the message has somewhere to go; the
            // message is stored only when the existing result is not a success.
            if (SessionState.result == null) SessionState.result = new BaseResultEntity();
            if (!SessionState.result.success) SessionState.result.message = errorMsg;
        }
        // release clears listener, so results that arrive after release are not forwarded.
        if (listener != null) listener.onResult(errorCode, errorMsg, success);
    }

    /**
     * Forwards caught session exceptions to the event logger.
     */
    public final void handleError(Throwable e) {
        if (eventLogger != null) eventLogger.recordException(e);
    }

    /**
     * Builds the standard event-log JSON.
     */
    public final JSONObject buildEventJson(boolean isUpload) {
        // The counters are read at this moment, and increments made after this call are not in the
        // JSON.
        Float fps = frameFps.getFps();
        eventLogger.addEventInfo("frame_fps", fps);
        eventLogger.addEventInfo("prepare_stage_model_fps", prepareFps.getFps());
        eventLogger.addEventInfo("action_stage_model_fps", actionFps.getFps());

        int preProcessFrameCount = preProcessCount.get();
        int discardFrameCount = preProcessDiscardCount.get();
        int detectedCount = detectedFrameCount.get();
        eventLogger.addEventInfo("pre_process_frame_count", preProcessFrameCount);
        eventLogger.addEventInfo("pre_process_discard_frame_count", discardFrameCount);
        eventLogger.addEventInfo("detected_frame_count", detectedCount);

        int preProcessThreadWaitTimes = preProcessWaitCount.get();
        int modelThreadWaitTimes = modelWaitCount.get();
        eventLogger.addEventInfo("pre_process_thread_wait_times", preProcessThreadWaitTimes);
        eventLogger.addEventInfo("model_thread_wait_times", modelThreadWaitTimes);

        eventLogger.addEventInfo("video_info", videoHolder.config);

        // An upload copies the frame lists into FrameLogStore and adds camera counts, workflow,
        // model costs and successful actions. An exception stops the remaining additions but the
        // JSON is still created. Without an upload, finishReport runs instead.
        if (isUpload) {
            try {
                // Each pair's second element is cast to ArrayList; a null pair passes null, which
                // leaves that FrameLogStore log unchanged.
                ArrayList epFrames = eventLogger.leftFrames != null ? (ArrayList) eventLogger.leftFrames.second : null;
                ArrayList modelFrames = eventLogger.rightFrames != null ? (ArrayList) eventLogger.rightFrames.second : null;
                ArrayList mekKitFrames = eventLogger.mouthFrames != null ? (ArrayList) eventLogger.mouthFrames.second : null;
                FrameLogStore.fillFrameLogs(epFrames, modelFrames, mekKitFrames);
                eventLogger.addEventInfo("camera_frame_count", eventLogger.cameraFrameCount);
                eventLogger.addEventInfo("camera_discard_frame_count", eventLogger.cameraDiscardFrameCount);
                eventLogger.addEventInfo("workflow", eventLogger.workflow);
                eventLogger.recordModelCosts();
                if (eventLogger.successActionList != null) {
                    eventLogger.addEventInfo("success_action_list", eventLogger.successActionList);
                }
            } catch (Exception ignored) {
            }
        } else {
            eventLogger.finishReport();
        }
        return eventLogger.create();
    }

    public final void stopVideoRecording() {
        // Static reads that trigger class initialization.
        List pending = LivenessSdk.pendingFiles;
        int flag = NativeConfig.DEFAULT_FLAG;
        // Recording is stopped only when the library is loaded and OOOooOo0() returns true.
        if (LivenessJNI.loaded && LivenessJNI.OOOooOo0()) {
            VideoRecorder recorder = videoHolder.recorder;
            if (recorder != null && recorder.isRecording()) {
                try {
                    if (videoHolder.recorder != null && videoHolder.recorder.isRecording()) {
                        videoHolder.recorder.stopEncoding();
                        videoHolder.config = videoHolder.recorder.getVideoConfig();
                        // The recorder reference is cleared after its config is kept, so a second
                        // call does nothing; the config is later reported as video_info by
                        // buildEventJson.
                        videoHolder.recorder = null;
                    }
                    logEvent("video_recorder_stopped");
                } catch (Exception e) {
                    handleError(e);
                }
            }
        }
    }

    /**
     * Releases all per-session resources.
     */
    public final synchronized void release() {
        // The synchronized method together with this flag makes every call after the first return
        // at once.
        if (released) return;
        // A session with no outcome yet (failure code UNDEFINED) is treated as a user give-up. A
        // successful session yields null here and is left as it is.
        if (LivenessError.UNDEFINED.name().equals(SessionState.getFailureCode())) {
            SessionState.setErrorType(LivenessError.USER_GIVE_UP);
            eventLogger.setFailedReason("user_give_up");
        }
        logStage(AuthStage.DETECTOR_RELEASE_START, null);

        // The flag is set before teardown, so later calls still return early even if a step below
        // throws.
        released = true;
        try {
            if (eventLogger.uploadStartTime != 0 && eventLogger.uploadEndTime == 0) {
                System.currentTimeMillis();
            }
            // Stop worker thread if it exists.
            if (detectionThread != null) {
                // A session that is still detecting at release is recorded as a give-up, with the
                // final stage the worker reached; this overwrites any earlier error code.
                if (detecting) {
                    SessionState.setErrorType(LivenessError.USER_GIVE_UP);
                    eventLogger.recordGiveUp(detectionThread.finalStageReached);
                }
                detecting = false;
            }
            try {
                if (executor != null) executor.shutdown();
            } catch (Throwable e) {
                handleError(e);
            }
            try {
                if (detectionThread != null) {
                    // join has no timeout, so release blocks the calling thread until the worker
                    // ends.
                    detectionThread.join();
                    detectionThread = null;
                }
            } catch (Throwable e) {
                handleError(e);
            }

            if (listener != null) listener = null;
            long objectPtr = nativeHandle;
            // The handle is freed once and zeroed so it is not freed again; if the library is not
            // loaded, the handle is only zeroed.
            if (objectPtr != 0) {
                int flag = NativeConfig.DEFAULT_FLAG;
                if (LivenessJNI.loaded) {
                    LivenessJNI.OoO(objectPtr);
                }
                nativeHandle = 0;
            }

            frameQueue = null;
        } catch (Throwable e) {
            handleError(e);
        }
        logStage(AuthStage.DETECTOR_RELEASE_FINISHED, null);

        int flag = NativeConfig.DEFAULT_FLAG;
        if (!LivenessJNI.loaded || !LivenessJNI.O0o0o0()) {
            // The final log is built on the non-upload path, so finishReport runs, and it is saved
            // before LivenessStarter.start2 is called.
            String finalLog = buildEventJson(false).toString();
            ResultStore.save(appContext, finalLog);
            LivenessStarter.start2(appContext);
        }
    }

}
