/*
 * Gathers device, app and channel details into a JSON request and sends it to the app-count
 * endpoint on a new HttpRequestThread. StatisticsParser is given the shared statisticsBean and
 * errorBean to fill, and ReportHandler is given the outcome. Each reportAppCount call reads the
 * values afresh through the getters, and several getters also store what they read in fields. The
 * userId from the three-argument constructor is sent only when non-empty.
 */
package com.solvovia.itoumi.tools.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solvovia.itoumi.ApiUrls;
import com.solvovia.itoumi.SharedState;
import com.solvovia.itoumi.bean_v2.ErrorBean;
import com.solvovia.itoumi.bean_v2.StatisticsBean;
import com.solvovia.itoumi.http.HttpRequestThread;
import com.solvovia.itoumi.http.RequestBuilder;
import com.solvovia.itoumi.request.StatisticsParser;
import com.solvovia.itoumi.tools.DeviceInfo;

public class AppCountReporter {
	private Context context;
	private String actionType;
	public static String SP_NAME = "sp_statistics_interface";
	public static String SP_NAME_CACHE = "sp_statistics_interface";
	public static String SP_NAME_BACKUP = "sp_statistics_interface";
	ErrorBean errorBean = new ErrorBean();

	private StatisticsBean statisticsBean = new StatisticsBean();
	private StatisticsParser statisticsRequest = new StatisticsParser(
			statisticsBean, errorBean);

	private String cachedDeviceId = "";
	private String packageName = "";
	private String cachedImei = "";
	private String cachedUserAgent = "";
	private String cachedAppId = "";
	private String cachedWifiMac = "";
	private String language = "";
	private String phoneName = "";
	private String screenSize = "";
	private String resolution = "";
	private String scCode = "";
	private String userId = "";
	private String osVersion = "";
	private String cachedPhoneIp = "";

	/**
	 * Creating this Handler during construction means the reporter must be built on a thread with
	 * a Looper, such as the main thread.
	 */
	private Handler reportHandler = new ReportHandler(this);

	public AppCountReporter(Context context, String actionType) {
		this.context = context;
		this.actionType = actionType;
	}
	
	public AppCountReporter(Context context, String actionType,String userId) {
		this.context = context;
		this.actionType = actionType;
		this.userId = userId;
	}

	private String getPackageName() {
		packageName = context.getPackageName();
		return packageName;
	}

	/**
	 * Returns "0" when the telephony service gives null or an empty id, so the imei value sent is
	 * never empty.
	 */
	private String getDeviceId() {
		String result = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		result = tm.getDeviceId();
		if (TextUtils.isEmpty(result)) {
			result = "0";
		}
		return result;
	}

	private String getDeviceModel() {
		Build buildInfo = new Build();
		return Build.MODEL;
	}

	/**
	 * Nothing in this class assigns language, phoneName or screenSize, so these getters return the
	 * empty strings the fields start with.
	 */
	private String getLanguage() {
		return language;
	}

	private String getPhoneName() {
		return phoneName;
	}

	private String getScreenSize() {
		return screenSize;
	}

	/**
	 * Requires context to be an Activity, because of the cast. As a side effect it writes the
	 * width, height and density into SharedState.pageIndex, pageSize and zoomLevel. Example: a
	 * 1080 by 1920 display returns "1080*1920".
	 */
	private String getResolution() {
		DisplayMetrics metric = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		SharedState.pageIndex = metric.widthPixels;
		SharedState.pageSize = metric.heightPixels;
		SharedState.zoomLevel = metric.density;
		resolution = SharedState.pageIndex + "*" + SharedState.pageSize;

		return resolution;
	}

	private String getScCode() {
		scCode = DeviceInfo.getChannelId(context);
		return scCode;
	}

	private String getUserId() {
		return userId;
	}

	private String getOsVersion() {
		osVersion = DeviceInfo.getOsVersion();
		return osVersion;
	}

	public void reportAppCount() {

		// The endpoint is the API base URL plus its path prefix plus the fixed app-count path.
		String targetUrl = ApiUrls.getBaseUrl() + ApiUrls.getPathPrefix()
				+ "/user/appcount";
		RequestBuilder builder = new RequestBuilder(context);
		builder.putHeader("faceCode", "user.appcount");
		builder.putBodyString("wifimacaddress",
				DeviceInfo.getMacAddress(context));
		builder.putBodyString("packageName", getPackageName());
		builder.putBodyString("imei", getDeviceId());
		builder.putBodyString("appid", DeviceInfo.getAndroidId(context));
		builder.putBodyString("devicetype", getDeviceModel());
		builder.putBodyString("appversion", DeviceInfo.getAppVersion(context));
		builder.putBodyString("devlanguage", getLanguage());
		builder.putBodyString("phonename", getPhoneName());
		builder.putBodyString("screensi", getScreenSize());
		builder.putBodyString("resolution", getResolution());
        builder.putBodyString("sccode",getScCode());
        // Skips the key entirely when no user id was given, so the two-argument constructor sends
        // no userId.
        if(!TextUtils.isEmpty(userId)){
            builder.putBodyString("userId", getUserId());
        }
		// The os value is always the fixed "A".
		builder.putBodyString("os", "A");
        builder.putBodyString("actionType", actionType);
		builder.putBodyString("osversion", getOsVersion());
		builder.putBodyString("phoneIp", DeviceInfo.getLocalIpAddress());
		// The body is serialized at this point, and each call starts its own request thread.
		HttpRequestThread thread = new HttpRequestThread(targetUrl,
				builder.toJson(), statisticsRequest, reportHandler);
		thread.start();
	}
}
