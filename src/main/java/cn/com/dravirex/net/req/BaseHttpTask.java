/*
 * Narrows HttpTask to a TaskCallBack callback; since TaskCallBack extends HttpCallBack, it goes
 * straight to the base constructor.
 */
package cn.com.dravirex.net.req;

import android.content.Context;

import cn.com.dravirex.net.HttpTask;

/**
 * 结果交给TaskCallBack的网络任务
 */
public abstract class BaseHttpTask extends HttpTask {

    protected BaseHttpTask(Context context, TaskCallBack taskCallBack) {
        super(context, taskCallBack);
    }
}
