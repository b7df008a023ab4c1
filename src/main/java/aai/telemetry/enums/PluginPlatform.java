package aai.telemetry.enums;

/**
 * 接入 SDK 所用的插件平台
 */
public enum PluginPlatform {
  Standard,
  KMM,
  Flutter,
  Cordova,
  ReactNative,
  Xamarin,

  /**
   * Catch-all for platforms not listed above.
   */
  Others
}
