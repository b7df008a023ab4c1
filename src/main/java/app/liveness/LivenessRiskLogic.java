/*
 * Feeds liveness session data into the WifiAndBLEScanLogic risk-info collection. extras adds the
 * session token, success flag and failure code, and log uploads go through one native call. The
 * other overrides return a fixed business type, log file suffix and version, and use the SDK's
 * application context.
 */
package app.liveness;

import ai.advance.core.WifiAndBLEScanLogic;
import ai.advance.sdk.GuardianSDK;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class LivenessRiskLogic extends WifiAndBLEScanLogic {
    @Override
    public final Map extras() {
        HashMap map = new HashMap();
        // Concatenating with "" stores a null token or failure code as the text "null", not as
        // null.
        map.put("liveness_id", "" + SessionState.token);
        map.put("liveness_success", SessionState.isSuccess());
        map.put("liveness_error_code", "" + SessionState.getFailureCode());
        return map;
    }

    @Override
    public final String nativeGeneralUploadLog(String token, String traceId, String value, String fileName, long modifyTime, long fileSize) {
        // Reading this field makes sure the native holder class is initialised before the JNI call
        int nativeState = LivenessNative.state;
        if (LivenessJNI.loaded) {
            return LivenessJNI.Oo0o0(token, traceId, value, fileName, modifyTime, fileSize);
        }
        // Returns null whenever the native library is not loaded, so no upload takes place.
        return null;
    }

    @Override
    public final String bizType() {
        return "LIVENESS_RISK_INFO";
    }

    @Override
    public final void clearCache() {
    }

    @Override
    public final Context getApplicationContext() {
        return GuardianSDK.getApplicationContext();
    }

    @Override
    public final String getLogFileEndFix() {
        return ".rsk";
    }

    @Override
    public final String version() {
        return "1.0";
    }
}
