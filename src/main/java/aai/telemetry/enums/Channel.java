/*
 * Declares the channels for reporting telemetry; LOG_MONITOR is the only one.
 */
package aai.telemetry.enums;

/**
 * 遥测数据的上报通道
 */
public enum Channel {

  LOG_MONITOR,
  ;
}
