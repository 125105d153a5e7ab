/*
 * Callback pair that reports how a network task ended: success, or failure with one category from
 * the enum below.
 */
package cn.com.dravirex.net;

/**
 * 网络任务结果回调：成功，或失败及其异常类型
 */
public interface HttpCallBack {

    /** 网络任务的异常类型 */
    enum EXCEPTION_TYPE {
        /**
         * Means success; HttpScheduler calls onSuccess only for this value.
         */
        NO_EXCEPTION,
        PARSE_EXCEPTION,
        IO_EXCEPTION,
        NET_EXCEPTION,
        SERVER_EXCEPTION,
        UNKNOW_EXCEPTION,
        FILE_NOT_FOUND_EXCEPITON,
        CACHE_EXCEPTION
    }

    void onSuccess(HttpTask task);

    void onException(HttpTask task, EXCEPTION_TYPE type);
}
