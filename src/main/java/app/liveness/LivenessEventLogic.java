/*
 * Supplies the liveness-specific hooks that EventTrackingLogic calls: log file suffix, cached
 * action images, an upload-picture flag, frame logs and native upload calls. Each native call
 * first reads NativeLoader.state, then runs only if LivenessJNI.loadSoSuccess is set, and
 * otherwise returns null or skips the step. saveCustomizedInfo copies three frame logs from
 * LivenessResultCache into the upload parameters. When the same object reaches
 * uploadCustomizedInfo, those lists are read back, sent through a native call, and the returned
 * fileId is written into log.info.detail, together with the id, size and upload time of any
 * recorded video.
 */
package app.liveness;

import ai.advance.common.entity.BaseResultEntity;
import ai.advance.common.utils.FileUtil;
import ai.advance.common.utils.JsonUtils;
import ai.advance.common.utils.SystemUtil;
import ai.advance.core.EventTrackingLogic;
import ai.advance.event.DeviceInfo;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LivenessEventLogic extends EventTrackingLogic {
    public final Context context;

    public LivenessEventLogic(Context context) {
        this.context = context;
    }

    @Override
    public final String getLogFileEndFix() {
        return ".livelg";
    }

    @Override
    public final JSONArray getImageBase64JSONArray() {
        JSONArray successActions;
        // Reads the shared static under the cache class lock; the array reference itself is
        // returned.
        synchronized (LivenessResultCache.class) {
            successActions = LivenessResultCache.successActions;
        }
        return successActions;
    }

    @Override
    public final boolean uploadPicture() {
        // The flag is stored under the name "l". A missing or empty value allows uploads; any
        // other text gives true only for "true" in any case, so "yes" gives false.
        String result = FileUtil.readFile(context, "l");
        if (result == null || TextUtils.isEmpty(result)) {
            return true;
        }
        return Boolean.parseBoolean(result);
    }

    @Override
    public final void clearCache() {
        LivenessResultCache.clearFrameLogs();
    }

    @Override
    public final String nativeUploadMultiImage(String uploadParam, String timeStamp) {
        // the loader class is touched before the native flag is read
        int loaderState = NativeLoader.state;
        // Returns null when the native library did not load.
        if (LivenessJNI.loadSoSuccess) {
            return LivenessJNI.oOo0oO(uploadParam, timeStamp);
        }
        return null;
    }

    @Override
    public final String nativeGeneralUploadLog(String key, String businessSerial, String eventTracking, String runEnv, long timeStart, long timeEnd) {
        int loaderState = NativeLoader.state;
        if (LivenessJNI.loadSoSuccess) {
            return LivenessJNI.Oo0o0(key, businessSerial, eventTracking, runEnv, timeStart, timeEnd);
        }
        return null;
    }

    @Override
    public final void uploadCustomizedInfo(JSONObject uploadParam) {
        // Base-class processing runs before the video and frame data are added.
        super.uploadCustomizedInfo(uploadParam);
        try {
            int loaderState = NativeLoader.state;
            if (LivenessJNI.loadSoSuccess && LivenessJNI.OOOooOo0()) {
                long time = System.currentTimeMillis();
                byte[] videoByte = VideoRecorder2.readAndDeleteFile(this.context);
                // A null result skips all video fields.
                if (videoByte != null) {
                    JSONObject detail = uploadParam.optJSONObject(EventTrackingLogic.JSON_KEY_LOG).optJSONObject("info").optJSONObject("detail");
                    // On failure the detail's failed_reason is passed to the native call. If that
                    // key is missing, getString throws and the outer catch skips the video fields.
                    String livenessErrorMsg = LivenessState.isSuccess() ? "" : detail.getString("failed_reason");
                    String videoId = null;
                    try {
                        videoId = LivenessJNI.O0o0Oo0(videoByte, LivenessState.isSuccess() ? "" : livenessErrorMsg);
                    } catch (Exception e) {
                        // do nothing
                    }
                    // videoId stays null if the native call threw.
                    JsonUtils.putOpt(detail, "video_id", videoId);
                    JsonUtils.putOpt(detail, "video_byte_count", videoByte.length);
                    // Elapsed time covers reading the file and the native upload; a start at 1000
                    // ms and an end at 1850 ms records 850.
                    JsonUtils.putOpt(detail, "upload_video_cost", System.currentTimeMillis() - time);
                }
            }
        } catch (final Exception e) {
            // do nothing
        }

        // Same gate as saveCustomizedInfo, so the frame lists below are present only when that
        // gate also passed.
        if (!LivenessJNI.loadSoSuccess || !LivenessJNI.OOOOOOOooO() || !isGoodNetworkType()) {
            return;
        }
        JSONArray leftEyeList = uploadParam.optJSONArray("leftEyeList");
        if (leftEyeList == null) {
            leftEyeList = new JSONArray();
        }
        JSONArray rightEyeList = uploadParam.optJSONArray("rightEyeList");
        if (rightEyeList == null) {
            rightEyeList = new JSONArray();
        }
        JSONArray mouthList = uploadParam.optJSONArray("mouthList");
        if (mouthList == null) {
            mouthList = new JSONArray();
        }
        // Absent keys become empty arrays; when all three lengths are 0, nothing is sent.
        if (leftEyeList.length() + rightEyeList.length() + mouthList.length() <= 0) {
            return;
        }
        String response = null;
        if (LivenessJNI.loadSoSuccess) {
            // The liveness id is sent only on success, and an empty string otherwise.
            response = LivenessJNI.oOo0oOOOO(leftEyeList.toString(), rightEyeList.toString(), mouthList.toString(),
                    LivenessState.isSuccess(), DeviceInfo.getDeviceToken(context),
                    LivenessState.isSuccess() ? LivenessState.livenessId : "", SystemUtil.getLocale());
        }
        // A null or non-JSON response leaves uploadParam unchanged.
        if (JsonUtils.isJson(response)) {
            BaseResultEntity entity = JsonUtils.parseResponse(response, BaseResultEntity.class);
            if (entity.success && JsonUtils.isJson(entity.data)) {
                try {
                    String fileId = JsonUtils.getString(new JSONObject(entity.data), "fileId");
                    JSONObject log = uploadParam.optJSONObject(EventTrackingLogic.JSON_KEY_LOG);
                    JSONObject info = log.optJSONObject("info");
                    JSONObject detail = info.optJSONObject("detail");
                    detail.putOpt("action_pictures_file_id", fileId);
                    // These puts reattach the same nested objects, so only the new fileId changes
                    // the tree.
                    info.putOpt("detail", detail);
                    log.putOpt("info", info);
                    uploadParam.putOpt(EventTrackingLogic.JSON_KEY_LOG, log);
                } catch (JSONException e) {
                    // do nothing
                }
            }
        }
    }

    @Override
    public final void saveCustomizedInfo(JSONObject uploadParam) {
        super.saveCustomizedInfo(uploadParam);
        int loaderState = NativeLoader.state;
        if (!LivenessJNI.loadSoSuccess || !LivenessJNI.OOOOOOOooO() || !isGoodNetworkType()) {
            return;
        }
        // The list names do not match their sources: preprocessing, model and camera frame logs
        // are stored under these keys, and uploadCustomizedInfo reads them back by the same names.
        JsonUtils.putOpt(uploadParam, "leftEyeList", LivenessResultCache.preProcessFrameLog);
        JsonUtils.putOpt(uploadParam, "rightEyeList", LivenessResultCache.modelFrameLog);
        JsonUtils.putOpt(uploadParam, "mouthList", LivenessResultCache.cameraFrameLog);
    }

    @Override
    public final Context getApplicationContext() {
        // Returns the context given to the constructor as is.
        return context;
    }
}
