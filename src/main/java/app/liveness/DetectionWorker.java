/*
 * Runs the detection stage of the liveness pipeline on its own thread. It takes preprocessed
 * frames from session.resultQueue, runs the native detector on each one and turns the returned
 * JSON into a DetectionResult. It then uses that result to update stats, warnings, best-frame
 * captures and the stage flow, all of which live on the shared LivenessSession and its event
 * logger. The prepare phase (distant/near calibration and capture) runs until the detector reports
 * FINAL, which sets finalStageReached. After that, detection types advance on each OK_ACTIONDONE
 * until DONE or a failure clears session.detecting.
 */
package app.liveness;

import ai.advance.common.camera.VideoRecorder;
import ai.advance.common.camera.VideoYuvImage;
import ai.advance.common.utils.JsonUtils;

import app.liveness.enums.LivenessStep;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动作识别线程
 */
public final class DetectionWorker extends Thread {

    /**
     * Default for every value read from LivenessJNI when the library is not loaded, so gates such
     * as "interval > 0" fail and the frame sampling below is skipped.
     */
    public static final int NO_VALUE = 0;

    public final LivenessSession session;

    /**
     * Set by a NEAR_FACE_CALIBRATE result and cleared only by clearDistantFace; while it is set, a
     * later DISTANT_FACE_CALIBRATE result counts as a rollback.
     */
    public volatile boolean nearCalibrated = false;
    /**
     * Start of the current timeout window: set when run begins and reset each time an action
     * finishes, so each action in the final stage gets its own full timeout.
     */
    public long startTime;
    public boolean started = false;
    /**
     * Best face quality kept so far for the near capture; the frame itself is in
     * session.actionHandler, and both are reset together by clearNearFace.
     */
    public double nearScore;
    public double distantScore;
    /**
     * Highest blinkCaptureScore kept; a frame replaces session.modelHandler only when its score is
     * strictly greater.
     */
    public double blinkScore;

    public FpsHelper fpsHelper;
    /**
     * Flips once from false to true when the detector first reports FINAL; it selects the timeout,
     * the FPS counter, failure reason naming and whether per-action frames are collected.
     */
    public volatile boolean finalStageReached;
    /**
     * Latest frontal face-comparison picture for each action, overwritten by every later
     * qualifying frame in detectFrame.
     */
    public volatile String blinkPicture, posYawPicture, mouthPicture;

    public DetectionWorker(LivenessSession session) {
        super("liveness_worker");
        this.session = session;
    }

    @Override
    public final void run() {
        startTime = System.currentTimeMillis();
        fpsHelper = new FpsHelper();
        PictureExtractor data;
        // Each pass handles at most one frame; an exception is passed to session.handleError and
        // the loop goes on for as long as session.detecting stays true.
        while (session.detecting) {
            try {
                // 动作识别完成就不处理数据帧了
                if (session.detectionType == Detector.DetectionType.DONE) {
                    break;
                }
                long now = System.currentTimeMillis();
                // The bounded 30 ms wait makes the loop re-check session.detecting and the DONE
                // state often even when no frames arrive.
                data = session.resultQueue.poll(30L, TimeUnit.MILLISECONDS);
                if (data == null) {
                    session.modelWaitCount.incrementAndGet();
                    continue;
                }
                // On the first frame only: logs the first-frame and prepare-start stages and sets
                // prepareStartTime, which the FPS figure and prepare_duration are measured from.
                if (!started) {
                    started = true;
                    session.logStage(AuthStage.FIRST_FRAME_START_DETECT, null);
                    LivenessEventLogger logger = session.eventLogger;
                    logger.prepareStartTime = System.currentTimeMillis();
                    session.logStage(AuthStage.PREPARE_START, null);
                }
                if (finalStageReached) {
                    FrameProcessor processor = session.frameProcessor;
                    if (processor != null) {
                        // Time left in the current action window. For example, startTime 10 000,
                        // defaultTimeout 8 000 and now 15 000 gives 3 000 ms, which is posted to
                        // the UI thread only while the processor is running.
                        long remaining = startTime + LivenessSdk.defaultTimeout - System.currentTimeMillis();
                        FrameProcessorImpl processorImpl = (FrameProcessorImpl) processor;
                        if (processorImpl.isRunning()) {
                            processorImpl.uiHandler.post(new RemainingTimeTask(processorImpl, remaining));
                        }
                    }
                }
                DetectionResult result = detectFrame(data);
                (finalStageReached ?
                        session.actionFps :
                        session.prepareFps).newFrameCall(result.frameIndex);
                int model_fps = session.detectedFrameCount.incrementAndGet();
                collectFrameData(data, result);
                LivenessEventLogger logger = session.eventLogger;
                if (model_fps != 0) {
                    if (logger.prepareStartTime != 0) {
                        // Frames detected per second since prepare start, e.g. 60 frames after 4
                        // 000 ms gives 60 / 4.0 = 15.
                        logger.addEventInfo("model_fps", model_fps / ((System.currentTimeMillis() - logger.prepareStartTime) / 1000f));
                    }
                }
                // result.frameIndex is the elapsed ms measured in detectFrame, so it is used as
                // the model cost; frameCost also covers the queue wait and parsing.
                int cost = result.frameIndex;
                int frameCost = (int) (System.currentTimeMillis() - now);
                // A stored zero means "no value yet", so the first frame always sets both the max
                // and the min.
                if (logger.modelMaxCostMs < cost || logger.modelMaxCostMs == 0) {
                    logger.modelMaxCostMs = cost;
                }
                if (logger.modelMinCost > cost || logger.modelMinCost == 0) {
                    logger.modelMinCost = cost;
                }
                // Running mean: avg += (x - avg) / n. With an average of 10, a cost of 16 and n =
                // 3, the new average is 10 + 6/3 = 12.
                logger.modelAvgCost = logger.modelAvgCost + ((cost - logger.modelAvgCost) / model_fps);
                logger.frameAvgCost = logger.frameAvgCost + ((frameCost - logger.frameAvgCost) / model_fps);
                // Warnings run before handleStage, so an OK_ACTIONDONE has already moved
                // session.detectionType to the next action when the stage logic sees the frame.
                reportWarning(result);
                handleStage(data, result);
                session.frameFps.newFrameCall();
                // Before FINAL the whole prepare phase is limited by maxTimeout; afterwards each
                // action is limited by defaultTimeout from the reset startTime. The detecting
                // check keeps a failure or success already reported this frame from also being
                // reported as a timeout.
                if (session.detecting && System.currentTimeMillis() - startTime >= (finalStageReached ? LivenessSdk.defaultTimeout : LivenessSdk.maxTimeout)) {
                    reportFailure(Detector.DetectionFailedType.TIMEOUT);
                    break;
                }
            } catch (Throwable e) {
                session.handleError(e);
            }
        }
    }

    /**
     * Sends the warning for this frame to the frame processor, then acts on the raw warn code: it
     * advances to the next action on OK_ACTIONDONE, or reports a failure for a missing face,
     * several faces or too much motion.
     */
    public final void reportWarning(DetectionResult result) {
        // Only the displayed code changes: an OK during BLINK_DETECTION is shown as PLEASE_BLINK,
        // while the switch below still uses the original result.warnCode.
        Detector.WarnCode warnCode = result.actionType == LivenessStep.BLINK_DETECTION
                && result.warnCode == Detector.WarnCode.OK ?
                Detector.WarnCode.PLEASE_BLINK :
                result.warnCode;
        WarnCodeState warnCodeSet = new WarnCodeState(warnCode);
        if (session.frameProcessor != null) {
            ((FrameProcessorImpl) session.frameProcessor).notifyWarning(warnCodeSet);
        }
        if (result.warnCode != null) {
            switch (result.warnCode) {
                case OK_ACTIONDONE:
                    // The "_finished" event is logged with the old type before nextDetectionType
                    // replaces it, and the "_start" event below uses the new one.
                    if (session.detectionType != null) {
                        session.logEvent(session.detectionType.name().toLowerCase() + "_finished");
                    }
                    if (session.frameProcessor != null) {
                        session.detectionType = ((FrameProcessorImpl) session.frameProcessor).nextDetectionType();
                    }
                    LivenessEventLogger logger = session.eventLogger;
                    // Frame counts are recorded for the finished action and the per-action counter
                    // is reset, so the next action counts from zero.
                    logger.recordFrameCount();
                    logger.detectionFrameCount = 0;
                    if (logger.successActionList == null) {
                        logger.successActionList = new JSONArray();
                    }
                    logger.successActionList.put(logger.getActionName());
                    logger.currentDetectionType = session.detectionType;
                    // DONE ends detection with success, which also stops run at its next check;
                    // any other type opens a fresh timeout window by resetting startTime.
                    if (logger.currentDetectionType == Detector.DetectionType.DONE) {
                        logger.addEventInfo("sdk_detection_success", true);
                        session.detecting = false;
                    } else {
                        startTime = logger.detectionStartTime = System.currentTimeMillis();
                        if (session.detectionType != null) {
                            session.logEvent(session.detectionType.name().toLowerCase() + "_start");
                        }
                    }
                    break;
                case ERROR_FACEMISSING:
                    reportFailure(Detector.DetectionFailedType.FACEMISSING);
                    break;
                case ERROR_MULTIPLEFACES:
                    reportFailure(Detector.DetectionFailedType.MULTIPLEFACE);
                    break;
                case ERROR_MUCHMOTION:
                    reportFailure(Detector.DetectionFailedType.MUCHMOTION);
                    break;
            }
        }
    }

    /**
     * Clears the kept distant capture and its calibration flag, then also clears the near capture,
     * because the near stage depends on the distant one; each clear is logged with a suffix taken
     * from the incremented leftEyeCount.
     */
    public final void clearDistantFace(Object reason) {
        nearCalibrated = false;
        distantScore = 0;
        session.prepareHandler = null;
        LivenessEventLogger logger = session.eventLogger;
        logger.addWorkflowEvent(reason, "distant_face_cleared_" + logger.leftEyeCount.incrementAndGet());
        clearNearFace(reason);
    }

    /**
     * Clears only the near capture and its score, and logs the event with a suffix from the
     * incremented rightEyeCount.
     */
    public final void clearNearFace(Object reason) {
        nearScore = 0;
        session.actionHandler = null;
        LivenessEventLogger logger = session.eventLogger;
        logger.addWorkflowEvent(reason, "near_face_cleared_" + logger.rightEyeCount.incrementAndGet());
    }

    /**
     * Applies one detection result to the prepare-stage state. Calibration steps may discard
     * earlier captures and end the method early. Capture steps keep the best frame seen so far.
     * Any other step forwards the ellipse config and, on FINAL, ends the prepare phase.
     */
    public final void handleStage(PictureExtractor data, DetectionResult result) {
        LivenessStep step = result.actionType;
        if (step != null) {
            switch (step) {
                case NEAR_FACE_CALIBRATE:
                    nearCalibrated = true;
                    break;
                default:
                    break;
            }
        }

        // The detector fell back to distant calibration after near calibration had been reached,
        // so both captures are dropped and the rollback is counted with fullFaceCount.
        if (nearCalibrated && step == LivenessStep.DISTANT_FACE_CALIBRATE) {
            clearDistantFace("ROLL_BACK_" + result.warnCode);
            LivenessEventLogger logger = session.eventLogger;
            logger.addWorkflowEvent(result.warnCode, "rollback_to_distant_stage_" + logger.fullFaceCount.incrementAndGet());
            return;
        } else if (result.actionType == LivenessStep.DISTANT_FACE_CALIBRATE
                && session.prepareHandler != null) {
            clearDistantFace(result.warnCode);
            return;
        } else if (result.actionType == LivenessStep.NEAR_FACE_CALIBRATE
                && session.actionHandler != null) {
            clearNearFace(result.warnCode);
            return;
        }

        // passed holds the detector's isEyeClosed flag; a frame with eyes closed is kept in
        // session.modelHandler only when its blink score beats the best one so far and the native
        // flag allows it.
        if (result.passed) {
            step = result.actionType;
            if (step == LivenessStep.NEAR_FACE_CAPTURE || step == LivenessStep.DISTANT_FACE_CAPTURE || step == LivenessStep.BLINK_DETECTION) {
                if (LivenessJNI.loaded && LivenessJNI.OOooooOOo0oOo()) {
                    if (result.score > 0 && result.score > blinkScore) {
                        if (session.modelHandler == null) {
                            session.eventLogger.recordActionStart(result.actionType);
                        }
                        blinkScore = result.score;
                        session.modelHandler = data;
                        session.logStage(AuthStage.EYE_CLOSED_FACE_CAPTURED_CHANGED, result.score);
                        session.eventLogger.addEventInfo("eye_closed_captured_stage", step);
                    }
                }
            }
        }

        // A distant capture frame is kept only when it has positive face quality and beats
        // distantScore; recordActionStart runs the first time a positive frame arrives after the
        // capture was empty.
        if (result.actionType == LivenessStep.DISTANT_FACE_CAPTURE) {
            if (result.faceInfo == null) {
                return;
            }
            if (result.faceInfo.faceQuality > 0) {
                if (session.prepareHandler == null) {
                    session.eventLogger.recordActionStart(result.actionType);
                }
                if ((double) result.faceInfo.faceQuality > distantScore) {
                    distantScore = result.faceInfo.faceQuality;
                    session.prepareHandler = data;
                    session.logStage(AuthStage.DISTANT_FACE_CAPTURED_CHANGED, result.faceInfo.faceQuality);
                }
            }
        } else if (result.actionType == LivenessStep.NEAR_FACE_CAPTURE) {
            if (result.faceInfo == null) {
                return;
            }
            // Same rule as the distant capture, with the checks in the other order: quality must
            // beat nearScore and be above zero.
            if ((double) result.faceInfo.faceQuality > nearScore) {
                if (result.faceInfo.faceQuality > 0) {
                    if (session.actionHandler == null) {
                        session.eventLogger.recordActionStart(result.actionType);
                    }
                    nearScore = result.faceInfo.faceQuality;
                    session.actionHandler = data;
                    session.logStage(AuthStage.NEAR_FACE_CAPTURED_CHANGED, result.faceInfo.faceQuality);
                }
            }
        } else {
            // This branch is reached for every step that is not a capture, including calibration
            // steps with no kept frame, so the ellipse config is fetched and sent on each such
            // frame.
            if (session.callback != null) {
                String ellipseConfig = LivenessJNI.getEllipseConfig(session.nativeHandle);
                session.callback.onEllipseConfig(ellipseConfig);
            }
            // Runs once. Reaching FINAL ends the prepare phase, and this method sets the next
            // detection type.
            if (!finalStageReached && result.actionType == LivenessStep.FINAL) {
                finalStageReached = true;
                LivenessEventLogger logger = session.eventLogger;
                logger.addEventInfo("prepare_duration", System.currentTimeMillis() - logger.prepareStartTime);
                session.logStage(AuthStage.PREPARE_FINISHED, null);
                session.eventLogger.addEventInfo("sdk_detection_success", true);
                if (session.frameProcessor != null) {
                    WarnCodeState warnCodeSet = new WarnCodeState(Detector.WarnCode.OK);
                    session.detectionType = ((FrameProcessorImpl) session.frameProcessor).nextDetectionType();
                }
            }
        }
    }

    /**
     * Ends detection with a failure: it maps the type to a DetectionError, records the failure
     * reason and counts, posts the failure to the UI thread and stops the session. Types with no
     * matching case leave the stored error type as it was.
     */
    public final void reportFailure(Detector.DetectionFailedType failedType) {
        String imagePath = LivenessState.imagePath;
        if (failedType != null) {
            switch (failedType) {
                case FACEMISSING:
                    LivenessState.setErrorType(DetectionError.FACE_MISSING);
                    break;
                case MUCHMOTION:
                    LivenessState.setErrorType(DetectionError.MUCH_MOTION);
                    break;
                case MULTIPLEFACE:
                    LivenessState.setErrorType(DetectionError.MULTIPLE_FACE);
                    break;
                case WEAKLIGHT:
                    LivenessState.setErrorType(DetectionError.WEAK_LIGHT);
                    break;
                case STRONGLIGHT:
                    LivenessState.setErrorType(DetectionError.STRONG_LIGHT);
                    break;
                case TIMEOUT:
                    LivenessState.setErrorType(DetectionError.ACTION_TIMEOUT);
                    break;
            }
        }
        LivenessEventLogger logger = session.eventLogger;
        // failedTimes is a static counter, so the count is kept across sessions in the same
        // process.
        logger.addEventInfo("failed_times", ++LivenessEventLogger.failedTimes);
        if (finalStageReached) {
            // The reason is "<action name>_<type>" in the final stage, or "prepare_<type>" before
            // it; e.g. a TIMEOUT during prepare gives "prepare_timeout".
            logger.setFailedReason((logger.getActionName() + "_" + failedType.name()).toLowerCase());
            logger.recordFrameCount();
        } else {
            logger.setFailedReason(("prepare_" + failedType.name()).toLowerCase());
            logger.addEventInfo("prepare_duration", System.currentTimeMillis() - logger.prepareStartTime);
        }
        logger.addEventInfo("sdk_detection_success", false);
        logger.addEventInfo("final_success", false);
        logger.detectionFrameCount = 0;
        if (session.frameProcessor != null) {
            FrameProcessorImpl processor = (FrameProcessorImpl) session.frameProcessor;
            if (processor.isRunning()) {
                processor.uiHandler.post(new PostFailureTask(processor, failedType));
            }
            // The frame processor is detached from its session after the failure task is posted,
            // so the frame paths above that check session.frameProcessor for null skip it from
            // then on.
            if (processor.session != null) {
                processor.session.frameProcessor = null;
            }
        }
        session.detecting = false;
    }

    /**
     * Runs the native detector on one frame, queues the frame's YUV buffer to the video recorder
     * if there is one, and parses the returned JSON into a DetectionResult. It also keeps a
     * face-comparison picture for the current action when the face is frontal.
     */
    public final DetectionResult detectFrame(PictureExtractor data) {
        long now = System.currentTimeMillis();
        // The interval passed to the native call comes from the current detection type, so
        // session.detectionType must be set before the first frame reaches here.
        int interval = session.detectionType.mInterValue;
        String result = LivenessJNI.loaded ? LivenessJNI.oO0ooO(session.nativeHandle, data.pixels, data.width, data.height, interval) : null;
        LivenessVideoRecorder videoHolder = session.videoHolder;
        VideoYuvImage frame = new VideoYuvImage(data.buffer, data.timestamp);
        VideoRecorder recorder = videoHolder.recorder;
        if (recorder != null) {
            recorder.queueFrame(frame);
        }
        DetectionResult detectionResult = new DetectionResult();
        // The time is taken before parsing, so frameIndex measures the native call and the
        // recorder queueing only.
        detectionResult.frameIndex = (int) (System.currentTimeMillis() - now);
        try {
            // Parsing stops at the first exception and the fields not yet set keep their defaults;
            // e.g. a JSON without a "faceInfo" key still has warnCode and actionType set, but
            // passed stays false and score stays 0.
            detectionResult.resultJson = new JSONObject(result);
            String code = detectionResult.resultJson.getString("code");
            if (!TextUtils.isEmpty(code)) {
                try {
                    // An unknown code string leaves warnCode null instead of failing the parse.
                    detectionResult.warnCode = Detector.WarnCode.valueOf(code);
                } catch (Exception e) {
                }
            }
            detectionResult.actionType = LivenessStep.valueOf(detectionResult.resultJson.getString("curStage"));

            if (!detectionResult.resultJson.getString("faceInfo").equals("")) {
                detectionResult.faceInfo = FaceInfoParser.parse(
                        new JSONObject(detectionResult.resultJson.getString("faceInfo")));
            }
            String debugInfo = detectionResult.resultJson.optString("debugInfo", "No debug info found");
            detectionResult.finished = detectionResult.resultJson.optBoolean("snapshot", false);
            detectionResult.completed = detectionResult.resultJson.optBoolean("isFrontal");
            // Without "snapshotName" the path defaults to the lowercased warn code name, e.g. OK
            // gives "ok", and a null warnCode gives "null".
            detectionResult.filePath = detectionResult.resultJson.optString("snapshotName", String.valueOf(detectionResult.warnCode).toLowerCase());
            detectionResult.passed = detectionResult.resultJson.optBoolean("isEyeClosed");
            detectionResult.score = detectionResult.resultJson.optDouble("blinkCaptureScore", 0d);
        } catch (Exception e) {
        }
        data.faceInfo = detectionResult.faceInfo;
        if (LivenessJNI.loaded && LivenessJNI.OOOooOo()) {
            if (detectionResult.faceInfo != null && finalStageReached && detectionResult.completed) {
                if (session.detectionType != null) {
                    String file = data.getPictureBase64(PictureType.FACE_COMPARISON);

                    switch (session.detectionType) {
                        case BLINK:
                            blinkPicture = file;
                            break;
                        case POS_YAW:
                            posYawPicture = file;
                            break;
                        case MOUTH:
                            mouthPicture = file;
                            break;
                    }
                }
            }
        }
        return detectionResult;
    }

    /**
     * Gathers logging data for one frame. In the final stage it samples mouth or eye pictures for
     * the current action. It also counts prepare warn codes, appends the detector's own log JSON,
     * and keeps the best snapshot picture for each snapshot name.
     */
    public final void collectFrameData(PictureExtractor data, DetectionResult result) {
        if (finalStageReached) {
            LivenessEventLogger logger = session.eventLogger;
            if (LivenessJNI.loaded && LivenessJNI.OOOOOOOooO()) {
                if (logger.currentDetectionType == Detector.DetectionType.MOUTH) {
                    // When this interval is 0 or less, no mouth frames are sampled.
                    int mmpInterval = NO_VALUE;
                    if (LivenessJNI.loaded) mmpInterval = LivenessJNI.c();
                    if (mmpInterval > 0) {
                        // The list is created on the first sampled frame together with its start
                        // time; that time is never moved, so the out-of-date check below always
                        // measures from when the list began.
                        if (logger.mouthFrames == null) {
                            logger.mouthFrames = new Pair<>(System.currentTimeMillis(), new ArrayList<String>());
                            logger.compressMaxCost = NO_VALUE;
                            if (LivenessJNI.loaded) logger.compressMaxCost = LivenessJNI.d();
                        }
                        // compressMaxCost is used here as a frame countdown between samples. With
                        // a reload value of 3, the creation frame counts 3→2, the next 2→1, and
                        // the third frame reaches 0 and is sampled, so every third frame is taken.
                        if (logger.compressMaxCost > 0) {
                            logger.compressMaxCost--;
                        }
                        if (logger.compressMaxCost == 0) {
                            int realInterval = NO_VALUE;
                            if (LivenessJNI.loaded) realInterval = LivenessJNI.c();
                            boolean isOutOfDate = System.currentTimeMillis() - logger.mouthFrames.first > realInterval;
                            int maxImageCounts = NO_VALUE;
                            if (LivenessJNI.loaded) maxImageCounts = LivenessJNI.e();
                            boolean isOutOfCount = logger.mouthFrames.second.size() >= maxImageCounts; // 队列满了
                            int maxImageCache = NO_VALUE;
                            if (LivenessJNI.loaded) maxImageCache = LivenessJNI.f();
                            // The oldest picture is dropped either when the list has reached the
                            // cache limit, or when it is both past the interval and at the count
                            // limit; exactly one new picture is then added, so the size stays
                            // within those limits.
                            if (logger.mouthFrames.second.size() >= maxImageCache || isOutOfDate && isOutOfCount) {
                                if (logger.mouthFrames.second.size() > 0) {
                                    logger.mouthFrames.second.remove(0);
                                }
                            }

                            logger.mouthFrames.second.add(data.getPictureBase64(PictureType.MOUTH));
                            logger.compressMaxCost = NO_VALUE;
                            if (LivenessJNI.loaded) logger.compressMaxCost = LivenessJNI.d();
                        }
                    }
                } else if (logger.currentDetectionType == Detector.DetectionType.BLINK) {
                    int eacInterval = NO_VALUE;
                    if (LivenessJNI.loaded) eacInterval = LivenessJNI.a();
                    if (eacInterval > 0) {
                        // The left and right eye lists are created, trimmed and sampled together
                        // on the same countdown, which here is held in modelMaxCost.
                        if (logger.leftFrames == null) {
                            logger.leftFrames = new Pair<>(System.currentTimeMillis(), new ArrayList<String>());
                            logger.rightFrames = new Pair<>(System.currentTimeMillis(), new ArrayList<String>());
                            logger.modelMaxCost = NO_VALUE;
                            if (LivenessJNI.loaded) logger.modelMaxCost = LivenessJNI.b();
                        }
                        if (logger.modelMaxCost > 0) {
                            logger.modelMaxCost--;
                        }
                        if (logger.modelMaxCost == 0) {
                            int realInterval = NO_VALUE;
                            if (LivenessJNI.loaded) realInterval = LivenessJNI.a();
                            boolean isOutOfDate = System.currentTimeMillis() - logger.leftFrames.first > realInterval;
                            int maxImageCounts = NO_VALUE;
                            if (LivenessJNI.loaded) maxImageCounts = LivenessJNI.e();
                            boolean isOutOfCount = logger.leftFrames.second.size() >= maxImageCounts; // 队列满了
                            int maxImageCache = NO_VALUE;
                            if (LivenessJNI.loaded) maxImageCache = LivenessJNI.f();
                            if (logger.leftFrames.second.size() >= maxImageCache || isOutOfDate && isOutOfCount) {
                                if (logger.leftFrames.second.size() > 0) {
                                    logger.leftFrames.second.remove(0);
                                }
                                if (logger.rightFrames.second.size() > 0) {
                                    logger.rightFrames.second.remove(0);
                                }
                            }
                            // A null eye picture is skipped, so the left and right lists can
                            // differ in length.
                            String leftEye = data.getPictureBase64(PictureType.LEFT_EYE);
                            if (leftEye != null) {
                                logger.leftFrames.second.add(leftEye);
                            }
                            String rightEye = data.getPictureBase64(PictureType.RIGHT_EYE);
                            if (rightEye != null) {
                                logger.rightFrames.second.add(rightEye);
                            }

                            logger.modelMaxCost = NO_VALUE;
                            if (LivenessJNI.loaded) logger.modelMaxCost = LivenessJNI.b();
                        }
                    }
                }
            } else {
                data.frame = null;
            }
        }
        LivenessEventLogger logger = session.eventLogger;
        Detector.WarnCode warnCode = result.warnCode;
        // In prepare, the frames for each warn code are counted under its lowercased name; e.g.
        // the second ERROR_FACEMISSING frame stores "error_facemissing" → 2.
        if (!finalStageReached && warnCode != null) {
            if (logger.prepareLog == null) {
                logger.prepareLog = new HashMap<>();
            }
            String key = warnCode.name().toLowerCase();
            int count = logger.prepareLog.containsKey(key) ? logger.prepareLog.get(key) : 0;
            logger.prepareLog.put(key, count + 1);
        }
        if (result.resultJson != null) {
            String algoLog = result.resultJson.optString("log");
            if (JsonUtils.isJson(algoLog)) {
                try {
                    JSONObject jsonObject = new JSONObject(algoLog);
                    if (logger.actionLog == null) {
                        logger.actionLog = new ArrayList<>();
                    }
                    // "t" is measured from logger.unusedTime, and detectionFrameCount grows only
                    // for frames whose log parsed as JSON.
                    jsonObject.put("t", System.currentTimeMillis() - logger.unusedTime);
                    logger.actionLog.add(jsonObject);
                    logger.detectionFrameCount++;
                } catch (Exception e) {
                }
            }

            // eventParams maps each snapshot name to the quality of the picture kept for it; a
            // later snapshot with the same name is processed only when its quality is strictly
            // higher, and otherwise the method returns here.
            if (result.finished && !TextUtils.isEmpty(result.filePath)) {
                if (logger.eventParams.containsKey(result.filePath)) {
                    Float oldQuality = logger.eventParams.get(result.filePath);
                    // 只有质量更高的图片才替换已保存的图片
                    if (oldQuality == null || result.faceInfo == null || !(oldQuality < result.faceInfo.faceQuality)) {
                        return;
                    }
                }

                String base64 = data.getPictureBase64(PictureType.LOG_PICTURE);
                String WarnCode = result.filePath;

                if (LivenessJNI.loaded && LivenessJNI.OOoooOO() && base64 != null && WarnCode != null) {
                    JSONArray actionList = LivenessResultCache.successActionList;
                    // The static success list is read and changed under the class lock; any entry
                    // with the same warnCode is removed first, so each snapshot name keeps one
                    // entry, the newest, at the end.
                    synchronized (LivenessResultCache.class) {
                        try {
                            for (int i = 0; i < LivenessResultCache.successActionList.length(); i++) {
                                if (WarnCode.equals(LivenessResultCache.successActionList.getJSONObject(i).getString("warnCode"))) {
                                    LivenessResultCache.successActionList.remove(i);
                                    break;
                                }
                            }
                            JSONObject obj = new JSONObject();
                            obj.putOpt("warnCode", WarnCode);
                            obj.putOpt("base64FileString", base64);

                            LivenessResultCache.successActionList.put(obj);
                        } catch (Exception e) {
                        }
                    }
                }
                // The quality is stored only when the frame carries face info.
                if (result.faceInfo != null) {
                    logger.eventParams.put(result.filePath, result.faceInfo.faceQuality);
                }
            }
        }
    }
}
