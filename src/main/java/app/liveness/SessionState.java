/*
 * Keeps the current session's outcome in static fields shared across the package: paths, token,
 * result entity and an error code. setErrorType stores an error's name, isSuccess reads the
 * result, and getFailureCode combines both in a fixed order of priority.
 */
package app.liveness;

import aai.liveness.http.entity.ResultEntity;

import ai.advance.common.entity.BaseResultEntity;
import ai.advance.common.utils.BitmapUtil;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Global detection state for the current session.
 */
public final class SessionState {

    public static String imagePath;
    public static String backupPath;
    public static String token;
    public static BaseResultEntity result;
    public static String errorCode;
    /**
     * Name of the cache file in the app's files directory.
     */
    public static String cacheFileName;

    public static final ArrayList pendingLogs = new ArrayList<>();

    /**
     * Sets the full session data set.
     */
    public static void setSessionData(String imagePath,
                               String backupPath,
                               String cacheFileName,
                               String token,
                               ResultEntity result) {
        SessionState.token = token;
        // When the native format is WEBP, imagePath is stored as the result of webpToJpeg. The
        // other two paths are converted too, but their return values are not kept.
        boolean isJpeg = NativeConfig.getCompressFormat() == Bitmap.CompressFormat.JPEG;
        SessionState.imagePath = isJpeg ? imagePath : BitmapUtil
                .webpToJpeg(
                        imagePath);
        if (!isJpeg) {
            BitmapUtil.webpToJpeg(backupPath);
        }
        SessionState.result = result;
        if (!isJpeg) {
            BitmapUtil.webpToJpeg(cacheFileName);
        }
    }

    public static String getFailureCode() {
        // The order of priority is: success gives null, then an explicit errorCode, then a
        // non-empty result.code, and otherwise "UNDEFINED".
        if (isSuccess()) {
            return null;
        }
        if (errorCode != null) return errorCode;
        if (result != null && !TextUtils.isEmpty(result.code)) {
            return result.code;
        }
        return LivenessError.UNDEFINED.toString();
    }

    public static boolean isSuccess() {
        return result != null && result.success;
    }

    public static void setErrorType(LivenessError error) {
        // The enum name is stored so that it compares equal to LivenessError.X.name(); any earlier
        // code is overwritten.
        errorCode = error.name();
    }

}
