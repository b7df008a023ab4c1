/*
 * Reports whether any camera on the device can produce depth output. It looks up the first
 * back-facing and first front-facing camera through the system CameraManager, then checks the
 * capabilities each one advertises. Exceptions from the camera service are swallowed, so a failed
 * lookup reads as "no such camera" or "not supported".
 */
package ai.advance.common.utils;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2Utils {

    public static boolean isDepthImageSupported(Context context) {
        String backCameraId = findCameraIdByFacing(context, CameraCharacteristics.LENS_FACING_BACK);
        String frontCameraId = findCameraIdByFacing(context, CameraCharacteristics.LENS_FACING_FRONT);

        // The string id is parsed to an int here and turned back into a string by the overload.
        // The && skips that check when no camera of this facing was found.
        boolean backDepthAvailable = backCameraId != null && isDepthImageSupported(context, Integer.parseInt(backCameraId));
        boolean frontDepthAvailable = frontCameraId != null && isDepthImageSupported(context,  Integer.parseInt(frontCameraId));

        return backDepthAvailable || frontDepthAvailable;
    }

    /**
     * Returns true as soon as the camera's REQUEST_AVAILABLE_CAPABILITIES contains DEPTH_OUTPUT.
     */
    public static boolean isDepthImageSupported(Context context, int cameraId) {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));

            int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);

            if (capabilities != null) {
                for (int capability : capabilities) {
                    if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        // Reached when the capability array is null, has no depth entry, or any step above threw.
        return false;
    }

    /**
     * Returns the first id in getCameraIdList order whose LENS_FACING equals facing. Returns null
     * if none matches or the camera service throws.
     */
    private static String findCameraIdByFacing(Context context, int facing) {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIds = cameraManager.getCameraIdList();

            for (String id : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    return id;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
}
