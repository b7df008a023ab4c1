/*
 * Loads the aai_core_v1.3.0 native library once, when the class is first used, and records whether
 * it loaded in libraryLoaded. It declares static native entry points that take strings, byte
 * arrays and numbers. Their implementations live in the native library.
 */
package aai.telemetry;

import ai.advance.common.utils.LogUtil;

/**
 * JNI 桥接类，native 实现位于 aai_core 库中。
 */
public class AAITelemetryJNI {
  /** native 库是否成功加载 */
  public static boolean libraryLoaded;

  static {
    // A load failure is caught and logged rather than thrown, so class initialization still
    // succeeds and callers learn of the failure only through libraryLoaded.
    try {
      // 加载 native 库
      System.loadLibrary("aai_core_v1.3.0");
      libraryLoaded = true;
    } catch (UnsatisfiedLinkError e) {
      // The flag is false by default; setting it here makes the failure explicit next to the log
      // call.
      libraryLoaded = false;
      LogUtil.sdkLogE("Liveness JNI library load failed:" + e.getMessage());
    }
  }

  /**
   * Each native method below throws UnsatisfiedLinkError if the library did not load, so callers
   * should check libraryLoaded before calling any of them.
   */
  public static native byte[] O0();

  public static native void O00000(String key, String value);
  public static native void O00000000(String key, String appId);
  public static native byte[] O0OO0oOo0o0(String part1, String part2, byte[] source, byte[] map1, long anInt);
  public static native byte[] O0OO0oOo0o0o(byte[][] digestBytes);
  public static native String O0OO0oOo0o0o0(String input);
  public static native byte[] O0OO0oOo0o0oooo(String encryptedPayload, String method, String part2, long timestamp, String toEncode);
  public static native byte[] O0OO0oOo0o0ooooo(String body, String signature, String secretKey, String methodInfo, String timestamp, String nonce, long timeout);
  public static native byte[] O0o();
  public static native void O0ooE(String type);
  public static native String oOo00oo0(String encoded, String count);
  public static native String oOo00oo0o(String a, String b);
  public static native void ooooooooo(String token, String ws, String json, String magic, String wsl, String bizId, String ua, int port, double timeout, int maxRetries, boolean flag, String tag1, String tag2, String tag3, String tag4, String tag5);
}
