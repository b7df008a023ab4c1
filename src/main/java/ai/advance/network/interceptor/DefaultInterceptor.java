/*
 * Checks a response body before it is returned. Text that does not parse as a JSON object, or that
 * parses without a code key, passes through unchanged, while any code other than SUCCESS raises
 * NetworkFailedException carrying the code, the message and the raw text.
 */
package ai.advance.network.interceptor;

import ai.advance.network.NetworkFailedException;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class DefaultInterceptor implements NetworkInterceptor {

    @Override
    public String intercept(HttpURLConnection connection, String response)
            throws NetworkFailedException {

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            return response;
        }

        if (jsonObject.has("code")) {
            String code = jsonObject.optString("code");
            if (!"SUCCESS".equals(code)) {
                String message = jsonObject.optString("message");
                throw new NetworkFailedException(code, message, response);
            }
        }

        return response;
    }
}
