/*
 * Sends the device id to native code only when the token client reports errorId 0, and turns a
 * null id into an empty string first. The session passed to the constructor is not kept.
 */
package app.liveness;

import com.galbenia.vangogh.face.DVTokenClient;

public final class TokenInitListener implements DVTokenClient.InitResultListener {

    public TokenInitListener(LivenessSession livenessSession) {
    }

    @Override
    public final void onResult(String deviceId, int errorId) {
        if (errorId == 0) {
            if (deviceId == null) {
                deviceId = "";
            }
            LivenessJNI.OoOoOoo(deviceId);
        }
    }
}
