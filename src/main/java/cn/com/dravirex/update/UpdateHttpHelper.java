/*
 * Fetches the update description from a URL and turns it into an UpdateJsonBean, and also reports
 * whether Wi-Fi or mobile data is connected. checkVersionUpdate calls getJSONObjectFromUrl, which
 * opens the request through getHttpConnection, reads the whole body and parses it as JSON. Every
 * failure along that path ends in a null result rather than an exception.
 */
package cn.com.dravirex.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测版本更新
 */
public class UpdateHttpHelper {

	/**
	 * Connect timeout in milliseconds, 15 seconds; the read timeout below is 30 seconds.
	 */
	private static final int CONNECT_TIME_OUT = 15 * 1000;

	private static final int READ_TIME_OUT = 30 * 1000;

	private static Context mContext;

	protected UpdateHttpHelper() {
	}

	/**
	 * 检测版本更新
	 *
	 * @param context 应用程序的上下文环境
	 * @param updateUrl 版本更新后去版本信息的网址
	 * @return 版本更新bean
	 */
	public static UpdateJsonBean checkVersionUpdate(Context context, String updateUrl) {
		// Returns null for an empty URL or any failure in the request, parsing or a missing or
		// mistyped key; a response whose result is not SUCCESS returns a bean holding only errMsg,
		// with isSuccess left false.
		UpdateJsonBean result = null;
		UpdateJsonBean resultJSONBean = new UpdateJsonBean();
		mContext = context;
		if (TextUtils.isEmpty(updateUrl)) {
			return result;
		}
		try {
			JSONObject resultJsonObject = getJSONObjectFromUrl(updateUrl);
			String resultString = resultJsonObject.getString("result");
			if ("SUCCESS".equals(resultString)) {
				JSONObject jsonObject = resultJsonObject.getJSONObject("appResData");

				resultJSONBean.setApkName(jsonObject.getString("apkName"));
				resultJSONBean.setSuccess(true);
				resultJSONBean.setChannel(jsonObject.getString("channel"));
				resultJSONBean.setContent(jsonObject.getString("content"));
				resultJSONBean.setVersionName(jsonObject.getString("versionName"));
				resultJSONBean.setDownloadUrl(jsonObject.getString("downloadUrl"));
				resultJSONBean.setVersionCode(jsonObject.getInt("versionCode"));

				resultJSONBean.setForce(jsonObject.getBoolean("isForce"));
				resultJSONBean.setIgnore(jsonObject.getBoolean("isIgnore"));
				resultJSONBean.setSilent(jsonObject.getBoolean("isSilent"));
			} else {
				resultJSONBean.setErrMsg(resultJsonObject.getString("errMsg"));
			}
			result = resultJSONBean;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Sends the request as POST and follows redirects; the cast to HttpURLConnection means a
	 * non-HTTP URL fails with ClassCastException here.
	 */
	public static URLConnection getHttpConnection(String url) throws IOException {
		URLConnection conn = null;

		URL nextURL = new URL(url);
		conn = (HttpURLConnection) nextURL.openConnection();
		conn.setConnectTimeout(CONNECT_TIME_OUT);
		conn.setReadTimeout(READ_TIME_OUT);
		conn.setAllowUserInteraction(false);

		HttpURLConnection httpURLConnection = (HttpURLConnection) conn;
		httpURLConnection.setInstanceFollowRedirects(true);
		httpURLConnection.setRequestMethod("POST");

		return conn;
	}

	/**
	 * Buffers the entire body in memory in 1 KB reads until read returns -1, decodes it with the
	 * default charset, and requires a JSON object at the top level.
	 */
	public static JSONObject getJSONObjectFromUrl(String url) throws IOException, JSONException {
		URLConnection conn = getHttpConnection(url);
		conn.connect();

		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		while (true) {
			int read = in.read(buf);
			if (read < 0) {
				break;
			}
			out.write(buf, 0, read);
		}
		String contentString = new String(out.toByteArray());
		// JSON格式化字符串
		JSONObject jsonObject = new JSONObject(contentString);

		return jsonObject;
	}

	/**
	 * 网络是否连接 判断客户的网络是否可到
	 *
	 * @param context
	 *            应用程序的上下文环境
	 * @return true：有网络;false：没网络
	 */
	public static boolean isNetWorkAvailable(Context context) {
		// True when either Wi-Fi or mobile data reports connected; any exception while querying
		// yields false.
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// wifi 和移动网络都未连接时返回 false
			if ((wifi == null || !wifi.isConnected()) && (gprs == null || !gprs.isConnected())) {
				return false;
			}
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

}
