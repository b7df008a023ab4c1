/*
 * Writes a request body into an HttpURLConnection, chosen by the body's runtime type: URL-encoded
 * form, UTF-8 JSON, or multipart/form-data with a fixed boundary. Each writer sets Content-Type
 * before opening the output stream and closes the stream when done. Multipart bodies either use
 * precomputed bytes or are assembled in memory by convertMultipartToByte, with file parts first,
 * then one form part, then one JSON part, then the closing delimiter.
 */
package ai.advance.network;

import ai.advance.network.requestbody.AAIFormRequestBody;
import ai.advance.network.requestbody.AAIJsonRequestBody;
import ai.advance.network.requestbody.AAIMultipartRequestBody;
import ai.advance.network.requestbody.AAIRequestBody;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class RequestBodyWriter {
    /**
     * The same constant goes into the Content-Type header and every part delimiter, so the two
     * always agree.
     */
    public static final String BOUNDARY = "esu2fhj1C0QmBl2Z";

    /**
     * Builds the whole multipart payload in memory. Any exception ends assembly silently, and the
     * bytes written so far are still returned, since closing a ByteArrayOutputStream keeps its
     * contents. Header lines use getBytes with the platform default charset.
     */
    public static byte[] convertMultipartToByte(AAIMultipartRequestBody bodyObj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final String lineFeed = "\r\n";
        try {
            List<AAIMultipartRequestBody.FileBody> filesBody = bodyObj.getFilesBody();
            if (filesBody != null && !filesBody.isEmpty()) {
                for (AAIMultipartRequestBody.FileBody fileBody : filesBody) {
                    // --boundaryString\r\n
                    bos.write(("--" + BOUNDARY + lineFeed).getBytes());

                    // Content-Disposition: form-data; name="selfieImage"; filename="selfieImage.jpg"
                    bos.write(("Content-Disposition: form-data; " +
                            "name=\"" + fileBody.getKey() + "\"; " +
                            "filename=\"" + fileBody.getFileName() + "\"" + lineFeed).getBytes());

                    // Content-Type: image/jpg
                    String contentType = fileBody.getContentType();
                    // The part's Content-Type line is left out when the type string is empty.
                    if (!contentType.isEmpty()) {
                        bos.write(("Content-Type: " + contentType + lineFeed).getBytes());
                    }

                    // \r\n
                    bos.write((lineFeed).getBytes());

                    // image data
                    bos.write(fileBody.getData());

                    // promise a \r\n
                    bos.write((lineFeed).getBytes());
                }
            }

            AAIMultipartRequestBody.FormBody formsBody = bodyObj.getFormsBody();
            // The form map is sent as one part whose content is the same URL-encoded string a
            // plain form body would use.
            if (formsBody != null) {
                // --boundaryString\r\n
                bos.write(("--" + BOUNDARY + lineFeed).getBytes());
                // Content-Disposition: form-data; name="key"
                bos.write(("Content-Disposition: form-data; name=\"" + formsBody.getKey() + "\"" + lineFeed).getBytes());
                // Content-Type: form content type; charset=UTF-8\r\n
                bos.write(("Content-Type: " + BodyContentType.FORM.getValue() + "; charset=UTF-8" + lineFeed).getBytes());
                // Content-Transfer-Encoding: binary\r\n\r\n
                bos.write(("Content-Transfer-Encoding: binary" + lineFeed + lineFeed).getBytes());
                // forms
                Map<String, Object> forms = formsBody.getForms();
                // An absent or empty map still yields the part, with empty content.
                if (forms != null && !forms.isEmpty()) {
                    bos.write(getFormString(forms).getBytes());
                }
                // \r\n
                bos.write((lineFeed).getBytes());
            }

            AAIMultipartRequestBody.JsonBody jsonBody = bodyObj.getJsonBody();
            if (jsonBody != null) {
                // --boundaryString\r\n
                bos.write(("--" + BOUNDARY + lineFeed).getBytes());
                // Content-Disposition: form-data; name="key"
                bos.write(("Content-Disposition: form-data; name=\"" + jsonBody.getKey() + "\"" + lineFeed).getBytes());
                // Content-Type: json content type; charset=UTF-8\r\n
                bos.write(("Content-Type: " + BodyContentType.JSON.getValue() + "; charset=UTF-8" + lineFeed).getBytes());
                // Content-Transfer-Encoding: binary\r\n\r\n
                bos.write(("Content-Transfer-Encoding: binary" + lineFeed + lineFeed).getBytes());
                // json string
                String json = jsonBody.getJson();
                // The JSON part is still written when the JSON string is empty, just without
                // content.
                if (!TextUtils.isEmpty(json)) {
                    bos.write(json.getBytes());
                }
                // \r\n
                bos.write((lineFeed).getBytes());
            }

            // --boundary--
            bos.write(("--" + BOUNDARY + "--").getBytes());
        } catch (Exception ignore) {
        } finally {
            try {
                bos.close();
            } catch (Exception ignore) {
            }
        }
        return bos.toByteArray();
    }

    /**
     * Skips entries with an empty key or null value and URL-encodes the rest as UTF-8. For
     * example, {"a":"1 2","b":null} gives "a=1+2". An empty or fully skipped map gives "".
     */
    public static String getFormString(Map<String, Object> forms) throws Exception {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, Object> entry : forms.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            result.append(URLEncoder.encode(key, StandardCharsets.UTF_8.name()))
                    .append("=").append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8.name()))
                    .append("&");
        }

        // Removes the trailing "&" left by the loop.
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * Dispatches on the concrete subclass. Any other body type writes nothing and sets no
     * Content-Type.
     */
    public static void write(HttpURLConnection connection, AAIRequestBody requestBody) throws Exception {
        if (requestBody instanceof AAIFormRequestBody) {
            writeFormBody(connection, (AAIFormRequestBody) requestBody);
        } else if (requestBody instanceof AAIJsonRequestBody) {
            writeJsonBody(connection, (AAIJsonRequestBody) requestBody);
        } else if (requestBody instanceof AAIMultipartRequestBody) {
            writeMultipartBody(connection, (AAIMultipartRequestBody) requestBody);
        }
    }

    /**
     * Sends precomputed multipart bytes with the same boundary header the assembled path uses.
     */
    private static void writeEntireBody(HttpURLConnection connection, byte[] entireBytes) throws IOException {
        connection.setRequestProperty("Content-Type", BodyContentType.MULTIPART.getValue() + "; boundary=" + BOUNDARY);
        OutputStream stream = null;
        try {
            stream = new DataOutputStream(connection.getOutputStream());
            stream.write(entireBytes);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private static void writeFormBody(HttpURLConnection connection, AAIFormRequestBody requestBody) throws Exception {
        Map<String, Object> forms = requestBody.getForms();
        // With no form entries, neither a Content-Type nor any bytes are sent.
        if (forms == null || forms.isEmpty()) {
            return;
        }

        connection.setRequestProperty("Content-Type", BodyContentType.FORM.getValue());
        final String formString = getFormString(forms);
        DataOutputStream stream = null;
        try {
            stream = new DataOutputStream(connection.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough here because
            // URLEncoder output is plain ASCII.
            stream.writeBytes(formString);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private static void writeJsonBody(HttpURLConnection connection, AAIJsonRequestBody requestBody) throws IOException {
        final String json = requestBody.getJson();

        // An empty or null JSON string sends nothing.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        connection.setRequestProperty("Content-Type", BodyContentType.JSON.getValue() + "; charset=UTF-8");

        DataOutputStream stream = null;
        try {
            stream = new DataOutputStream(connection.getOutputStream());
            // The JSON text is encoded as UTF-8 to match the declared charset.
            stream.write(json.getBytes(StandardCharsets.UTF_8));
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    private static void writeMultipartBody(HttpURLConnection connection, AAIMultipartRequestBody requestBody) throws Exception {
        // Precomputed bytes take priority over the individual parts.
        final byte[] entireBody = requestBody.getEntireBody();
        if (entireBody != null) {
            writeEntireBody(connection, entireBody);
            return;
        }

        connection.setRequestProperty("Content-Type", BodyContentType.MULTIPART.getValue() + "; boundary=" + BOUNDARY);
        OutputStream stream = null;
        try {
            stream = new DataOutputStream(connection.getOutputStream());
            stream.write(convertMultipartToByte(requestBody));
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
