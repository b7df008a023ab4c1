/*
 * Holds the timing and outcome measurements of one network request as a mutable bean. Callers fill
 * each value through its setter, then read them back one by one, as a JSONObject from getTimeCost,
 * as JSON text from getJson, or as text from toString. Nothing is computed or checked inside the
 * class, so every field keeps whatever was last set, or zero and null before any setter runs.
 */
package ai.advance.network;

import org.json.JSONObject;

public class TimeCostDetails {

    /**
     * Start and idle times are stored exactly as given, with no unit or clock applied here, so
     * they must come from the same source as endTime for any difference between them to mean
     * anything.
     */
    private long startTime;
    private long idleTime;
    private int httpCode; //http status code
    private String failedMessage;

    /**
     * Each per-phase cost is independent of the others, and nothing here adds them up or compares
     * them with totalCostTime.
     */
    private long dnsCostTime;
    private long requestHeaderCostTime;
    private long requestBodyCostTime;
    private long connectCostTime;
    private long responseCostTime;
    private long endTime;

    /**
     * Kept as an int, unlike the long timing fields, so a length above Integer.MAX_VALUE cannot be
     * stored here.
     */
    private int contentLength;
    /**
     * Set directly by the caller rather than derived, so it can differ from endTime minus
     * startTime or from the sum of the phase costs.
     */
    private long totalCostTime;

    public long getConnectCostTime() {
        return connectCostTime;
    }

    public int getContentLength() {
        return contentLength;
    }

    public long getDnsCostTime() {
        return dnsCostTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public long getIdleTime() {
        return idleTime;
    }

    /**
     * Builds a fresh JSONObject through getTimeCost on each call, so the text reflects the field
     * values at that moment.
     */
    public String getJson() {
        return getTimeCost().toString();
    }

    public long getRequestBodyCostTime() {
        return requestBodyCostTime;
    }

    public long getRequestHeaderCostTime() {
        return requestHeaderCostTime;
    }

    public long getResponseCostTime() {
        return responseCostTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Copies all twelve fields into a new object under keys named after the fields, so later
     * setter calls do not change an object already returned.
     */
    public JSONObject getTimeCost() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startTime", startTime);
            jsonObject.put("idleTime", idleTime);
            jsonObject.put("httpCode", httpCode);
            jsonObject.put("failedMessage", failedMessage);
            jsonObject.put("dnsCostTime", dnsCostTime);
            jsonObject.put("requestHeaderCostTime", requestHeaderCostTime);
            jsonObject.put("requestBodyCostTime", requestBodyCostTime);
            jsonObject.put("connectCostTime", connectCostTime);
            jsonObject.put("responseCostTime", responseCostTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("contentLength", contentLength);
            jsonObject.put("totalCostTime", totalCostTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public long getTotalCostTime() {
        return totalCostTime;
    }

    public void setConnectCostTime(long connectCostTime) {
        this.connectCostTime = connectCostTime;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setDnsCostTime(long dnsCostTime) {
        this.dnsCostTime = dnsCostTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public void setRequestBodyCostTime(long requestBodyCostTime) {
        this.requestBodyCostTime = requestBodyCostTime;
    }

    public void setRequestHeaderCostTime(long requestHeaderCostTime) {
        this.requestHeaderCostTime = requestHeaderCostTime;
    }

    public void setResponseCostTime(long responseCostTime) {
        this.responseCostTime = responseCostTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalCostTime(long totalCostTime) {
        this.totalCostTime = totalCostTime;
    }

    @Override
    public String toString() {
        // Gives every field as name=value text; code that must parse the values can use getJson
        // instead, whose keys match the field names.
        return "TimeCostDetails{" +
                "startTime=" + startTime +
                ", idleTime=" + idleTime +
                ", httpCode=" + httpCode +
                ", failedMessage='" + failedMessage + '\'' +
                ", dnsCostTime='" + dnsCostTime +
                "', requestHeaderCostTime='" + requestHeaderCostTime +
                "', requestBodyCostTime='" + requestBodyCostTime +
                "', connectCostTime='" + connectCostTime +
                "', responseCostTime='" + responseCostTime +
                "', endTime=" + endTime +
                ", contentLength=" + contentLength +
                ", totalCostTime='" + totalCostTime +
                '\'' +
                '}';
    }
}
