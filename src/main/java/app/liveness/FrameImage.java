/*
 * Wraps one camera frame as a YuvImage together with its rotation, mirror flag, a centered square
 * crop and a per-quality cache of JPEG output, and turns the frame into bitmaps. scaleToBitmap
 * first tries a native conversion straight into a square ARGB buffer. When the library is not
 * loaded or the conversion reports -1, it falls back to decodeBitmap, which compresses the crop to
 * JPEG through getJpegStream. It then decodes, rotates, mirrors and flips the image before scaling
 * it with settings from the native config JSON.
 */
package app.liveness;

import ai.advance.common.utils.BitmapUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public final class FrameImage extends YuvImage {
    public final int rotation;
    public final boolean mirror;
    public final Rect cropRect;
    public final long createdTime;
    public final ConcurrentHashMap<Integer, ByteArrayOutputStream> jpegCache;

    public FrameImage(byte[] data, int width, int height, int rotation, boolean mirror) {
        this(data, android.graphics.ImageFormat.NV21, width, height, rotation, mirror);
    }

    public FrameImage(byte[] data, int format, int width, int height, int rotation, boolean mirror) {
        super(data, format, width, height, null);
        this.createdTime = System.currentTimeMillis();
        this.jpegCache = new ConcurrentHashMap<>();
        this.rotation = rotation;
        this.mirror = mirror;
        // The crop is a square whose side is the frame height, centered horizontally; for example,
        // 640x480 gives xOffset 80 and Rect(80, 0, 560, 480), which lies inside the frame only
        // when width is at least height.
        int xOffset = (getWidth() - getHeight()) / 2;
        this.cropRect = new Rect(xOffset, 0, xOffset + getHeight(), getHeight());
    }

    public final Bitmap scaleToBitmap(int scaleType, int targetSize, boolean useNative) {
        Bitmap bitmap = null;
        if (useNative) {
            // Four bytes per pixel match ARGB_8888; for example, targetSize 200 needs 160000
            // bytes.
            byte[] outVector = new byte[targetSize * targetSize * 4];
            byte[] rotatedData = getYuvData();
            int yuvFormat = getYuvFormat();
            int width = getWidth();
            int height = getHeight();
            // Static read that triggers class initialization.
            int flag = NativeConfig.DEFAULT_FLAG;

            if (LivenessJNI.loaded) {
                int status = LivenessJNI.oO00(rotatedData, yuvFormat, width, height, outVector, targetSize, true, rotation);
                // A status of -1 leaves bitmap null, so control falls through to the JPEG path
                // below, as it also does when the library is not loaded.
                if (status != -1) {
                    bitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(outVector));
                }
            }

            if (bitmap != null) {
                return bitmap;
            }
        }
        // Fallback: decode through JPEG compression
        bitmap = decodeBitmap(scaleType);
        JSONObject config = NativeConfig.getConfigJson();
        // Without a config JSON, scaleNearImage is false and scaleFarPercent is -1; each
        // getConfigJson call parses the native string again.
        boolean scaleNearImage = config == null ? false : config.optBoolean("looperScaleNearImage");
        config = NativeConfig.getConfigJson();
        float scaleFarPercent = config == null ? -1 : (float) config.optDouble("looperScaleFarPercent");
        return BitmapUtil.scaleBitmap(bitmap, targetSize, scaleNearImage, scaleFarPercent);
    }

    /**
     * The argument becomes the JPEG quality and cache key in getJpegStream; from scaleToBitmap it
     * is the scaleType value.
     */
    public final Bitmap decodeBitmap(int config) {
        // Step 1: Compress YUV to JPEG
        ByteArrayOutputStream jpegData = getJpegStream(config);
        // Step 2: Decode JPEG to Bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888; // Use ARGB-8888 pixel format
        Bitmap rgbBitmap = BitmapUtil.decodeRGBStreamToBitmap(jpegData, options);
        Bitmap rotated = BitmapUtil.fixRotate(rgbBitmap, mirror, rotation);
        return BitmapUtil.flipBitmap(rotated);
    }

    public final ByteArrayOutputStream getJpegStream(int quality) {
        // Streams are cached by quality, so repeated calls with the same value return the same
        // stream object instead of compressing again.
        ByteArrayOutputStream cached = jpegCache.get(quality);
        if (cached != null) {
            return cached;
        }
        ByteArrayOutputStream jpegData = new ByteArrayOutputStream();
        Rect srcRect = cropRect != null ? cropRect : new Rect(0, 0, getWidth(), getHeight());
        compressToJpeg(srcRect, quality, jpegData);
        // Cache the compressed stream
        jpegCache.put(quality, jpegData);
        return jpegData;
    }

}
