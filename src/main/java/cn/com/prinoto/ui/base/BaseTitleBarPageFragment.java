/*
 * Puts a title bar update at the end of the fragment message chain. mNewsReadFlag turns each
 * server callback into a MSG_UPDATE_NEWFLAG message. handleMessage hands that message's payload,
 * the activity and mTitleBar to ComUtilPrj.msgUpdate. Every other code goes on to the parent
 * handler, so subclasses can match their own codes first and pass the rest down.
 */
package cn.com.prinoto.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import cn.com.dravirex.LibConfigs;
import cn.com.dravirex.net.smartapi.SmartApiListener;
import cn.com.dravirex.utils.NoLeakHandlerInterface;
import cn.com.prinoto.utils.ComUtilPrj;
import cn.com.taldelio.view.TitleBar;
import cn.com.prinoto.controller.LogicController;

/**
 * Fragment base that updates mTitleBar from news-read results, delivered through mHandler as
 * message MSG_UPDATE_NEWFLAG.
 */
public abstract class BaseTitleBarPageFragment extends AbsBaseFragment implements
        NoLeakHandlerInterface {
    private static final String TAG = "BaseTitleBarPageFragment";
    private static final boolean DEBUG = LibConfigs.DEBUG_LOG;

    private SharedPreferences mPreferences;
    protected TitleBar mTitleBar;
    private PushReciver pushReciver;
    private boolean mShowNewsReadFlag = false;

    protected void setShowNewsReadFlag(boolean flag) {
        this.mShowNewsReadFlag = flag;
    }

    /**
     * Both callbacks post MSG_UPDATE_NEWFLAG, so the title bar is changed only from the handler. A
     * server failure posts null as the payload.
     */
    private SmartApiListener mNewsReadFlag = new SmartApiListener() {

        @Override
        public boolean onServerFailure(Object object) {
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
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LogicController.MSG_UPDATE_NEWFLAG:
                // After a server failure this payload is null, so msgUpdate receives null in that
                // case.
                Object object = msg.obj;
                ComUtilPrj.msgUpdate(getActivity(), object, mTitleBar);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering sits in a try whose exceptions are ignored, so a missing activity or an
        // unregistered receiver cannot stop super.onDestroy from running. The field is cleared so
        // a repeated call skips this.
        try {
            if (pushReciver != null) {
                getActivity().unregisterReceiver(pushReciver);
                pushReciver = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private class PushReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

}
