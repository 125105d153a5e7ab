/*
 * Base for controllers that share a Context, a UI Handler and the HTTP scheduler fetched from
 * HttpDecor at construction. It defines the message codes for loading, load-more, refresh-all and
 * loading UI that these controllers exchange through the Handler.
 */
package cn.com.prinoto.controller;

import android.content.Context;
import android.os.Handler;

import cn.com.dravirex.net.HttpDecor;
import cn.com.dravirex.net.HttpScheduler;

public class LogicController {

    /**
     * 初始化完成
     */
    public static final int MSG_INIT_FINISHED = 1000;

    /**
     * 加载数据结束
     */
    public static final int MSG_LOAD_FINISH = 1001;

    public static final int MSG_START_LOAD_DATA = 1002;

    public static final int MSG_LOAD_MORE_DATA = 1003;

    public static final int MSG_LOAD_DATA_SUCCESS = 1004;

    public static final int MSG_LOAD_DATA_FAIL = 1005;

    public static final int MSG_LOAD_MORE_SUCCESS = 1006;

    public static final int MSG_LOAD_MORE_FAIL = 1007;

    public static final int MSG_SHOW_LOADING_DLG = 1008;

    public static final int MSG_DISMISS_LOADING_DLG = 1009;

    public static final int MSG_SHOW_LOADING_VIEW = 1010;

    public static final int MSG_DISMISS_LOADING_VIEW = 1011;

    public static final int MSG_REFRESH_ALL_DATA = 1012;

    public static final int MSG_REFRESH_ALL_SUCCESS = 1013;

    public static final int MSG_REFRESH_ALL_FAIL = 1014;

    public static final int MSG_UPDATE_NEWFLAG = 1015;

    /**
     * Codes defined by subclasses start here, above the 1000–1015 range used by the built-in
     * messages.
     */
    public static final int MSG_USER_BASE = 2000;

    protected Context mContext = null;
    protected Handler mUiHandler = null;
    protected HttpScheduler mHttpScheduler;
    public static final int LOAD_DELAY_TIME = 500;

    protected LogicController(Context context, Handler uiHandler) {
        mContext = context;
        mUiHandler = uiHandler;
        mHttpScheduler = HttpDecor.getHttpScheduler(mContext);
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }

    /**
     * Swaps only the Handler; the scheduler and context stay the same.
     */
    public void setUiHandler(Handler uiHandler) {
        mUiHandler = uiHandler;
    }
}
