/*
 * Provides helpers for VideoRecorder: finding the first encoder that handles a MIME type, and
 * picking a YUV 4:2:0 colour format from that codec's capabilities. It also reports available and
 * total device memory in megabytes through ActivityManager. Each memory query returns -1 if any
 * exception occurs.
 */
package ai.advance.common.recorder_old;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

class VideoRecorderUtil {
  public VideoRecorderUtil() {}

  /**
   * Integer division truncates, e.g. 1,572,864 bytes gives 1 MB.
   */
  private static long bytesToMb(long bytes) {
    return bytes / 1024L / 1024L;
  }

  /**
   * Any exception, such as a null context, gives -1 rather than propagating.
   */
  public static long getAvailableMemoryMb(Context context) {
    try {
      ActivityManager activityManager =
              (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(mi);
      return bytesToMb(mi.availMem);
    } catch (Exception e) {
      return -1;
    }
  }

  public static long getTotalMemoryMb(Context context) {
    try {
      ActivityManager activityManager =
              (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(mi);
      return bytesToMb(mi.totalMem);
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Scans codecs in MediaCodecList order and returns the first encoder whose supported types match
   * case-insensitively; null means none was found, and startEncoding then records nothing.
   */
  public static MediaCodecInfo findEncoder(String mime) {
    for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
      MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
      if (!info.isEncoder()) {
        continue;
      }
      String[] types = info.getSupportedTypes();
      for (String type : types) {
        if (type.equalsIgnoreCase(mime)) {
          return info;
        }
      }
    }
    return null;
  }

  /**
   * Accepts only planar, packed planar and semi-planar YUV 4:2:0; every other colour format is
   * rejected.
   */
  private static boolean isYuvPlanarFormat(int colorFormat) {
    switch (colorFormat) {
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
        return true;
    }
    return false;
  }

  /**
   * Returns the first accepted format in the codec's own list order, e.g. for a list holding an
   * unaccepted format, then semi-planar, then planar, semi-planar is returned; returns 0 when none
   * is accepted.
   */
  public static int selectColorFormat(MediaCodecInfo codecInfo, String mime) {
    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
    for (int i = 0; i < capabilities.colorFormats.length; i++) {
      int colorFormat = capabilities.colorFormats[i];
      if (isYuvPlanarFormat(colorFormat)) {
        return colorFormat;
      }
    }
    return 0;
  }
}
