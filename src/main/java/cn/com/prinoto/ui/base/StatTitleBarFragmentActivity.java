/*
 * Adds news-read title bar updates on top of the swipe-back and analytics behavior of
 * StatFragmentActivity. mNewsReadFlag posts each server result to mHandler as MSG_UPDATE_NEWFLAG.
 * handleMessage then applies that result to mTitleBar through ComUtilPrj.msgUpdate. onDestroy
 * unregisters the push receiver if one is set before the parent teardown runs.
 */
package cn.com.prinoto.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.dravirex.LibConfigs;
import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.dravirex.utils.NoLeakHandler;
import cn.com.dravirex.utils.NoLeakHandlerInterface;
import cn.com.prinoto.utils.ComUtilPrj;
import cn.com.taldelio.view.TitleBar;
import cn.com.prinoto.controller.LogicController;

/**
 * Activity counterpart of BaseTitleBarPageFragment. It owns its own mHandler and applies news-read
 * results to mTitleBar on message MSG_UPDATE_NEWFLAG.
 */
public class StatTitleBarFragmentActivity extends StatFragmentActivity implements
        NoLeakHandlerInterface {
    private static final String TAG = "StatTitleBarFragmentActivity";
    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    private SharedPreferences mPreferences;
    protected TitleBar mTitleBar;
    private PushReciver pushReciver;
    private boolean mShowNewsReadFlag = false;
    /**
     * Built during field initialization with this activity as the callback target, so messages can
     * be posted from the first lifecycle call on.
     */
    protected final Handler mHandler = new NoLeakHandler(this).handler();

    protected void setShowNewsReadFlag(boolean flag) {
        this.mShowNewsReadFlag = flag;
    }

    private SmartApiListener mNewsReadFlag = new SmartApiListener() {

        @Override
        public boolean onServerFailure(Object object) {
            // A failure posts null in place of a result, so msgUpdate receives null for that
            // update.
            Message msg = mHandler.obtainMessage(LogicController.MSG_UPDATE_NEWFLAG, null);
            mHandler.sendMessage(msg);
            return false;
        }

        @Override
        public void onSuccess(Object object) {
            Message msg = mHandler.obtainMessage(LogicController.MSG_UPDATE_NEWFLAG, object);
            mHandler.sendMessage(msg);
        }

        @Override
        public void onRequestEnd() {
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LogicController.MSG_UPDATE_NEWFLAG:
                Object object = msg.obj;
                // Unlike the fragment version, this passes the activity itself as the context, and
                // every other code is dropped because nothing is forwarded to a parent handler.
                ComUtilPrj.msgUpdate(this, object, mTitleBar);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Exceptions from unregistering are ignored, so super.onDestroy always runs. Clearing the
        // field makes a repeated call skip the unregister step.
        try {
            if (pushReciver != null) {
                unregisterReceiver(pushReciver);
                pushReciver = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class PushReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

}
