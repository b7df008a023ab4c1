/*
 * Holds four process-wide static JSON arrays of log entries. fillFrameLogs replaces each of the
 * three frame logs with a fresh array holding the items of the matching list, and clearFrameLogs
 * resets all four to empty arrays.
 */
package app.liveness;

import java.util.ArrayList;

import org.json.JSONArray;

public final class FrameLogStore {

    public static JSONArray successActionList = new JSONArray();

    public static JSONArray preProcessFrameLog = new JSONArray();
    public static JSONArray modelFrameLog = new JSONArray();
    public static JSONArray cameraFrameLog = new JSONArray();

    public static void fillFrameLogs(ArrayList preProcessFrames,
                              ArrayList modelFrames,
                              ArrayList cameraFrames) {
        try {
            // A null list leaves its log as it was. Each list has its own catch, so an exception
            // in one list still lets the others be copied, although the failing log may hold only
            // part of its list.
            if (preProcessFrames != null) {
                preProcessFrameLog = new JSONArray();
                for (int i = 0; i < preProcessFrames.size(); i++) {
                    preProcessFrameLog.put(preProcessFrames.get(i));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (modelFrames != null) {
                modelFrameLog = new JSONArray();
                for (int i = 0; i < modelFrames.size(); i++) {
                    modelFrameLog.put(modelFrames.get(i));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            if (cameraFrames != null) {
                cameraFrameLog = new JSONArray();
                for (int i = 0; i < cameraFrames.size(); i++) {
                    cameraFrameLog.put(cameraFrames.get(i));
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static void clearFrameLogs() {
        // successActionList is reset here but is never filled by fillFrameLogs.
        successActionList = new JSONArray();
        preProcessFrameLog = new JSONArray();
        modelFrameLog = new JSONArray();
        cameraFrameLog = new JSONArray();
    }
}
