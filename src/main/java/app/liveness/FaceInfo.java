package app.liveness;

import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Face detection information.
 */
public final class FaceInfo {
    public final RectF position = new RectF();
    public RectF eyeBox;
    public RectF mouthBox;
    /**
     * Mouth-open probability starts at -1, which marks it as not set; the other values start at 0.
     */
    public float yaw = 0;
    public float faceQuality = 0;
    public float mouthOpenProb = -1;
    /**
     * Face landmark points.
     */
    public PointF[] landmarks;

    /**
     * Parses a RectF from a JSON array at the given key.
     * Returns null if the key is missing or the array length is not 4.
     */
    public static RectF parseRect(String key, JSONObject json) {
        JSONArray arr = json.optJSONArray(key);
        // Returns null for a missing array or one whose length is not 4. Entries that are not
        // numbers become NaN.
        if (arr == null || arr.length() != 4) return null;
        RectF rect = new RectF();
        rect.left = (float) arr.optDouble(0);
        rect.top = (float) arr.optDouble(1);
        rect.right = (float) arr.optDouble(2);
        rect.bottom = (float) arr.optDouble(3);
        return rect;
    }

    @Override
    public final String toString() {
        return "FaceInfo{ position=" + position.toShortString()
                + ", yaw=" + yaw
                + ", faceQuality=" + faceQuality
                + ", mouthOpenProb=" + mouthOpenProb
                + '}';
    }
}
