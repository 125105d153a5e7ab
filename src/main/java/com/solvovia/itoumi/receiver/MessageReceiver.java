/*
 * Turns push callbacks into app actions. Command results record the registration id, alias, topic
 * and accept time in instance fields. An arriving notification with an asset tag under
 * "msg_center" is saved to AssetMessageCache and raises the new-message flag. A click opens the
 * carried http URL in WebPageActivity_SingTask and/or the asset message center, starting
 * MainActivity first when it is not in the foreground. A registration result is written to the
 * RequestBuilder client-info preferences and followed by tag calls on d, chosen by a MiPushHelper
 * switch and a "hasReg" preference.
 */
package com.solvovia.itoumi.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.f;
import com.xiaomi.mipush.sdk.g;
import com.xiaomi.mipush.sdk.j;
import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.MainActivity;
import com.solvovia.itoumi.database.UserInfoManager;
import com.solvovia.itoumi.messagecache.AssetMessageCache;
import com.solvovia.itoumi.bean_v2.UserBean;
import com.solvovia.itoumi.bean_v3.center.AssetMessageBean;
import com.solvovia.itoumi.request.JsonWrapper;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.module.center.ui.activity.AssetMessageCenterActivity;
import com.solvovia.itoumi.module.other.WebPageActivity_SingTask;
import com.solvovia.itoumi.tools.DeviceInfo;
import com.solvovia.itoumi.tools.UserSession;
import cn.com.welsator.MiPushHelper;

import java.util.List;

/**
 * 小米推送消息接收器
 */
public class MessageReceiver extends j {
	private static final String TAG = "MessageReceiver";

	private static final boolean DEBUG = false;

	/**
	 * These fields are filled in from the latest command results and messages, and each later
	 * callback overwrites the earlier value.
	 */
	private String mRegId;
	private String mAlias;
	private String mTopic;
	private String mAccount;
	private String mStartTime;
	private String mEndTime;

	private String mMessage;
	private String mReason;
	private String mCommand;
	private long mResultCode = -1;
	
	/**
	 * 保存数据
	 */
	private void saveMsg(Context context,JsonWrapper msg){
		// Copies the five asset fields from the msg_center object into a new bean. An empty or
		// missing value leaves that bean field unset rather than storing an empty string.
		String assetMessageTitle=msg.getString("assetMessageTitle");
		String assetMessageContent=msg.getString("assetMessageContent");
		String assetMessageTime=msg.getString("assetMessageTime");
		String assetMessageTagAction=msg.getString("assetMessageTagAction");
		String assetMessageTag=msg.getString("assetMessageTag");
		AssetMessageBean assetMessageBean=new AssetMessageBean();
		if(!TextUtils.isEmpty(assetMessageTitle)){
			assetMessageBean.setAssetMessageTitle(assetMessageTitle);
		}
		if(!TextUtils.isEmpty(assetMessageContent)){
			assetMessageBean.setAssetMessageContent(assetMessageContent);
		}
		if(!TextUtils.isEmpty(assetMessageTime)){
			assetMessageBean.setAssetMessageTime(assetMessageTime);
		}
		if(!TextUtils.isEmpty(assetMessageTagAction)){
			assetMessageBean.setAssetMessageTagAction(assetMessageTagAction);
		}
		if(!TextUtils.isEmpty(assetMessageTag)){
			assetMessageBean.setAssetMessageTag(assetMessageTag);
		}
		//用户手机号
		String mobile= UserSession.getMobile(context);
		// The session mobile is used first. Only when it is empty is the stored UserInfoManager
		// user consulted, and if both are empty the bean is saved without a mobile.
		if(TextUtils.isEmpty(mobile)){
			//获取用户信息
			UserBean userBean= UserInfoManager.getInstance(ApplicationMy.getInstance()).getUserInfo();
			if(null!=userBean){
				String u_mobile=userBean.getMobile();
				if(!TextUtils.isEmpty(u_mobile)){
					assetMessageBean.setMobile(u_mobile);
				}
			}
		}else{
			assetMessageBean.setMobile(mobile);
		}
		AssetMessageCache.getInstance(context).saveMessage(assetMessageBean, false);
	}
	@Override
	public void onCommandResult(Context context, f message) {
		String command = message.a();

		List<String> arguments = message.b();

		// Both arguments are optional: they become null when the list is null or too short. For
		// example, a one-element list gives cmdArg1 a value and cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);

		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);

		// Each recognised command updates its field only when c() returns 0. Any other value, and
		// any unknown command, leaves every field unchanged.
		if ("register".equals(command)) {
			if (message.c() == 0L) {
				mRegId = cmdArg1;
			}

		} else if ("set-alias".equals(command)) {
			if (message.c() == 0L) {
				mAlias = cmdArg1;
			}


		} else if ("unset-alias".equals(command)) {
			// The "unset" and "unsubscribe" branches store their argument exactly like their
			// counterparts, so mAlias and mTopic hold whichever value was last touched.
			if (message.c() == 0L) {
				mAlias = cmdArg1;
			}


		} else if ("subscribe-topic".equals(command)) {
			if (message.c() == 0L) {
				mTopic = cmdArg1;
			}


		} else if ("unsubscibe-topic".equals(command)) {
			if (message.c() == 0L) {
				mTopic = cmdArg1;
			}

		} else if ("accept-time".equals(command)) {
			// accept-time is the only command that uses both arguments, storing them as start and
			// end time.
			if (message.c() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}

		}
	}

	/**
	 * 收到通知消息：若为资产消息则保存并标记有新消息
	 */
	@Override
	public void onNotificationMessageArrived(Context context, g message) {
		mMessage = message.c();
		//判断是否是自定义消息
		try {
			// Any exception while reading the payload or its "msg_center" child lands in the
			// catch, which also skips the topic and alias update below.
			JsonWrapper msg = new JsonWrapper(mMessage).getChild("msg_center");
			String assetMessageTag=msg.getString("assetMessageTag");
			// Only a message with a non-empty assetMessageTag is stored and sets the new-message
			// flag to "1".
			if(!TextUtils.isEmpty(assetMessageTag)){
				saveMsg(context,msg);
				UserSession.saveHadNewMsg(context, "1");
			}

			// e() takes precedence over d(): the alias is updated only when e() is empty.
			if (!TextUtils.isEmpty(message.e())) {
				mTopic = message.e();
			} else if (!TextUtils.isEmpty(message.d())) {
				mAlias = message.d();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点击通知消息触发，按消息内容打开网页或资产消息中心
	 */
	@Override
	public void onNotificationMessageClicked(Context context, g message) {
		mMessage = message.c();
		
		try {

			// The payload is parsed once and feeds both the URL branch and the msg_center branch,
			// so a single click can open a web page and the asset message center.
			JsonWrapper attr = new JsonWrapper(mMessage);
			String urlString = attr.getString("url");

			// Only values starting with "http", which includes "https", are opened.
			if (urlString != null && urlString.startsWith("http")) {

				// When MainActivity is not in the foreground, it is started with where=3 before
				// the web page. Otherwise only the web page starts.
				if (!MainActivity.isForeground) {
					Intent mainIntent=new Intent(context,MainActivity.class);
					mainIntent.putExtra("where", 3);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
					
					if (ApiUrls.isOwnPage(urlString)) {
						// For URLs that ApiUrls.isOwnPage accepts, version, token and userId are
						// appended as query parameters. A URL without "?" gets "?version=...", and
						// one that already has a query such as "?a=1" gets "&version=...".
						urlString+=(urlString.indexOf("?")< 0 ? new StringBuffer("?") : new StringBuffer("&"))
								.append("version=").append(DeviceInfo.getAppVersion(context)).append("&")
								.append("token=").append(UserSession.getCurrentToken(context)).append("&")
								.append("userId=").append(UserSession.getUserId(context));
					}
					
					Intent intent = new Intent(context, WebPageActivity_SingTask.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", urlString);
					intent.putExtra("titleName", "");
					// URLs containing "/m/pandora" ask the page to show its close button, and all
					// other URLs pass false explicitly.
					if(urlString.contains("/m/pandora")){//设置关闭按钮标记
						intent.putExtra("showCloseBtnFlag",true);
					}else{
						intent.putExtra("showCloseBtnFlag",false);
					}
					context.startActivity(intent);
				}else{
					// This branch prepares the URL the same way as the background branch, but
					// skips the MainActivity launch.
					if (ApiUrls.isOwnPage(urlString)) {
						urlString+=(urlString.indexOf("?")< 0 ? new StringBuffer("?") : new StringBuffer("&"))
								.append("version=").append(DeviceInfo.getAppVersion(context)).append("&")
								.append("token=").append(UserSession.getCurrentToken(context)).append("&")
								.append("userId=").append(UserSession.getUserId(context));
					}
					
					Intent intent = new Intent(context, WebPageActivity_SingTask.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", urlString);
					intent.putExtra("titleName", "");
					if(urlString.contains("/m/pandora")){//设置关闭按钮标记
						intent.putExtra("showCloseBtnFlag",true);
					}else{
						intent.putExtra("showCloseBtnFlag",false);
					}
					context.startActivity(intent);
				}
			}
			//判断资产通知消息
			JsonWrapper msg = attr.getChild("msg_center");
			// This check runs after the URL branch and also for payloads without a URL. A
			// non-empty assetMessageTag opens AssetMessageCenterActivity, again after MainActivity
			// when that is not in the foreground.
			String assetMessageTag=msg.getString("assetMessageTag");
			if(!TextUtils.isEmpty(assetMessageTag)){
				if(!MainActivity.isForeground){
					Intent mainIntent=new Intent(context,MainActivity.class);
					mainIntent.putExtra("where", 3);
					mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainIntent);
					
					Intent intent=new Intent(context,AssetMessageCenterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					Intent intent=new Intent(context,AssetMessageCenterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This topic/alias update sits outside the try, so, unlike on arrival, it runs even when
		// the payload fails to parse.
		if (!TextUtils.isEmpty(message.e())) {
			mTopic = message.e();
		} else if (!TextUtils.isEmpty(message.d())) {
			mAlias = message.d();
		}

	}

	/**
	 * 收到透传消息,透传消息处理
	 */
	@Override
	public void onReceivePassThroughMessage(Context context, g message) {
		// Pass-through messages only record the payload and the topic or alias; nothing is stored
		// or shown.
		mMessage = message.c();


		if (!TextUtils.isEmpty(message.e())) {
			mTopic = message.e();
		} else if (!TextUtils.isEmpty(message.d())) {
			mAlias = message.d();
		}

	}

	/**
	 * 注册上之后拿到regId，保存起来
	 */
	@Override
	public void onReceiveRegisterResult(Context context,
										f message) {
		String command = message.a();
		List<String> arguments = message.b();

		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);

		// mRegId changes only on a "register" command whose c() is 0. Otherwise any id kept from
		// an earlier callback on this instance is used below.
		if ("register".equals(command)) {
			if (message.c() == 0L) {
				mRegId = cmdArg1;
			}
		}
		
		if(!TextUtils.isEmpty(mRegId))
		{
			// The id is committed synchronously before any d call, so it is already saved even if
			// a later call throws.
			context.getSharedPreferences(RequestBuilder.clientInfoPrefsName, Context.MODE_PRIVATE).edit().putString(RequestBuilder.regIdKey, mRegId).commit();
			// MiPushHelper.isEnabled() decides whether d.e or d.d is called with "test".
			if(MiPushHelper.isEnabled()){
				d.e(context, "test", null);
			}else{
				d.d(context, "test", null);
			}
			SharedPreferences sharedPreferences=context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
			// The "hasReg" flag, false by default, chooses between the "Unreg"/"Reg" pair and the
			// "Unreg"/"Unlogin" pair. This method only reads the flag and never writes it.
			if(sharedPreferences.getBoolean("hasReg", false)){
				d.e(context, "Unreg", null);
				d.d(context, "Reg", null);
			}else{
				d.d(context, "Unreg", null);
				//创建未登录标签
				d.d(context, "Unlogin", null);
			}
		}
	}

}
