package cn.com.dravirex.net.smartapi;

/**
 * SmartApiHelper接口调用的结果监听，回调在发起调用的线程上进行
 */
public interface SmartApiListener {

    /**
     * 接口失败：服务端返回的错误（BaseBean，可能没有header），网络或服务异常时为null
     *
     * @return 是否已处理
     */
    boolean onServerFailure(Object object);

    /** 接口成功，参数为解析后的BaseBean */
    void onSuccess(Object object);

    /** 每次请求结束时调用（成功或失败之后） */
    void onRequestEnd();
}
