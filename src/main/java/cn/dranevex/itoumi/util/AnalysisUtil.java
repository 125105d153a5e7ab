/*
 * Static helpers for an analytics client: date formatting, file deletion, network and Wi-Fi
 * status, IP and MAC lookup, MD5 and Base64 encoding, cell lookup, and key-value storage in the
 * private preferences file dranevex_analysis. getInstance builds the single instance, which stores
 * the context in the static mContext and sets up the static locationClient with a
 * LocationListener. startLocating then records the callback and starts the client. The listener
 * writes each accepted result back through putLong and putString using mContext, so getInstance
 * must have run before any result arrives.
 */
package cn.dranevex.itoumi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.baidu.location.h_2;
import com.baidu.location.k;
import com.baidu.location.m;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class AnalysisUtil {
	private static final String PREF_NAME = "dranevex_analysis";
	/**
	 * Set only by the private constructor; LocationListener writes preferences through it, so it
	 * is null until getInstance has run.
	 */
	static Context mContext;
	/**
	 * Replaced on each startLocating call, so only the most recent callback is notified.
	 */
	static LocationCallback callback;
	private static AnalysisUtil instance;
	private static LocationListener locationListener;
	/**
	 * Created in initLocation; startLocating rebuilds it if it is null.
	 */
	static h_2 locationClient;

	/**
	 * Reached only through getInstance, so the context is stored and the client is configured once
	 * per process.
	 */
	private AnalysisUtil(Context context) {
		mContext = context;
		initLocation(mContext);
	}

	/**
	 * Creates the directory and any missing parents; any exception is swallowed, so the caller
	 * gets no signal of failure.
	 */
	private static void ensureDir(String path) {
		try {
			File dir = new File(path);
			if (!dir.exists())
				dir.mkdirs();
		} catch (Exception e) {
		}
	}

	/**
	 * Whole days between two instants in either order, truncated: 129600000 ms (1.5 days) gives 1.
	 */
	public static long daysBetween(long firstMillis, long secondMillis) {
		return Math.abs(firstMillis - secondMillis) / 86400000L;
	}

	private static long diffMillis(long firstMillis, long secondMillis) {
		return Math.abs(firstMillis - secondMillis);
	}

	/**
	 * Removes only regular files; a directory or a missing path is left alone, and the delete
	 * result is ignored.
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.isFile() && file.exists())
			file.delete();
	}

	/**
	 * Sends files to deleteFile and directories to the recursive deleteDirectory; a missing path
	 * does nothing.
	 */
	private static void deletePath(String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isFile())
				deleteFile(path);
			else
				deleteDirectory(path);
			return;
		} else {
			return;
		}
	}

	/**
	 * A new SimpleDateFormat is built per call, so concurrent callers share no formatter state;
	 * the device's default time zone applies.
	 */
	public static String formatDate(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}

	/**
	 * Same fields as formatTime but with underscores in place of the space and the colons.
	 */
	private static String formatFileTime(long millis) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
		Date date = new Date(millis);
		return dateFormat.format(date);
	}

	public static String formatTime(long millis) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(millis);
		return dateFormat.format(date);
	}

	/**
	 * Returns "WIFI", "2G", "3G" or "4G" for an active or connecting network. It returns an empty
	 * string when there is no such network, when the type is neither mobile nor Wi-Fi, or when the
	 * mobile subtype is not listed, such as NETWORK_TYPE_UNKNOWN.
	 */
	public static String getNetworkType(Context context) {
		String type = "";
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
				.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isConnectedOrConnecting()))
			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_LTE:
					type = "4G";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					type = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					type = "3G";
					break;
				}
				break;
			case ConnectivityManager.TYPE_WIFI:
				type = "WIFI";
				break;
			}
		return type;
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, skipping IPv6.
	 * It returns null if none is found or the enumeration throws.
	 */
	public static String getLocalIp() {
		try {
			for (Enumeration interfaces = NetworkInterface.getNetworkInterfaces(); interfaces
					.hasMoreElements();)
				for (Enumeration addresses = ((NetworkInterface) interfaces.nextElement())
						.getInetAddresses(); addresses.hasMoreElements();) {
					InetAddress address = (InetAddress) addresses.nextElement();
					if ((!address.isLoopbackAddress())
							&& ((address instanceof Inet4Address)))
						return address.getHostAddress().toString();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getMacAddress(Context context) {
		return ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
	}

	public static boolean getPrefBoolean(Context context, String key) {
		// The file name must match PREF_NAME and the other accessors.
		SharedPreferences prefs = context.getSharedPreferences("dranevex_analysis", Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}

	/**
	 * A missing key yields 0. Like false in getPrefBoolean and the empty string in getPrefString,
	 * this cannot be told apart from a stored default.
	 */
	public static Long getPrefLong(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("dranevex_analysis", Context.MODE_PRIVATE);
		return Long.valueOf(prefs.getLong(key, 0L));
	}

	public static String getPrefString(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("dranevex_analysis", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	/**
	 * Calling this again replaces both locationClient and locationListener. The listener is
	 * registered with b(), and the k options built here are applied with a().
	 */
	private static void initLocation(Context context) {
		locationClient = new h_2(context);
		locationListener = new LocationListener();
		locationClient.b(locationListener);
		k locationClientOption = new k();
		locationClientOption.a(m.Hight_Accuracy);
		locationClientOption.a("bd09ll");
		locationClientOption.a(1000);
		locationClientOption.b(true);
		locationClientOption.a(true);
		locationClient.a(locationClientOption);
	}

	/**
	 * Big-endian split: the shift parses as (3 - i) << 3, because + and - bind tighter than <<. So
	 * 0x01020304 gives {1, 2, 3, 4}.
	 */
	private static byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = ((byte) (value >>> (-1 + bytes.length - i << 3)));
		return bytes;
	}

	/**
	 * Bytes are filled big-endian as in intToBytes but printed from index 3 down to 0, so the
	 * lowest byte comes first: 0x0100A8C0 gives 192.168.0.1.
	 */
	public static String intToIp(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < 4; i++)
			bytes[i] = ((byte) (value >>> (3 - i << 3)));
		String ip = "";
		for (int j = 3;; j--) {
			if (j < 0)
				return ip;
			// Masking with 0xFF turns the signed byte into 0..255, so 0xC0 prints as 192, not -64.
			ip = ip + (0xFF & bytes[j]);
			if (j > 0)
				ip = ip + ".";
		}
	}

	/**
	 * True as soon as any network reports CONNECTED; a network that is only connecting counts as
	 * false here, unlike in getNetworkType.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		NetworkInfo[] networkInfos = ((ConnectivityManager) context.getSystemService("connectivity"))
				.getAllNetworkInfo();
		if (networkInfos != null) {
			for (int i = 0; i < networkInfos.length; i++) {
				if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return connected;
	}

	/**
	 * Looks for a network whose type name is exactly "WIFI" and that is connected; a null manager
	 * or a null list gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo[] networkInfos;
		boolean wifiConnected;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService("connectivity");
		wifiConnected = false;
		if (connectivityManager != null) {
			int i;
			networkInfos = connectivityManager.getAllNetworkInfo();
			wifiConnected = false;
			if (networkInfos != null) {
				i = 0;
				while (true) {
					if (i < networkInfos.length) {
						if (networkInfos[i].getTypeName().equals("WIFI")
								&& networkInfos[i].isConnected()) {
							wifiConnected = true;
							break;
						}
					} else {
						wifiConnected = false;
						break;
					}
					i++;
				}
			}
		}
		return wifiConnected;
	}

	public static boolean isWifiEnabled(Context context) {
		return ((WifiManager) context.getSystemService("wifi")).isWifiEnabled();
	}

	/**
	 * Lowercase hex MD5 of the string's UTF-8 bytes; null input throws NullPointerException. If
	 * MD5 is missing the process exits. An encoding exception is only printed, so the digest is
	 * then taken over no bytes.
	 */
	public static String md5(String string) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] digestBytes = digest.digest();
		StringBuffer hex = new StringBuffer();
		for (int i = 0;; i++) {
			if (i >= digestBytes.length)
				return hex.toString().toLowerCase();
			// Single hex digits get a leading zero, so 0x0a becomes "0a" and every digest gives 32
			// characters.
			if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
				hex.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
				continue;
			}
			hex.append(Integer.toHexString(0xFF & digestBytes[i]));
		}
	}

	/**
	 * Encodes with the alphabet in RequestHelper.base64Chars. Each full 3-byte group becomes four
	 * characters, and a space follows every 15th group (60 characters). Two leftover bytes give
	 * three characters plus "=", and one leftover byte gives two plus "==". For example, 4 bytes
	 * give one group, then i is 3 == len - 1, giving "==".
	 */
	public static String base64Encode(final byte[] data) {
		final char[] bases = RequestHelper.base64Chars;
		final int len = data.length;
		final StringBuffer result = new StringBuffer(3 * len / 2);
		final int end = len - 3;
		int groups = 0;
		int i = 0;
		// end is len - 3, so the loop runs only while three bytes remain; empty input gives an
		// empty string. A length that is a multiple of 45 ends with a space.
		while (i <= end) {
			final int bits = (data[i] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8 | (data[i + 2] & 0xFF);
			result.append(bases[bits >> 18 & 0x3F]);
			result.append(bases[bits >> 12 & 0x3F]);
			result.append(bases[bits >> 6 & 0x3F]);
			result.append(bases[bits & 0x3F]);
			i += 3;
			// 每输出 15 组字符后插入一个空格
			if (groups++ >= 14) {
				result.append(" ");
				groups = 0;
			}
		}
		if (i == len + 0 - 2) {
			final int bits = (data[i] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8;
			result.append(bases[bits >> 18 & 0x3F]);
			result.append(bases[bits >> 12 & 0x3F]);
			result.append(bases[bits >> 6 & 0x3F]);
			result.append("=");
		} else if (i == len + 0 - 1) {
			final int bits = (data[i] & 0xFF) << 16;
			result.append(bases[bits >> 18 & 0x3F]);
			result.append(bases[bits >> 12 & 0x3F]);
			result.append("==");
		}
		return result.toString();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("dranevex_analysis", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, and its success flag is discarded here and in the other put
		// methods.
		editor.commit();
	}

	public static void putLong(Context context, String key, Long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("dranevex_analysis", Context.MODE_PRIVATE).edit();
		// value must not be null, because it is unboxed here.
		editor.putLong(key, value.longValue());
		editor.commit();
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("dranevex_analysis", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Appends a separator if needed, then deletes files and subdirectories depth-first before the
	 * directory itself. Delete results are ignored, so a child that stays behind keeps its parent
	 * in place.
	 */
	public static void deleteDirectory(String path){
		String dirPath = path;
		if(!path.endsWith(File.separator))
			dirPath = path + File.separator;
		File dir = new File(dirPath);
		if(dir.exists() && dir.isDirectory()){
			File[] files = dir.listFiles();
			for(int i = 0; i< files.length; i++){
				if(files[i].isFile())
					deleteFile(files[i].getAbsolutePath());
				else
					deleteDirectory(files[i].getAbsolutePath());
			}
			dir.delete();
		}
	}
	
	/**
	 * Returns null when there is no subscriber ID; otherwise MCC is the first 3 characters and MNC
	 * the next 2, so "123456789" gives "123" and "45". GSM supplies CID and LAC directly, while
	 * CDMA supplies the base station ID as CID and the network ID as LAC. A null or other location
	 * type leaves both empty.
	 */
	public static cn.dranevex.itoumi.entity.CellInfo getCellInfo(Context context) {
		cn.dranevex.itoumi.entity.CellInfo cellInfo = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		if (TextUtils.isEmpty(imsi)) {
			return cellInfo;
		}
		cellInfo = new cn.dranevex.itoumi.entity.CellInfo();
		cellInfo.setMcc(imsi.substring(0, 3));
		cellInfo.setMnc(imsi.substring(3, 5));
		CellLocation cellLocation = telephonyManager.getCellLocation();
		if (null == cellLocation) {
			return cellInfo;
		}
		if (cellLocation instanceof GsmCellLocation) {
			GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
			cellInfo.setCid(gsmCellLocation.getCid() + "");
			cellInfo.setLac(gsmCellLocation.getLac() + "");
		} else if (cellLocation instanceof CdmaCellLocation) {
			CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
			cellInfo.setCid(cdmaCellLocation.getBaseStationId() + "");
			cellInfo.setLac(cdmaCellLocation.getNetworkId() + "");
		}
		return cellInfo;
	}

	/**
	 * Returns null when there is no subscriber ID, no cell location or no neighbour list.
	 * Otherwise it returns a list of neighbours whose CID is not -1, each carrying its RSSI, the
	 * serving cell's LAC (GSM) or network ID (CDMA), and the same MCC and MNC split as
	 * getCellInfo. Any other location type yields an empty list.
	 */
	public static List getNeighborCells(Context context) {
		List cells = null;
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
		String subscriberId = telephonyManager.getSubscriberId();
		if (TextUtils.isEmpty(subscriberId))
			return cells;
		CellLocation cellLocation = telephonyManager.getCellLocation();
		CdmaCellLocation cdmaCellLocation;
		if (cellLocation != null) {
			String mccStr = subscriberId.substring(0, 3);
			String mncStr = subscriberId.substring(3, 5);
			List neighbors = telephonyManager.getNeighboringCellInfo();
			if ((neighbors != null) && (!neighbors.isEmpty())) {
				cells = new ArrayList();
				if ((cellLocation instanceof GsmCellLocation)) {
					GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
					int size = neighbors.size();
					for (int i = 0; i < size; i++) {
						NeighboringCellInfo neighbor = (NeighboringCellInfo) neighbors.get(i);
						if (-1 != neighbor.getCid()) {
							cn.dranevex.itoumi.entity.CellInfo cellInfo = new cn.dranevex.itoumi.entity.CellInfo();
							cellInfo.setCid("" + neighbor.getCid());
							cellInfo.setLac("" + gsmCellLocation.getLac());
							cellInfo.setMnc(mncStr);
							cellInfo.setMcc(mccStr);
							cellInfo.setRssi(neighbor.getRssi());
							cells.add(cellInfo);
						}
					}
				} else if ((cellLocation instanceof CdmaCellLocation)) {
					cdmaCellLocation = (CdmaCellLocation) cellLocation;
					int size = neighbors.size();
					for (int i = 0; i < size; i++) {
						NeighboringCellInfo neighbor = (NeighboringCellInfo) neighbors.get(i);
						if (-1 != neighbor.getCid()) {
							cn.dranevex.itoumi.entity.CellInfo cellInfo = new cn.dranevex.itoumi.entity.CellInfo();
							cellInfo.setMnc(mncStr);
							cellInfo.setMcc(mccStr);
							cellInfo.setCid("" + neighbor.getCid());
							cellInfo.setLac("" + cdmaCellLocation.getNetworkId());
							cellInfo.setRssi(neighbor.getRssi());
							cells.add(cellInfo);
						}
					}
				}
			}
		}
		return cells;
	}

	/**
	 * Leaves mContext and the client untouched; startLocating on such an instance relies on
	 * statics set by an earlier getInstance call.
	 */
	public AnalysisUtil() {
	}

	/**
	 * If the client is null it is rebuilt from mContext; the client's c() is called and then b().
	 */
	public final void startLocating(LocationCallback locationCallback) {
		callback = locationCallback;
		if (locationClient == null)
			initLocation(mContext);
		locationClient.c();
		locationClient.b();
	}

	/**
	 * Synchronized lazy creation: the context from the first call is kept, and later contexts are
	 * ignored.
	 */
	public static synchronized AnalysisUtil getInstance(Context context) {
		if (instance == null)
			instance = new AnalysisUtil(context);
		return instance;
	}
}
