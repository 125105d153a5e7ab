/*
 * Stand-in for the MiPush SDK (not served). j: the app's push receiver base. It receives the SDK's
 * broadcast (action ACTION, sent to the app's own package) and hands it on: a command result
 * (EXTRA_TYPE "command") to onCommandResult, and for "register" also to onReceiveRegisterResult;
 * a message (EXTRA_TYPE "notification_arrived", "notification_clicked" or "pass_through") to the
 * method of that name.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class j extends BroadcastReceiver {

    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_TOPIC = "topic";

    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_ARRIVED = "notification_arrived";
    public static final String TYPE_CLICKED = "notification_clicked";
    public static final String TYPE_PASS_THROUGH = "pass_through";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_COMMAND.equals(type)) {
            List<String> args = intent.getStringArrayListExtra(EXTRA_ARGUMENTS);
            f result = new f(intent.getStringExtra(EXTRA_COMMAND),
                    args == null ? new ArrayList<String>() : args,
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0L));
            onCommandResult(context, result);
            if ("register".equals(result.a())) {
                onReceiveRegisterResult(context, result);
            }
            return;
        }
        g message = new g(intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_ALIAS),
                intent.getStringExtra(EXTRA_TOPIC));
        if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, message);
        } else if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onCommandResult(Context context, f message) {
    }

    public void onReceiveRegisterResult(Context context, f message) {
    }

    public void onNotificationMessageArrived(Context context, g message) {
    }

    public void onNotificationMessageClicked(Context context, g message) {
    }

    public void onReceivePassThroughMessage(Context context, g message) {
    }
}
