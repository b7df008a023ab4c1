/*
 * Sends one HTTP request at a time over an HttpURLConnection wrapped by Firebase Performance
 * instrumentation, and times each phase in a TimeCostDetails. call runs the phases in order on the
 * caller's thread: open the connection, set method and headers, write an optional POST body,
 * connect, read. sendRequest reports the outcome through a callback posted to the main thread.
 * sendRequestSync returns the shared AAIResponse instead. The request, connection, timing object
 * and response live in fields reused across calls, so a later call overwrites the earlier results.
 * Interceptors from the Builder post-process successful response bodies.
 */
package ai.advance.network;

import ai.advance.network.interceptor.InterceptorHandler;
import ai.advance.network.interceptor.NetworkInterceptor;
import ai.advance.network.requestbody.AAIRequestBody;
import ai.advance.network.ssl.CertPinning;
import ai.advance.network.ssl.TimingSSLSocketFactory;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class AAIHttpClient implements HttpClient {

    private AAIRequest mAAIRequest;
    private final MainThreadExecutor mMainThreadExecutor = new MainThreadExecutor();
    private final String mBaseUrl;
    private final int mTimeout;
    private final InterceptorHandler mInterceptorHandler = new InterceptorHandler();
    private final TimeCostDetails mTimeCost = new TimeCostDetails();
    private final long mCreateTime = System.currentTimeMillis();
    /**
     * The response holds the same TimeCostDetails instance, so timings written during call are
     * visible through it.
     */
    private final AAIResponse mAaiResponse = new AAIResponse(null, mTimeCost);
    private HttpURLConnection mConnection;
    /**
     * -1 means no socket factory has reported a connect time. Any other value overrides the
     * connect cost when call finishes.
     */
    private int mSocketConnectTime = -1;

    private AAIHttpClient(Builder builder) {
        // A process-wide JVM property for the keep-alive pool size, set again on every
        // construction.
        System.setProperty("http.maxConnections", String.valueOf(30));
        mBaseUrl = builder.baseUrl;
        mTimeout = builder.timeout;
        final List<NetworkInterceptor> networkInterceptorList = builder.interceptorList;
        if (!networkInterceptorList.isEmpty()) {
            for (NetworkInterceptor interceptor : networkInterceptorList) {
                mInterceptorHandler.addInterceptor(interceptor);
            }
        }
    }

    private String getRealUrl(String path) {
        // Paths starting with "http", which includes "https", are used as absolute URLs. Other
        // paths are appended to the base URL with no separator added, so base "B/" and path "x"
        // give "B/x".
        if (path.startsWith("http")){
            return path;
        } else {
            String realUrl = mBaseUrl + path;
            return realUrl;
        }
    }

    /**
     * The order matters: dns creates mConnection, and method and headers must be set before
     * writeRequestBody opens the output stream, because HttpURLConnection rejects request property
     * changes once connected.
     */
    private void call(final NetworkCallback callback) {
        final long startTime = System.currentTimeMillis();
        mTimeCost.setStartTime(startTime);
        try {
            // DNS
            dns(mTimeCost);

            // request header
            writeRequestHeaders(mTimeCost, mConnection);

            // request body
            writeRequestBody(mTimeCost, mConnection);

            // connect
            mConnection.connect();

            // read response
            final String response = readResponse(mTimeCost, mConnection, callback);

            mAaiResponse.setResponse(response);

        } catch (InterruptedException e) {
            // Mapped to error code "-1" and HTTP code -1.
            setFailed(mConnection, "-1", "Network is canceled", -1, null, callback);
        } catch (NetworkFailedException e) {
            // The request reached the server, so HTTP code 200 is recorded alongside the
            // exception's own code and response text.
            setFailed(mConnection, e.getCode(), e.getMessage(), 200, e.getResponse(), callback);
        } catch (Exception e) {
            // Every other failure, including one before mConnection exists, becomes error code
            // "-2".
            setFailed(mConnection, "-2", e.getMessage(), -2, null, callback);
        } finally {
            final long endTime = System.currentTimeMillis();
            mTimeCost.setTotalCostTime(endTime - startTime);
            mTimeCost.setEndTime(endTime);
            // Only a time reported by CertPinning or the timing socket factory replaces the
            // connect cost.
            if (mSocketConnectTime != -1) {
                mTimeCost.setConnectCostTime(mSocketConnectTime);
            }
            if (mConnection != null) {
                mConnection.disconnect();
            }
        }
    }

    /**
     * Cancels with interruption only while the future is still pending. Otherwise returns false
     * without touching it.
     */
    private boolean cancelFuture(Future<Void> requestFuture) {
        if (requestFuture != null && !requestFuture.isDone() && !requestFuture.isCancelled()) {
            return requestFuture.cancel(true);
        } else {
            return false;
        }
    }

    /**
     * Passed to CertPinning as the callback for the pinned path. It and updateSocketConnectTime
     * both just store the reported time.
     */
    private void setSocketConnectTime(final int connectTime) {
        mSocketConnectTime = connectTime;
    }

    private void updateSocketConnectTime(final int connectTime) {
        mSocketConnectTime = connectTime;
    }

    /**
     * Builds the URL and opens, but does not connect, the connection. The elapsed time is stored
     * as the DNS cost.
     */
    private void dns(TimeCostDetails timeCost) throws Exception {
        final String url = getRealUrl(mAAIRequest.getPath());
        final long startCost = System.currentTimeMillis();
        URL requestUrl = new URL(url);
        if (url.startsWith("https")) {
            mConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
            String certPinningPublicKey = mAAIRequest.getCertPinningPublicKey();
            // With a pinning key, CertPinning configures this connection and reports connect time
            // through setSocketConnectTime. Without one, the timing factory is used.
            if (!TextUtils.isEmpty(certPinningPublicKey)) {
                CertPinning.certPinning((HttpsURLConnection) mConnection, certPinningPublicKey, this::setSocketConnectTime);
            } else {
                SSLSocketFactory defaultSslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                // install the timing factory only once as the process-wide default
                if (!(defaultSslSocketFactory instanceof  TimingSSLSocketFactory)){
                    // The wrapper delegates to the platform default factory and reports to
                    // updateSocketConnectTime of the instance that installs it.
                    TimingSSLSocketFactory timingSSLSocketFactory = new TimingSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault(), this::updateSocketConnectTime);
                    HttpsURLConnection.setDefaultSSLSocketFactory(timingSSLSocketFactory);
                }
            }
        } else {
            mConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
        }

        // One timeout, 30000 ms by default, applies to both connecting and reading.
        mConnection.setConnectTimeout(mTimeout);
        mConnection.setReadTimeout(mTimeout);

        final long endCost = System.currentTimeMillis();
        timeCost.setDnsCostTime(endCost - startCost);
    }

    private static void invokeSuccessCallback(final NetworkCallback callback, final String data, final TimeCostDetails timeCostDetails) {
        callback.onSuccess(data, timeCostDetails);
    }

    private static void invokeErrorCallback(final NetworkCallback callback, final int errorCode, final String errorMessage, final TimeCostDetails timeCostDetails) {
        callback.onError(errorCode + "", errorMessage, null, timeCostDetails);
    }

    private void invokeFailureCallback(final NetworkCallback callback, final String errorCode, final String errorMessage, final String response) {
        callback.onError(errorCode, errorMessage, response, mTimeCost);
    }

    /**
     * Only status 200 counts as success. Any other status, 201 and 204 included, takes the error
     * path and returns null, so a sync call then gets a null response.
     */
    private String readResponse(TimeCostDetails timeCostDetails, HttpURLConnection connection, NetworkCallback callback) throws Exception {
        final long startCost = System.currentTimeMillis();
        final int responseCode = connection.getResponseCode();
        timeCostDetails.setHttpCode(responseCode);
        final long endCost;
        switch (responseCode) {
            case 200:
                String response;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line terminators, so a body "a\nb" becomes "ab".
                        builder.append(line);
                    }
                    response = builder.toString();
                    endCost = System.currentTimeMillis();
                    timeCostDetails.setResponseCostTime(endCost - startCost);
                    timeCostDetails.setEndTime(endCost);
                    // Interceptors see the connection and the raw body, and their result is what
                    // the caller receives.
                    final String interceptedResponse = mInterceptorHandler.intercept(connection, response);
                    if (callback != null) {
                        // The success callback is posted to the main thread while call keeps
                        // running on the caller's thread.
                        mMainThreadExecutor.execute(() -> invokeSuccessCallback(callback, interceptedResponse, timeCostDetails));
                    }

                    return interceptedResponse;
                }
            default:
                endCost = System.currentTimeMillis();
                timeCostDetails.setEndTime(endCost);
                timeCostDetails.setResponseCostTime(endCost - startCost);
                String failedMsg = connection.getResponseMessage();
                timeCostDetails.setFailedMessage(failedMsg);

                if (callback != null) {
                    mMainThreadExecutor.execute(() -> invokeErrorCallback(callback, responseCode, failedMsg, timeCostDetails));
                }

                return null;
        }
    }

    /**
     * Records the failure on the shared timing and response objects, closes the connection, and
     * posts onError with the given code.
     */
    private void setFailed(HttpURLConnection connection, String errorCode, String errorMessage, int errorHttpCode, String errorResponse, final NetworkCallback callback) {
        mTimeCost.setHttpCode(errorHttpCode);
        mTimeCost.setFailedMessage(errorMessage);

        if (connection != null) {
            connection.disconnect();
        }

        mAaiResponse.setResponse(errorResponse);
        mAaiResponse.setErrorInfo(errorMessage);


        if (callback != null) {
            mMainThreadExecutor.execute(() -> invokeFailureCallback(callback, errorCode, errorMessage, errorResponse));
        }
    }

    private void writeRequestBody(TimeCostDetails timeCostDetails, HttpURLConnection connection) throws Exception {
        final AAIRequestBody requestBody = mAAIRequest.getRequestBody();
        // The body is written only when the method is exactly "POST" (case-sensitive) and a body
        // exists. Otherwise no body timing or content length is recorded.
        if (!"POST".equals(mAAIRequest.getMethod()) || requestBody == null) {
            return;
        }

        final long startCost = System.currentTimeMillis();
        connection.setDoOutput(true);
        RequestBodyWriter.write(connection, requestBody);
        final long endCost = System.currentTimeMillis();
        timeCostDetails.setRequestBodyCostTime(endCost - startCost);
        timeCostDetails.setContentLength(requestBody.getContentLength());
    }

    private void writeRequestHeaders(TimeCostDetails timeCostDetails, HttpURLConnection connection) throws Exception {
        final long startCost = System.currentTimeMillis();

        connection.setRequestMethod(mAAIRequest.getMethod());

        Map<String, Object> headers = mAAIRequest.getHeaders();
        if (!headers.isEmpty()) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                // Headers with an empty key or null value are skipped. Other values are sent as
                // their toString.
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }

                connection.setRequestProperty(key, value.toString());
            }
        }

        final long endCost = System.currentTimeMillis();
        timeCostDetails.setRequestHeaderCostTime(endCost - startCost);
    }

    @Override
    public void cancelRequest() {
        // Closes the connection the latest call opened. Does nothing before the first call.
        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    @Override
    public void preParsDns(String... url) {
        if (url != null) {
            // Resolves each URL's host and discards the result, so the lookup can populate the
            // InetAddress cache. Malformed URLs and failed lookups are ignored.
            for (String url1 : url) {
                try {
                    InetAddress.getByName(new URL(url1).getHost());
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void sendRequest(final AAIRequest aaiRequest, final NetworkCallback callback) {
        // Stores the request for the helpers that read mAAIRequest, then runs call synchronously.
        mAAIRequest = aaiRequest;
        call(callback);
    }

    @Override
    public AAIResponse sendRequestSync(final AAIRequest aaiRequest) {
        mAAIRequest = aaiRequest;
        call(null);
        return mAaiResponse;
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Timeout in milliseconds, used for both connect and read.
         */
        private int timeout = 30000;
        private boolean ignoreCertificateVerify = false;
        private final List<NetworkInterceptor> interceptorList = new ArrayList<>();

        public Builder setBaseUrl(final String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setTimeout(final int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setIgnoreCertificateVerifyDebuggable(boolean debuggable) {
            this.ignoreCertificateVerify = debuggable;
            return this;
        }

        public Builder addInterceptor(NetworkInterceptor interceptor) {
            // Null interceptors are dropped rather than stored.
            if (interceptor != null) {
                interceptorList.add(interceptor);
            }
            return this;
        }

        public AAIHttpClient build() {
            return new AAIHttpClient(this);
        }
    }
}
