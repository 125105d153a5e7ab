/*
 * Logs the user out when a "com.toumi.token.timeout" broadcast arrives while a token is stored. It
 * clears the user session, makes a series of push calls on d, shows a long toast and starts the
 * mobile login screen in a new task. The whole handler runs under the class lock, so broadcasts
 * are handled one at a time and each one checks the stored token again.
 */
package com.solvovia.itoumi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.mipush.sdk.d;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.tools.UserSession;

public class HttpErrorReceiver extends BroadcastReceiver {
	// 发生token过期时，只清楚一次缓存，多个地方返回token过期时，一个缓存只清楚一次

	public static int tokenTimeoutFlag = 1; // 可以清楚缓存

	/**
	 * 监听token超时
	 *
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		synchronized (HttpErrorReceiver.class) {
			try {
				// A null or empty token means nothing is cleared and no login screen opens,
				// whatever the action.
				if (UserSession.getCurrentToken(context) != null
						&& !"".equals(UserSession.getCurrentToken(context))) {

					if ("com.toumi.token.timeout"
							.equals(intent.getAction())) {
						// token超时：取出广播中的错误提示，清空用户缓存，更新推送设置后跳转登录
						String errorMsg = intent.getStringExtra("rev_error_msg_extra");
						tokenTimeoutFlag = 0;
						UserSession.clearUser(context);
						// 逐个移除已有的推送项
						for (String string : d.b(context)){
							d.c(context, string, null);
						}
						d.d(context, "Unlogin", null);
						d.e(context, "Login", null);
						// TextUtils.isEmpty covers both a missing and an empty extra, and either
						// one falls back to the built-in re-login message.
						Toast.makeText( context, TextUtils.isEmpty(errorMsg) ?  "您长时间未进行操作，为了您的账户安全，请重新登录" : errorMsg, Toast.LENGTH_LONG).show();
						Navigator.startLoginMobileNewTask(context, 3);

					}
				}
			} catch (Exception e) {
				// Any exception, including one from the push calls, is only printed, so the toast
				// and login screen may never appear.
				e.printStackTrace();
			}

		}
	}

}
