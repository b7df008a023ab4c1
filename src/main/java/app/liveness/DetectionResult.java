/*
 * Plain mutable holder for one detection outcome: the step, pass and finish flags, score, frame
 * index, face data, result JSON and file path.
 */
package app.liveness;

import app.liveness.enums.LivenessStep;

import org.json.JSONObject;

public final class DetectionResult {
    public boolean completed;
    public String filePath;
    public Detector.WarnCode warnCode;
    public boolean passed;
    public LivenessStep actionType;
    public boolean finished;
    public double score;
    public JSONObject resultJson;
    public int frameIndex;
    public FaceInfo faceInfo;
}
