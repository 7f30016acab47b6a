package bean;

/**
 * 操作失败原因
 */
public enum FailureReason {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes ordinal values.
     */
    START_FAILED, // 操作启动失败
    TIMEOUT, // 操作超时
    RESULT_FAILED, // 操作返回失败
}
