/*
 * Reads settings from the native library and falls back to fixed values when it is not loaded: no
 * float array, compress quality 100, JPEG format and no config JSON.
 */
package app.liveness;

import ai.advance.common.utils.JsonUtils;

import android.graphics.Bitmap;

import org.json.JSONObject;

public final class NativeConfig extends LivenessJNI {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public static float[] getNativeFloatArray() {
        return loaded ? OOooooO0() : null;
    }

    public static int getCompressQuality() {
        return loaded ? OOoooOO0000() : 100;
    }

    public static Bitmap.CompressFormat getCompressFormat() {
        if (loaded) {
            return OOoooOO000() ? Bitmap.CompressFormat.WEBP :
                    Bitmap.CompressFormat.JPEG;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }

    public static JSONObject getConfigJson() {
        if (loaded) {
            String json = OoOOOoO00();
            // A string that is not JSON, or that fails to parse, also gives null, the same as an
            // unloaded library, so callers must handle null.
            if (JsonUtils.isJson(json)) {
                try {
                    return new JSONObject(json);
                } catch (Exception ignored) {

                }
            }
        }
        return null;
    }

}
