/*
 * Where a response came from: unknown, cache or network.
 */
package cn.com.prinoto.model;

public enum  ResponseStatus {
    /**
     * 未知模式
     */
    FROME_UNKONW,
    /**
     * 网络请求缓存
     */
    FROME_CACHE,
    /**
     * 网络请求
     */
    FROME_NET;
}
