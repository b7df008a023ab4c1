/*
 * Defines the three telemetry kinds and bundles each with its storage settings: file extension,
 * log tag, directory under aai, report URL type and batch limits. All three constants use an empty
 * tag, a trigger of 5 files and a batch cap of 100. They differ only in extension, directory and
 * UrlType, so LOG files end in .aailg under aai/logs, joined with the platform File.separator.
 */
package aai.telemetry.enums;

import aai.UrlType;

import java.io.File;

public enum MonitorType {
  /**
   * 日志类遥测，保存在 aai/logs 目录
   */
  LOG(".aailg", "", "aai" + File.separator + "logs", UrlType.LOG, 5, 100),

  /**
   * 事件类遥测
   */
  EVENT(".aailt", "", "aai" + File.separator + "events", UrlType.SHENCE, 5, 100),

  /**
   * Crash telemetry is stored as .aaicrash files in aai/crashes and reported through
   * UrlType.CRASH.
   */
  CRASH(".aaicrash", "", "aai" + File.separator + "crashes", UrlType.CRASH, 5, 100);

  /**
   * 文件后缀
   */
  public final String fileExtension;

  /**
   * 监控日志 Tag
   */
  public final String logTag;

  /**
   * 监控文件保存路径
   */
  public final String fileDir;

  /**
   * url 类型，对应不同的上报 url
   */
  public final UrlType urlType;

  /**
   * 触发上报所需的最少文件数
   */
  public final int minFilesForUploadTrigger;

  /**
   * 上报时读取的最大文件数量
   */
  public final int maxBatchFileCount;

  /**
   * The constructor only stores its arguments in public final fields, so each constant's settings
   * are fixed for the life of the process.
   */
  MonitorType(String fileExtension,
      String logTag,
      String fileDir,
      UrlType urlType,
      int minFilesForUploadTrigger,
      int maxBatchFileCount) {
    this.fileExtension = fileExtension;
    this.logTag = logTag;
    this.fileDir = fileDir;
    this.urlType = urlType;
    this.minFilesForUploadTrigger = minFilesForUploadTrigger;
    this.maxBatchFileCount = maxBatchFileCount;
  }
}
