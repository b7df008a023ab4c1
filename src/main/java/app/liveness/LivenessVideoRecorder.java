/*
 * Starts at most one video recording per instance. It creates a recorder, applies optional encoder
 * settings from the JSON returned by LivenessJNI.OoOoO000(), and starts encoding to the given file
 * for LivenessSdk.videoSeconds, storing the file name in SessionState.
 */
package app.liveness;

import ai.advance.common.camera.VideoRecorder;
import ai.advance.common.utils.JsonUtils;

import android.os.Build;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LivenessVideoRecorder {
    public VideoRecorder recorder;

    public JSONObject config;

    /**
     * Returns false and changes nothing if a recorder already exists. Config values that are zero
     * or missing leave the recorder defaults in place, and a string that is not JSON skips the
     * whole settings block.
     */
    public final boolean startRecording(String cacheFileName) throws JSONException {
        if (this.recorder != null) {
            return false;
        } else {
            this.recorder = new VideoRecorder();
            this.recorder.setVideoRotation(0);
            String config = null;
            int ver = LivenessConfig.DEFAULT_FLAG;
            if (LivenessJNI.loaded) config = LivenessJNI.OoOoO000();
            if (JsonUtils.isJson(config)) {
                JSONObject configJson = new JSONObject(config);
                int bitRate = JsonUtils.getInt(configJson, "bitRate");
                if (bitRate != 0) {
                    this.recorder.setBitRate(bitRate);
                }
                int frameRate = JsonUtils.getInt(configJson, "frameRate");
                if (frameRate != 0) {
                    this.recorder.setFrameRate(frameRate);
                }
                int encodeQueueMaxSize = JsonUtils.getInt(configJson, "encodeQueueMaxSize");
                if (encodeQueueMaxSize != 0) {
                    this.recorder.setEncodeQueueMaxSize(encodeQueueMaxSize);
                }
                // Color format 19 is preferred only when Build.MODEL matches an entry in this
                // list.
                JSONArray colorModelList = configJson.optJSONArray("color19DeviceModelList");
                if (colorModelList != null) {
                    for (int i = 0; i < colorModelList.length(); i++) {
                        if (Build.MODEL.equals(colorModelList.getString(i))) {
                            this.recorder.setPriorityColorFormat(19);
                        }
                    }
                }
            }

            // The time limit is given in milliseconds; for example, a videoSeconds of 5 passes
            // 5000.
            int frameRate = 300;
            final File file = new File(cacheFileName);
            this.recorder.startEncoding(frameRate, frameRate, LivenessSdk.videoSeconds * 1000, file);
            SessionState.cacheFileName = file.getName();
            return true;
        }
    }
}
