/*
 * Worker thread that sends one request and reports back through a parser callback and a Handler.
 * For request type 1 it optionally encrypts the JSON payload with CipherHelper, posts it as form
 * field "data", decrypts the reply and logs both forms; type 0 yields an empty response. A
 * non-blank response goes to callback.parse on this thread, then message 200 is sent; a blank one
 * sends 0. Network failures send -99, -100 or -101 instead, which NetworkErrorHandler turns into
 * toasts.
 */
package com.solvovia.itoumi.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvovia.itoumi.ApplicationMy;
import com.solvovia.itoumi.AppConfig2;
import com.solvovia.itoumi.request.ResponseHandler;
import com.solvovia.itoumi.tools.DebugLog;
import com.solvovia.itoumi.tools.crypto.des.CipherHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequestThread extends Thread {
	
	
	/**
	 * When true, each request waits 5 seconds before it is sent.
	 */
	public static boolean networkDebug = false;
	
	
	/**
	 * One flag governs both encrypting the request and decrypting the response, and it can be
	 * switched at runtime.
	 */
	private static boolean encryptionEnabled = AppConfig2.debugMode;
	public static void setEncryptionEnabled(boolean value) {
		encryptionEnabled = value;
	}
	public static boolean isEncryptionEnabled() {
		return encryptionEnabled;
	}
	
	
	/**
	 * True as soon as any network reports CONNECTED; false when the service or the list is
	 * missing.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] infos = manager.getAllNetworkInfo();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	
	/**
	 * 1 posts over HTTP, 0 returns an empty response without touching the network, and any other
	 * value also leaves the response empty, so message 0 is sent.
	 */
	private int requestType = 1;
	
	private String url = "";		
	private String payload;
	
	private ResponseHandler callback;
	private Handler handler;

	private boolean checkNetwork = true;
	public void setCheckNetwork(boolean checkNetwork) {
		this.checkNetwork = checkNetwork;
	}
	
	/**
	 * The 30 s default is used as both the connect timeout and the socket read timeout in
	 * postForm.
	 */
	private int timeoutMillis = 30 * 1000;
	public void setTimeout(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}
	

	// ####################################################################################################
	

	public HttpRequestThread(int requestType, String url, String payload, ResponseHandler callback,	Handler handler) {
		this.requestType = requestType;
		this.url = url;
		this.payload = payload;
		this.callback = callback;
		this.handler = handler;
	}
	
	public HttpRequestThread(String url, String payload, ResponseHandler callback, Handler handler) {
		this(1, url, payload, callback, handler);
	}
	
	private String emptyResponse(String url) {
		return "";
	}
	
	/**
	 * Returns "" for a non-200 status or any exception, which run then treats as an empty
	 * response.
	 */
	private String postForm(String url, String payload) {
		String result = "";
		DefaultHttpClient httpClient = null;
		
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);
			httpClient = new DefaultHttpClient(httpParameters);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			// The payload, encrypted or not, travels as one url-encoded form field named "data".
			nameValuePair.add(new BasicNameValuePair("data", payload));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePair, "UTF-8");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				Log.e("投米", "~~响应码：" + httpResponse.getStatusLine().getStatusCode() );
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			// The served HttpClient throws a plain ConnectException for a refused connection, and
			// HttpHostConnectException is one too.
			e.printStackTrace();
			handler.sendEmptyMessage(-101);
			// Dropping the handler after reporting makes run's later null checks skip a second
			// message for the resulting empty response.
			handler = null;
		} catch (IOException e) {
			e.printStackTrace();
			// -100 covers other I/O failures, including socket timeouts, which are IOExceptions.
			handler.sendEmptyMessage(-100);
			handler = null;
		} catch (Exception e) {
			// Nothing is sent here, so run sends 0 for the empty result.
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// Releases the client's connections whether or not the post succeeded.
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return result;
	}

	@Override
	public void run() {
		Context context = ApplicationMy.getInstance2().getApplicationContext();
		// 判断是否有可用的网络，无网络则停止工作
		if (checkNetwork && !isNetworkAvailable(context)) {
			// With the check on and no network, only -99 is sent and nothing is parsed.
			handler.sendEmptyMessage(-99);
		} else {
			String response = "";

			if (networkDebug) {
				try {
					sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if (requestType == 1) {
				String requestBody = "";
				
				if (encryptionEnabled) {
					requestBody = CipherHelper.encrypt(payload);
				} else {
					requestBody = payload;
				}
				String rawResponse = postForm(url, requestBody);
				if (encryptionEnabled) {
					response = CipherHelper.decrypt(rawResponse);
				} else {
					response = rawResponse;
				}
				
				// Logged after the exchange, with both plaintext and, when encryption is on,
				// ciphertext.
				DebugLog.debugTagged("投米", ">>>>>请求URL为：" + url);
				DebugLog.debugTagged("投米", ">>>>>请求报文为（明文）：" + payload);
				if (encryptionEnabled) {
					DebugLog.debugTagged("投米", ">>>>>请求报文为（密文）：" + requestBody);
					DebugLog.debugTagged("投米", "=====应答报文为（密文）：" + rawResponse);
				}
				DebugLog.debugTagged("投米", "=====应答报文为（明文）：" + response);
			} else if (requestType == 0) {
				response = emptyResponse(url);
			}

			// A whitespace-only response counts as empty.
			if (response.trim().length() > 0) {
				if (callback != null) {
					// parse runs on this worker thread before the 200 message is queued, so the
					// handler sees its results.
					callback.parse(response);
				}
				if (handler != null) {
					Message m = handler.obtainMessage();
					m.what = 200;
					handler.sendMessage(m);
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
		}

	}


	// ####################################################################################################
}
