/*
 * Static helpers that read device and app facts (OS and app version, local IPv4 address, Wi-Fi
 * MAC, Android ID, channel id) and format them for requests. The padded-version helpers share one
 * rule: drop the dots, then right-pad the digits with zeros to five characters. Anything with no
 * digits or more than five gives "". The version and address lookups catch their own failures and
 * return fallback values.
 */
package com.solvovia.itoumi.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import cn.com.prinoto.utils.ComUtilPrj;

import com.solvovia.itoumi.bean_v2.VoucherBean;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机设备、应用信息
 */
public class DeviceInfo {
	
	public static String getOsVersion() {
		String version = "";
		try {
			version = Build.VERSION.RELEASE;
		} catch (Exception e) {
			
		}
		return version;
	}
	
	/**
	 * Returns "0" when the package lookup throws; otherwise versionName is returned as is.
	 */
	public static String getAppVersion(Context context) {
		String appVersion = "0";
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = packInfo.versionName;
		} catch (Exception e) {
			
		}
		return appVersion;
	}
	
	/**
	 * Example: "1.2.3" joins to "123" and pads to "12300", and "2.10.15" joins to "21015" and
	 * stays. "1.2.3.4.5.6" joins to six digits and yields "". A null version throws inside the
	 * try, so the catch returns the input unchanged.
	 */
	public static String padVersion(String version) {
		 String vers = "";
	         try {
	        	 String[] array = version.split("\\.");
	        	 for (int i = 0; i < array.length; i++) {
	        		 vers = vers + array[i];
	        	 }
	        	 if (vers.length() == 5) {
	        		// 已是五位，不需补位
	        	 } else if (vers.length() == 4) {
	        		 vers = vers + "0";
	        	 } else if (vers.length() == 3) {
	        		 vers = vers + "00";
	        	 } else if (vers.length() == 2) {
	        		 vers = vers + "000";
	        	 } else if (vers.length() == 1) {
	        		 vers = vers + "0000";
	        	 } else if (vers.length() == 1) {
	        		 vers = vers + "0000";
	        	 } else {
	        		 vers = "";
	        	 }
	         } catch (Exception ex) {
	        	 vers = version;
	         }
		 return vers;
	}
	
	/**
	 * Each voucher becomes one object with giftType, giftCheckCode and giftValue, in list order.
	 * If put throws JSONException, the array built so far is returned.
	 */
	public static JSONArray buildVoucherJson(ArrayList<VoucherBean> voucherList) {
       JSONArray jarr = new JSONArray();
       try {
       	int len = voucherList.size();
       	JSONObject jobj = null;
       	VoucherBean voucherBean = null;
       	for (int i = 0; i < len; i++) {
       		jobj = new JSONObject();
       		voucherBean = voucherList.get(i);
       		jobj.put("giftType", voucherBean.getGiftTicketTypeId());
       		jobj.put("giftCheckCode", voucherBean.getGiftCheckCode());
       		jobj.put("giftValue", voucherBean.getGiftValue());
       		jarr.put(jobj);
       	}
       } catch (JSONException e) {
       	e.printStackTrace();
       }
       return jarr;
	}
	
	/**
	 * Uses the same padding as padVersion on the OS release: "8.1.0" gives "81000" and "10" gives
	 * "10000". If reading the release throws, the result is "".
	 */
	public static String getOsVersionPadded() {
		String osVersion = "";
		try {
			osVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			return osVersion;
		}
		String result = osVersion;
		try {
			String vers = "";
			String[] array = result.split("\\.");
        	 for (int i = 0; i < array.length; i++) {
        		 vers = vers + array[i];
        	 }
        	 if (vers.length() == 5) {
        		result = vers;
        	 } else if (vers.length() == 4) {
        		 result = vers + "0";
        	 } else if (vers.length() == 3) {
        		 result = vers + "00";
        	 } else if (vers.length() == 2) {
        		 result = vers + "000";
        	 } else if (vers.length() == 1) {
        		 result = vers + "0000";
        	 } else {
        		 result = "";
        	 }
			 return result;
		} catch (Exception ex) {
			return osVersion;
		}
	}
	
	/**
	 * Applies the same rule to the app's versionName after trimming it. If the lookup or the trim
	 * throws, the result is "" rather than the "0" that getAppVersion returns.
	 */
	public static String getAppVersionPadded(Context context) {
		String appVersion = "";
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = packInfo.versionName.trim();
		} catch (Exception e) {
			return appVersion;
		}
		String result = appVersion;
		try {
			String vers = "";
			String[] array = result.split("\\.");
        	 for (int i = 0; i < array.length; i++) {
        		 vers = vers + array[i];
        	 }
        	 if (vers.length() == 5) {
        		 result = vers;
        	 } else if (vers.length() == 4) {
        		 vers = vers + "0";
        		 result = vers;
        	 } else if (vers.length() == 3) {
        		 vers = vers + "00";
        		 result = vers;
        	 } else if (vers.length() == 2) {
        		 vers = vers + "000";
        		 result = vers;
        	 } else if (vers.length() == 1) {
        		 vers = vers + "0000";
        		 result = vers;
        	 } else if (vers.length() == 1) {
        		 vers = vers + "0000";
        		 result = vers;
        	 } else {
        		 result = "";
        	 }
			 return result;
		} catch (Exception ex) {
			return appVersion;
		}
	}
	
	public static String getLocalIpAddress() {
        String localIP = "000.000.000.000";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        localIP = inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        
        }
        return localIP;
    }
	
	public static String getChannelId(Context context) {
        String channelId = ComUtilPrj.get_ChannelID();
		return channelId;
	}
	
	/**
	 * The loop appends 1 through 8, so the result is always "12345678;".
	 */
	public static String buildSequenceString() {
		String seqStr = "";
		for (int i = 1; i <= 8; i++) {
			seqStr = seqStr + String.valueOf(i);
		}
		seqStr = seqStr + ";";
		return seqStr;
	}
	
	//获取手机的MAC地址 
    public static String getMacAddress(Context context) {
    	// Gives "0" when the Wi-Fi service or its connection info is unavailable; otherwise it
    	// returns whatever WifiInfo reports.
    	WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info != null ? info.getMacAddress() : "0";
    }
    
    public static String getAndroidId(Context context) {
    	String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    	return androidId;
    }
}
