/*
 * Static helpers for handling request results on the UI side. showErrorToastWithFlag turns the
 * -99, -100 and -101 codes sent by HttpRequestThread into toasts and tells the caller whether the
 * result was an error. logoutOnSessionTimeout handles error code "9000" by clearing the user
 * session, resetting tags through d and opening the login screen.
 */
package com.solvovia.itoumi.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.dranevex.itoumi.bean.EventStatus;

import com.xiaomi.mipush.sdk.d;
import com.solvovia.itoumi.Navigator;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.tools.UserSession;
import com.solvovia.itoumi.tools.analytics.AnalyticsTracker;
import com.solvovia.itoumi.ui.base.BaseActivity;

public class NetworkErrorHandler {
	

	/**
	 * Starts at 1 and is set to 0 when the session times out.
	 */
	public static int loginState = 1;


	public static boolean showErrorToast(Context context, int what) {
		return showErrorToastWithFlag(context, what, false);
	}
	
	/**
	 * Returns true when the caller should stop: a finishing or null activity, or one of the three
	 * error codes; any other code returns false. With alwaysOK true the context is not checked and
	 * no toast is shown, e.g. -100 returns true silently and 200 returns false.
	 */
	public static boolean showErrorToastWithFlag(Context context, int what, boolean alwaysOK) {
		if (!alwaysOK) {
			if (context != null) {
				// A non-null context must be a BaseActivity, or the cast throws.
				if (((BaseActivity) context).isFinishing()) {
					return true;
				}
			} else {
				return true;
			}
		}
		
		if (what == -99) {
			if (!alwaysOK) {
				Toast.makeText(context, "网络不可用，请您先打开网络", Toast.LENGTH_SHORT).show();
				return true;
			}
		} else if (what == -101) {	// 连接服务器失败
			if (!alwaysOK) {
				Toast.makeText(context, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
				return true;
			}
		} else if (what == -100) {	// 服务器响应异常
			if (!alwaysOK) {
				Toast.makeText(context, "当前网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
				return true;
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	
	// 用户 session 失效后的处理
	public static boolean logoutOnSessionTimeout(Context context, ErrorBean errorBean) {
		
		// session 超時 
		if (!((BaseActivity) context).isFinishing()) {
			// The context must be a BaseActivity and an Activity for the tracking call, and
			// nothing happens while it is finishing.
			if ("9000".equals(errorBean.getErrorCode()) ) {
				loginState = 0;
				UserSession.clearUser(context);
				for (String tag : d.b(context)) {
					d.c(context, tag, null);
				}
				d.d(context, "Unlogin", null);
				d.e(context, "Login", null);
				AnalyticsTracker.trackLogout((Activity) context, EventStatus.SUCCESS);

				String showMessage = errorBean.getErrorMsg("您长时间未进行操作，为了您的账户安全，请重新登录");
				Toast.makeText(context, showMessage, Toast.LENGTH_LONG).show();
	
				Navigator.startLoginMobileWithTab(context, 3);
				// True tells the caller the session was ended, so it can stop its own handling.
				return true;
			}
		}
		return false;
	}
}
