/*
 * Static setup and query entry points for the SDK. init rejects an empty market alias, initializes
 * the base SDK and then passes the package name, device token and region to native code.
 * getCameraId and isDeviceSupported choose the camera and check it, and initNative and
 * getNativeValue forward to native calls. Every native call is guarded by LivenessJNI.loaded, so
 * without the library these methods skip native work, or return null or false.
 */
package app.liveness;

import ai.advance.common.utils.BitmapUtil;
import ai.advance.common.utils.CameraUtils;
import ai.advance.common.utils.LogUtil;
import ai.advance.event.DeviceInfo;
import ai.advance.liveness.lib.Market;
import ai.advance.sdk.GuardianSDK;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points of the liveness SDK.
 */
public final class LivenessSdk extends GuardianSDK {

    public static boolean initialized;

    public static List pendingFiles = new ArrayList<>();

    public static long defaultTimeout = 10000L;

    public static final long maxTimeout;

    /**
     * Id of the front camera.
     */
    public static final int frontCameraId;

    public static final int maxFrameCount;

    static {
        // The timeouts are in milliseconds: the default is 10000 (10 s) and the maximum is 50000
        // (50 s). The front camera id is looked up once, when the class loads.
        maxTimeout = 50000L;
        frontCameraId = CameraUtils.getFrontCameraId();
        maxFrameCount = 60;
    }

    public static void initNative() {
        // Static read that triggers class initialization.
        int flag = NativeConfig.DEFAULT_FLAG;
        if (!LivenessJNI.loaded) return;
        LivenessJNI.oOOOo0oO("");
        LivenessJNI.oOo0Oo("");
    }

    public static int getCameraId() {
        // On an emulator the back camera is used instead of the front one.
        if (GuardianSDK.isEmulator) {
            return BitmapUtil.getBackCameraId();
        }
        return frontCameraId;
    }

    /**
     * Initializes the SDK.
     */
    public static void init(Application application, Market region) {
        if (!TextUtils.isEmpty("")) {
            LogUtil.sdkLogE("Static key authentication method is not secure, we will no longer support this authentication method in the future, please use license authentication method as soon as possible.");
        }
        final String regionAlias = region.getAlias();
        // A null or empty alias throws before any initialization takes place.
        if (TextUtils.isEmpty(regionAlias)) {
            throw new RuntimeException("Market alias can not be empty!");
        }
        initGuardianSDK(application);
        String pkgName = application.getPackageName();
        String aid = DeviceInfo.getDeviceToken(application);
        int flag = NativeConfig.DEFAULT_FLAG;
        boolean sdkLoaded = LivenessJNI.loaded;
        if (sdkLoaded) {
            LivenessJNI.OoOo0OoO("", "", "3.1.5", pkgName, aid);
        }
        if (sdkLoaded) {
            // The third argument is true only when the region alias equals the Singapore market's
            // alias.
            LivenessJNI.oOoOoOo00(regionAlias, "release", Market.Singapore.getAlias().equals(regionAlias));
        }
    }
    /**
     * Checks whether the current device's camera hardware is supported.
     */
    public static boolean isDeviceSupported() {
        boolean sdkLoaded = LivenessJNI.loaded;
        boolean supported = sdkLoaded && CameraUtils.getTargetCameraInfo(getCameraId()) != null;
        if (!supported) {
            // Recording DEVICE_NOT_SUPPORT in SessionState makes getFailureCode report it later.
            SessionState.setErrorType(LivenessError.DEVICE_NOT_SUPPORT);
        }
        return supported;
    }

    /**
     * Returns the native value for the given key, or null if the library is not loaded.
     */
    public static String getNativeValue(String key) {
        int flag = NativeConfig.DEFAULT_FLAG;
        if (!LivenessJNI.loaded) return null;
        return LivenessJNI.O0OO0oOo0(key);
    }
}
