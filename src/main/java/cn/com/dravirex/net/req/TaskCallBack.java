package cn.com.dravirex.net.req;

import cn.com.dravirex.net.HttpCallBack;

/**
 * BaseHttpTask的结果回调
 */
public interface TaskCallBack extends HttpCallBack {
}
