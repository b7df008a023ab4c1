/*
 * Describes a multipart request body with at most one form part, at most one JSON part and any
 * number of file parts, assembled through the nested Builder. The constructor copies the parts and
 * fixes the body bytes once: either the raw bytes passed to addEntireBody, or the result of
 * RequestBodyWriter.convertMultipartToByte run on the new object. getContentLength reports the
 * length of those stored bytes. The file list is the Builder's own list rather than a copy, so
 * parts added to the Builder after build appear in getFilesBody but not in the stored bytes.
 */
package ai.advance.network.requestbody;

import ai.advance.network.BodyContentType;
import ai.advance.network.RequestBodyWriter;

import io.sentry.instrumentation.file.g;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multipart request body support:
 * <p>
 * 1. Form, {@link FormBody}
 * 2. Json, {@link JsonBody}
 * 3. File, {@link FileBody}
 */
public class AAIMultipartRequestBody extends AAIRequestBody {

    private final FormBody formsBody;
    private final List<FileBody> filesBody;
    private final JsonBody jsonBody;
    private byte[] entireBody;

    public AAIMultipartRequestBody(Builder builder) {
        super(builder);
        formsBody = builder.formsBody;
        filesBody = builder.filesBody;
        jsonBody = builder.jsonBody;

        // Raw bytes from addEntireBody take priority; when they are given, the form, JSON and file
        // parts are kept but are not used to produce the body.
        entireBody = builder.entireBody;

        if (entireBody == null) {
            // Runs after the three part fields are assigned because the converter receives this
            // object, which must already expose those parts through its getters.
            entireBody = RequestBodyWriter.convertMultipartToByte(this);
        }
    }

    public int getContentLength() {
        return entireBody.length;
    }

    public byte[] getEntireBody() {
        return entireBody;
    }

    public List<FileBody> getFilesBody() {
        return filesBody;
    }

    public FormBody getFormsBody() {
        return formsBody;
    }

    public JsonBody getJsonBody() {
        return jsonBody;
    }

    public static class Builder extends AAIRequestBody.Builder {

        private FormBody formsBody;
        /**
         * Only file parts accumulate; addFormPart and addJsonPart each replace any earlier part of
         * their kind, so calling addFormPart twice keeps only the second map.
         */
        private final List<FileBody> filesBody = new ArrayList<>();
        private JsonBody jsonBody;
        private byte[] entireBody;

        /**
         * The FileBody constructor reads the file contents at once, so the part holds the bytes as
         * they were at this call; a missing or unreadable file leaves the part's data null.
         */
        public AAIMultipartRequestBody.Builder addFilePart(
                String key, String content, String fileContentType, File fileBinary) {

            filesBody.add(new FileBody(key, content, fileContentType, fileBinary));
            return this;
        }

        public AAIMultipartRequestBody.Builder addFilePart(
                String key, String content, String fileContentType, String fileName) {

            File file = new File(fileName);
            filesBody.add(new FileBody(key, content, fileContentType, fileName));
            return this;
        }

        public AAIMultipartRequestBody.Builder addFilePart(
                String key, String fileName, String fileContentType, byte[] data) {
            // Keeps the given array as the part's data without reading any file.
            filesBody.add(new FileBody(key, fileName, fileContentType, data));
            return this;
        }

        public AAIMultipartRequestBody.Builder addEntireBody(byte[] entireBody) {
            this.entireBody = entireBody;
            return this;
        }

        public AAIMultipartRequestBody.Builder addFormPart(
                String key, Map<String, Object> nameValues) {

            formsBody = new FormBody(key, BodyContentType.FORM.getValue(), nameValues);
            return this;
        }

        public AAIMultipartRequestBody.Builder addJsonPart(String key, String jsonBodyParam) {
            jsonBody = new JsonBody(key, BodyContentType.JSON.getValue(), jsonBodyParam);
            return this;
        }

        @Override
        public AAIMultipartRequestBody build() {
            return new AAIMultipartRequestBody(this);
        }
    }

    public static class MultipartBody {

        private final String key;
        private final String contentType;

        public MultipartBody(String key, String contentType) {
            this.key = key;
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }

        public String getKey() {
            return key;
        }
    }

    public static class FormBody extends MultipartBody {

        private final Map<String, Object> forms = new HashMap<>();

        /**
         * The map is copied into the part's own HashMap, so later changes to the caller's map do
         * not affect the part, and a null map gives an empty form.
         */
        public FormBody(String key, String contentType, Map<String, Object> params) {
            super(key, contentType);
            if (params != null) {
                forms.putAll(params);
            }
        }

        public Map<String, Object> getForms() {
            return forms;
        }
    }

    public static class JsonBody extends MultipartBody {

        private final String json;

        public JsonBody(String key, String contentType, String json) {
            super(key, contentType);
            this.json = json;
        }

        public String getJson() {
            return json;
        }
    }

    public static class FileBody extends MultipartBody {

        private final String fileName;
        private final byte[] data;

        public FileBody(String key, String fileName, String contentType, File file) {
            super(key, contentType);
            this.fileName = fileName;
            this.data = getFileData(file.getPath());
        }

        public FileBody(String key, String fileName, String contentType, String filePath) {
            super(key, contentType);
            this.fileName = fileName;
            this.data = getFileData(filePath);
        }

        public FileBody(String key, String fileName, String contentType, byte[] data) {
            super(key, contentType);
            this.fileName = fileName;
            this.data = data;
        }

        /**
         * Returns null when the path does not exist, or when opening or reading fails, the failure
         * being only printed; otherwise it returns a new array holding the whole file. For a
         * 10-byte file the buffer gets capacity 10, reads repeat until read returns 0 or -1, flip
         * sets position 0 and limit 10, and the copy is 10 bytes long.
         */
        private byte[] getFileData(String filePath) {

            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }

            byte[] dataByte = null;

            try {
                FileInputStream fileInput = new FileInputStream(file);
                // the channel is taken from the raw stream; the instrumented wrapper is what gets closed
                try (
                        FileInputStream input = g.a_2.a(fileInput, file);
                        FileChannel channel = fileInput.getChannel()
                ) {
                    // The cast to int limits this to files no larger than Integer.MAX_VALUE bytes.
                    ByteBuffer bb = ByteBuffer.allocate((int) channel.size());
                    while (channel.read(bb) > 0) ;
                    bb.flip();
                    dataByte = new byte[bb.remaining()];
                    bb.get(dataByte);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dataByte;
        }

        public byte[] getData() {
            return data;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
