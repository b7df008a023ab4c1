/*
 * Picks a MediaCodec encoder and a YUV 420 input color format for a MIME type, and turns Bitmap
 * frames into the byte layout of that format. findEncoderForType supplies the MediaCodecInfo that
 * selectColorFormat and getColorFormats query. toYuv accepts the three YUV formats that
 * selectColorFormat's second pass checks for, and returns null for anything else. Planar output
 * holds the Y plane followed by separate U and V planes, while semi-planar output holds the Y
 * plane followed by interleaved chroma pairs. All methods are static and share no state.
 */
package ai.advance.common.camera;

import support.Logger;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import org.json.JSONArray;

import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
import static android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;

@TargetApi(16)
public class VideoRecorderUtil {

    // Prefers the requested format or semi-planar, then any other supported YUV 420 format.
    public static int selectColorFormat(MediaCodecInfo codecInfo, int requestColorFormat, String mimeType) {
        // Stays 0 and is returned when the codec lists no YUV 420 format. A requestColorFormat of
        // 0 means no specific format was asked for.
        int matchedFormat = 0;
        // Throws IllegalArgumentException when the codec does not support mimeType.
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int colorFormat = capabilities.colorFormats[i];
            // The requested format and semi-planar are matched in the same pass, so whichever the
            // codec lists first wins. For example, with the list [SemiPlanar, Planar] and Planar
            // requested, SemiPlanar is returned.
            if ((requestColorFormat != 0 && colorFormat == requestColorFormat) || colorFormat == COLOR_FormatYUV420SemiPlanar) {
                return colorFormat;
            }
        }

        // Only reached when neither the requested format nor semi-planar is listed. Takes the
        // first planar or packed-planar entry in list order.
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int colorFormat = capabilities.colorFormats[i];
            if (isYuvColorFormat(colorFormat)) {
                return colorFormat;
            }
        }

        return matchedFormat;
    }

    /**
     * Walks the installed codecs in list order and returns the first encoder whose supported types
     * match mimeType, ignoring case. Returns null when none does.
     */
    public static MediaCodecInfo findEncoderForType(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                for (String s : types) {
                    if (s.equalsIgnoreCase(mimeType)) {
                        return codecInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Lists every color format code the codec reports for mimeType, YUV or not, as raw integers in
     * the codec's own order.
     */
    public static JSONArray getColorFormats(MediaCodecInfo codecInfo, String mimeType) {
        JSONArray colorFormats = new JSONArray();
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int cf = capabilities.colorFormats[i];
            colorFormats.put(cf);
        }
        return colorFormats;
    }

    private static boolean isYuvColorFormat(int colorFormat) {
        switch (colorFormat) {
            case COLOR_FormatYUV420Planar:
            case COLOR_FormatYUV420PackedPlanar:
            case COLOR_FormatYUV420SemiPlanar:
                return true;
            default:
                return false;
        }
    }

    /**
     * Writes a full-size Y plane, then a U plane and a V plane of frameSize / 4 bytes each. For
     * example, a 4x2 bitmap gives 8 + 2 + 2 = 12 bytes.
     */
    private static byte[] toYuv420Planar(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();

        int frameSize = width * height;
        int quarterSize = frameSize / 4;
        byte[] yuv = new byte[quarterSize * 2 + frameSize];

        int[] pixels = new int[frameSize];
        // Pixels come back as ARGB ints, row after row with stride width. The shifts below drop
        // alpha.
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int index = 0;
        int yIndex = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = pixels[index + i];
                double R = pixel >> 16 & 0xff;
                double G = pixel >> 8 & 0xff;
                double B = pixel & 0xff;

                // The (byte) cast keeps the low eight bits, so values from 128 to 255 are stored
                // as negative bytes carrying the unsigned bit pattern.
                byte U = (byte) (int) (B * 0.5 + (-0.168736 * R - 0.331264 * G) + 128.0);
                byte V = (byte) (int) (R * 0.5 - G * 0.418688 - B * 0.0813122 + 128.0);

                yuv[yIndex + i] = (byte) (int) (0.114 * B + (0.587 * G + 0.299 * R));
                // Chroma comes from the top-left pixel of each 2x2 block rather than an average,
                // and V is written quarterSize bytes after its U.
                if (j % 2 == 0 && i % 2 == 0) {
                    // U plane follows the Y plane, V plane follows the U plane
                    int uIndex = i / 2 + Logger.planeOffset(width, 2, j / 2, frameSize);
                    yuv[uIndex] = U;
                    yuv[uIndex + quarterSize] = V;
                }
            }
            // Both counters equal j * width at the start of each row, so index points at the
            // source pixel and yIndex at the matching Y byte.
            index += width;
            yIndex += width;
        }
        return yuv;
    }

    /**
     * Writes the same Y plane, then one chroma pair per 2x2 block starting at byte width * height,
     * with cb before cr. For example, a 4x2 bitmap gives 8 + 4 = 12 bytes, and row 0's pixels 0
     * and 2 fill bytes 8 to 11.
     */
    private static byte[] toNv21(Bitmap bitmap) {
        int inputWidth = bitmap.getWidth();
        int inputHeight = bitmap.getHeight();
        int[] argb = new int[inputWidth * inputHeight];

        bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        int uvIndex = inputWidth * inputHeight;
        byte[] yuv = new byte[uvIndex / 2 + uvIndex];
        int y = 0;
        for (int j = 0; j < inputHeight; j++) {
            for (int i = 0; i < inputWidth; i++) {
                double R = argb[j * inputWidth + i] >> 16 & 0xff;
                double G = argb[j * inputWidth + i] >> 8 & 0xff;
                double B = argb[j * inputWidth + i] & 0xff;

                //* Bt.601 Standard
                int cb = (int) (B * 0.5 + (-0.169 * R - 0.331 * G)) + 128;
                // Here the product is truncated before 128 is added, whereas toYuv420Planar adds
                // 128 first. The two paths can therefore differ by one: for -0.5, the result here
                // is 128, against 127 there.
                int cr = (int) (R * 0.5 - G * 0.419 - B * 0.081) + 128;

                // interleaved chroma, U before V
                yuv[y++] = (byte) (int) (0.114 * B + (0.587 * G + 0.299 * R));
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uvIndex] = (byte) cb;
                    yuv[uvIndex + 1] = (byte) cr;
                    // Advances by two per sampled pixel, so for even width and height it reaches
                    // exactly the end of the buffer.
                    uvIndex += 2;
                }
            }
        }
        return yuv;
    }

    /**
     * Planar and packed-planar share one converter. Any other format returns null, so callers must
     * check the result before feeding it to an encoder.
     */
    public static byte[] toYuv(Bitmap bitmap, int colorFormat) {
        switch (colorFormat) {
            case COLOR_FormatYUV420Planar:
            case COLOR_FormatYUV420PackedPlanar:
                return toYuv420Planar(bitmap);
            case COLOR_FormatYUV420SemiPlanar:
                return toNv21(bitmap);
            default:
                return null;

        }
    }
}
