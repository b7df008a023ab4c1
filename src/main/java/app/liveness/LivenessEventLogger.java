/*
 * Collects analytics for one liveness session into the event info and detail JSON kept by its
 * parent class, then builds the final event payload. The constructor seeds session settings and
 * fresh transaction ids. During detection, callers bump step counters, append timestamped workflow
 * entries, and record give-ups, exceptions and server results. finishReport folds counts, timings
 * and frame logs into the event, and create() then builds the payload from the detail JSON and
 * clears the action and prepare logs. The static failure and give-up counters and the cold-start
 * id belong to the class rather than an instance, so they carry across sessions in the same
 * process.
 */
package app.liveness;

import ai.advance.common.utils.JsonUtils;
import ai.advance.event.BusinessEventsParent;

import android.content.Context;
import android.util.Pair;

import app.liveness.enums.LivenessStep;
import aai.liveness.http.entity.ResultEntity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LivenessEventLogger extends BusinessEventsParent {
    /**
     * Shared across instances; recordServerResult reports the current value and then resets it to
     * zero.
     */
    public static int failedTimes;
    /**
     * Shared across instances and never reset here; it is raised by recordGiveUp, and by
     * finishReport when userGaveUp is set.
     */
    public static int giveUpTimes;
    /**
     * Per-step start counters; recordActionStart increments them so each start event carries a
     * 1-based attempt number.
     */
    public final AtomicInteger blinkCount;
    /**
     * Base for the relative time 'r' of each workflow entry, set when a BEFORE_INIT event arrives;
     * until then it is 0, so 'r' equals the absolute time.
     */
    public long beforeInitTime;
    public int cameraDiscardFrameCount;
    public int cameraFrameCount;
    public final AtomicInteger distantFaceCount;
    public float frameAvgCost;
    public HashMap<String, Object> prepareLog;
    /**
     * finishReport passes only the second element of each pair, cast to ArrayList, to
     * FrameLogStore, and then drops all three pairs.
     */
    public Pair rightFrames;
    public Pair leftFrames;
    public Pair mouthFrames;
    public final HashMap<String, String> eventParams;
    public final AtomicInteger fullFaceCount;
    public final AtomicInteger leftEyeCount;
    public Detector.DetectionType currentDetectionType;
    public int modelMinCost;
    public float modelAvgCost;
    public float compressAvgCost;
    public int modelMaxCostMs;
    public int compressMinCost;
    public int compressMaxCostMs;
    public final AtomicInteger nearFaceCount;
    public final AtomicInteger mouthCount;
    public int modelMaxCost;
    public int compressMaxCost;
    public final AtomicInteger rightEyeCount;
    public int detectionFrameCount;
    /**
     * Created by the first instance and reused by later ones, so every session in the same process
     * reports the same cold-start id.
     */
    public static String coldStartTransactionId;
    /**
     * Ordered entries appended by addWorkflowEvent; finishReport attaches the whole array.
     */
    public final JSONArray workflow = new JSONArray();
    public JSONArray successActionList;
    /**
     * When set, finishReport counts one more give-up and records the upload as abandoned.
     */
    public boolean userGaveUp = false;
    public long unusedTime = 0;
    public int unusedCounter;
    /**
     * Attached as an array by attachDetailLogs and cleared after each create().
     */
    public ArrayList<JSONObject> actionLog;
    public long detectionStartTime;
    public long prepareStartTime;
    /**
     * Zero means no upload has started, and upload duration is then not reported.
     */
    public long uploadStartTime;
    /**
     * Zero means the upload is still running, so duration is measured up to the current time.
     */
    public long uploadEndTime;

    public final void setFailedReason(String reason) {
        addEventInfo("failed_reason", reason);
    }

    /**
     * Copies the prepare map and the action log into the detail JSON under fixed keys. It does
     * nothing without a detail object, skips a null or empty log, and a JSON error on one key does
     * not stop the other.
     */
    public final void attachDetailLogs() {
        JSONObject logJson;
        if (mDetailInfoJson == null) {
            return;
        }
        if (prepareLog != null && (logJson = JsonUtils.toJsonObject(prepareLog)) != null) {
            try {
                mDetailInfoJson.putOpt("prepare_log", logJson);
            } catch (JSONException ignored) {
            }
        }
        if (actionLog != null && actionLog.size() > 0) {
            JSONArray actionList = new JSONArray();
            for (int i = 0; i < actionLog.size(); i++) {
                actionList.put(actionLog.get(i));
            }
            try {
                mDetailInfoJson.putOpt("3d_action_log", actionList);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Returns whatever LivenessJNI.O0oO() gives when the native library is loaded, and the literal
     * "error" otherwise.
     */
    @Override
    public final String getNativeModelVersion() {
        int ver = LivenessConfig.DEFAULT_FLAG;
        return LivenessJNI.loaded ? LivenessJNI.O0oO() : "error";
    }

    /**
     * Same pattern as above with LivenessJNI.OOooO(), falling back to an empty string.
     */
    @Override
    public final String getParamVersion() {
        int ver = LivenessConfig.DEFAULT_FLAG;
        return LivenessJNI.loaded ? LivenessJNI.OOooO() : "";
    }

    /**
     * The detection level falls back to NORMAL when the native library is not loaded; otherwise
     * the native string must name a DetectionLevel constant, or valueOf throws.
     */
    public LivenessEventLogger(Context context) {
        // Registers the event under the LIVENESS_DETECTION name, with the same version string that
        // getSoVersion returns.
        super(context, "LIVENESS_DETECTION", "3.1.5");
        int ver = LivenessConfig.DEFAULT_FLAG;
        GuardianLivenessDetectionSDK.DetectionLevel level = LivenessJNI.loaded ? GuardianLivenessDetectionSDK.DetectionLevel.valueOf(LivenessJNI.OoOOOo()) : GuardianLivenessDetectionSDK.DetectionLevel.NORMAL;
        if (level != null) {
            addEventInfo("detectionLevel", level.name());
        }
        fullFaceCount = new AtomicInteger(0);
        distantFaceCount = new AtomicInteger(0);
        nearFaceCount = new AtomicInteger(0);
        blinkCount = new AtomicInteger(0);
        mouthCount = new AtomicInteger(0);
        leftEyeCount = new AtomicInteger(0);
        rightEyeCount = new AtomicInteger(0);
        new AtomicInteger(0);
        this.eventParams = new HashMap<>();
        addEventInfo("action_time_limit", LivenessSdk.defaultTimeout);
        addEventInfo("prepare_time_limit", LivenessSdk.maxTimeout);
        int width = 0;
        if (LivenessJNI.loaded) {
            width = LivenessJNI.OOooooO();
        }
        // A width of 0, whether from an unloaded library or from the native call, is reported as
        // 600.
        addEventInfo("result_picture_size", width == 0 ? 600 : width);
        addEventInfo("record_video_switch", Boolean.FALSE);
        // One fresh id serves as SessionState.backupPath, the event id and the single-start
        // transaction id, so all three match for an instance.
        SessionState.backupPath = generateId();
        addEventInfo("event_id", SessionState.backupPath);
        addEventInfo("sdk_single_start_transaction_id", SessionState.backupPath);
        if (coldStartTransactionId == null) {
            coldStartTransactionId = generateId();
        }
        addEventInfo("sdk_cold_start_transaction_id", coldStartTransactionId);
    }

    @Override
    public final JSONObject create(JSONObject eventJson) {
        return super.create(eventJson);
    }

    /**
     * The payload is built first; logs are then attached to the detail JSON and cleared, so the
     * next call starts with empty logs. A null result from the parent becomes an empty object, and
     * errors in the log step are swallowed so the payload is still returned.
     */
    @Override
    public final JSONObject create() {
        JSONObject eventData = create(mDetailInfoJson);
        if (eventData == null) {
            return new JSONObject();
        }
        try {
            attachDetailLogs();
            if (actionLog != null) {
                actionLog.clear();
            }
            if (prepareLog != null) {
                prepareLog.clear();
            }
        } catch (Exception ignored) {
        }
        return eventData;
    }

    /**
     * Produces ids of the form <millis>_<uuid>_android_<d>, where d is a random digit from 0 to 9,
     * for example <millis>_<uuid>_android_7.
     */
    public static String generateId() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString() + "_android_" + new Random().nextInt(10);
    }

    /**
     * Lower-cased name of the current detection type, or "prepare" before one is set; it is the
     * prefix of the per-action event keys.
     */
    public final String getActionName() {
        return this.currentDetectionType != null ? this.currentDetectionType.name().toLowerCase() : "prepare";
    }

    /**
     * Records the server verdict and, once an upload has started, its duration. A NO_RESPONSE code
     * is logged as an upload failure rather than with a server message. With a null entity, only
     * failed_times is recorded before the exception is swallowed.
     */
    public final void recordServerResult(ResultEntity serverResult) {
        try {
            addEventInfo("failed_times", failedTimes);
            failedTimes = 0;
            addEventInfo("server_detection_success", serverResult.success);
            addEventInfo("final_success", serverResult.success);
            addEventInfo("liveness_id", SessionState.token);
            if ("NO_RESPONSE".equals(serverResult.code)) {
                setFailedReason("picture_upload_failed");
            } else if (!serverResult.success) {
                addEventInfo("server_detection_failed_message", serverResult.message);
            }
            if (this.uploadStartTime == 0) {
                return;
            }
            long costTime = -1;
            if (this.uploadStartTime != 0) {
                // Example: a start of 1000 and an end of 1800 give 800 ms; with the end still 0,
                // the time up to now is used.
                costTime = this.uploadEndTime != 0 ? this.uploadEndTime - this.uploadStartTime : System.currentTimeMillis() - this.uploadStartTime;
            }
            addEventInfo("upload_picture_duration", costTime);
        } catch (Exception ignored) {
        }
    }

    /**
     * Counts a give-up. During an action, the reason is named after that action and its frame
     * count and duration are recorded; otherwise the time spent in preparation is recorded.
     */
    public final void recordGiveUp(boolean isAction) {
        giveUpTimes++;
        addEventInfo("give_up_times", giveUpTimes);
        if (isAction) {
            setFailedReason(getActionName() + "_give_up");
            recordFrameCount();
            return;
        }
        addEventInfo("prepare_duration", System.currentTimeMillis() - this.prepareStartTime);
        setFailedReason("prepare_give_up");
    }

    /**
     * Keys are prefixed with the action name, for example prepare_detection_frame_count and
     * prepare_duration before any detection type is set.
     */
    public final void recordFrameCount() {
        String actionName = getActionName();
        addEventInfo(actionName + "_detection_frame_count", this.detectionFrameCount);
        addEventInfo(actionName + "_duration", System.currentTimeMillis() - this.detectionStartTime);
    }

    /**
     * Only the three capture steps log a numbered start event; null and other steps are ignored.
     * Example: the second blink start is logged as blink_detection_start_2.
     */
    public final void recordActionStart(LivenessStep step) {
        if (step == null) {
            return;
        }
        switch (step) {
            case DISTANT_FACE_CAPTURE:
                int distantIndex = this.distantFaceCount.incrementAndGet();
                addWorkflowEvent(null, step.name().toLowerCase() + "_start_" + distantIndex);
                break;
            case NEAR_FACE_CAPTURE:
                int nearIndex = this.nearFaceCount.incrementAndGet();
                addWorkflowEvent(null, step.name().toLowerCase() + "_start_" + nearIndex);
                break;
            case BLINK_DETECTION:
                int blinkIndex = this.blinkCount.incrementAndGet();
                addWorkflowEvent(null, step.name().toLowerCase() + "_start_" + blinkIndex);
                break;
        }
    }

    /**
     * Stores the full stack trace under a key made unique by a random UUID, so repeated exceptions
     * do not overwrite each other.
     */
    public final void recordException(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            String eventName = sw.toString();
            addEventInfo("exception_" + UUID.randomUUID(), eventName);
        } catch (Exception ignored) {
        } finally {
            pw.close();
        }
    }

    /**
     * Final pass before the payload is built. It hands the frame logs to FrameLogStore, adds
     * camera counts, the workflow, upload time and model costs, closes any pending auth as given
     * up, and applies the user's give-up. An error skips the remaining steps, but the frame pairs
     * are still released.
     */
    public final void finishReport() {
        try {
            FrameLogStore.fillFrameLogs(this.leftFrames == null ? null : (ArrayList) this.leftFrames.second, this.rightFrames == null ? null : (ArrayList) this.rightFrames.second, this.mouthFrames == null ? null : (ArrayList) this.mouthFrames.second);
            addEventInfo("camera_frame_count", this.cameraFrameCount);
            addEventInfo("camera_discard_frame_count", this.cameraDiscardFrameCount);
            addEventInfo("workflow", this.workflow);
            if (this.uploadStartTime != 0) {
                long costTime = -1;
                if (this.uploadStartTime != 0) {
                    costTime = this.uploadEndTime != 0 ? this.uploadEndTime - this.uploadStartTime : System.currentTimeMillis() - this.uploadStartTime;
                }
                addEventInfo("upload_picture_duration", costTime);
            }
            recordModelCosts();
            if (mOnAuth) {
                onAuthFinish(false, "auth_give_up");
            }
            if (this.successActionList != null) {
                addEventInfo("success_action_list", this.successActionList);
            }
            if (this.userGaveUp) {
                giveUpTimes++;
                addEventInfo("give_up_times", giveUpTimes);
                SessionState.setErrorType(LivenessError.USER_GIVE_UP);
                setFailedReason("upload_picture_give_up");
            }
        } catch (Exception ignored) {
        }
        // These are cleared outside the try block, so the frame lists are dropped even when
        // reporting fails.
        this.leftFrames = null;
        this.rightFrames = null;
        this.mouthFrames = null;
    }

    /**
     * Reports the stored max, min and average costs for model, compression and frame exactly as
     * callers set them; no values are computed here.
     */
    public final void recordModelCosts() {
        addEventInfo("model_max_cost", this.modelMaxCostMs);
        addEventInfo("model_min_cost", this.modelMinCost);
        addEventInfo("model_avg_cost", this.modelAvgCost);
        addEventInfo("compress_max_cost", this.compressMaxCostMs);
        addEventInfo("compress_min_cost", this.compressMinCost);
        addEventInfo("compress_avg_cost", this.compressAvgCost);
        addEventInfo("frame_avg_cost", this.frameAvgCost);
    }

    /**
     * Synchronized so entries from several threads are appended one at a time. Each entry holds n
     * (name), t (absolute millis), r (millis since BEFORE_INIT) and an optional e. A BEFORE_INIT
     * event resets the base first, so its own r is about 0; an event 300 ms later gets r = 300.
     */
    public final synchronized void addWorkflowEvent(Object obj, String event) {
        if (event.equalsIgnoreCase(AuthStage.BEFORE_INIT.name())) {
            this.beforeInitTime = System.currentTimeMillis();
        }
        long time = System.currentTimeMillis();
        JSONObject workflowEvent = new JSONObject();
        JsonUtils.putOpt(workflowEvent, "n", event);
        JsonUtils.putOpt(workflowEvent, "t", time);
        JsonUtils.putOpt(workflowEvent, "r", time - this.beforeInitTime);
        if (obj != null) {
            JsonUtils.putOpt(workflowEvent, "e", obj);
        }
        this.workflow.put(workflowEvent);
    }

    @Override
    public final String getSoVersion() {
        return "3.1.5";
    }
}
