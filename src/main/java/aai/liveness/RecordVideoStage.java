package aai.liveness;

/**
 * 控制录制视频逻辑的参数
 */
public enum RecordVideoStage {
    // 只准备
    JUST_PREPARE,
    // 只执行
    JUST_ACTION,
    // 执行完整流程
    FULL_PROCESS;
}
