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
	 * Set only by the private constructor. getInstance must run before startLocating or before the
	 * listener stores a fix.
	 */
	static Context mContext;
	static LocationCallback callback;
	private static AnalysisUtil instance;
	private static LocationListener locationListener;
	static h_2 locationClient;

	private AnalysisUtil(Context context) {
		mContext = context;
		initLocation(mContext);
	}

	/**
	 * Also creates missing parent directories. Any failure is ignored.
	 */
	private static void ensureDir(String paramString) {
		try {
			File localFile = new File(paramString);
			if (!localFile.exists())
				localFile.mkdirs();
		} catch (Exception localException) {
		}
	}

	/**
	 * Counts whole days, truncated, and argument order does not matter. For example, 36 hours
	 * apart gives 1.
	 */
	public static long daysBetween(long paramLong1, long paramLong2) {
		return Math.abs(paramLong1 - paramLong2) / 86400000L;
	}

	private static long diffMillis(long paramLong1, long paramLong2) {
		return Math.abs(paramLong1 - paramLong2);
	}

	/**
	 * Only regular files are removed. Directories are left alone.
	 */
	public static void deleteFile(String s) {
		File file = new File(s);
		if (file.isFile() && file.exists())
			file.delete();
	}

	/**
	 * Directories go through deleteDirectory recursively. A missing path does nothing.
	 */
	private static void deletePath(String s) {
		File file = new File(s);
		if (file.exists()) {
			if (file.isFile())
				deleteFile(s);
			else
				deleteDirectory(s);
			return;
		} else {
			return;
		}
	}

	public static String formatDate(Date paramDate) {
		// SimpleDateFormat instances must not be shared across threads, so each call builds its
		// own.
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return localSimpleDateFormat.format(paramDate);
	}

	private static String formatFileTime(long paramLong) {
		// Underscores replace the colons and the space, so the result can be used in a file name.
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
		Date localDate = new Date(paramLong);
		return localSimpleDateFormat.format(localDate);
	}

	public static String formatTime(long paramLong) {
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date localDate = new Date(paramLong);
		return localSimpleDateFormat.format(localDate);
	}

	/**
	 * Returns "" when nothing is connected or connecting. It also returns "" for network types or
	 * mobile subtypes not listed here.
	 */
	public static String getNetworkType(Context paramContext) {
		String str = "";
		NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext.getSystemService("connectivity"))
				.getActiveNetworkInfo();
		// A connecting network counts here, unlike in isNetworkConnected.
		if ((localNetworkInfo != null) && (localNetworkInfo.isConnectedOrConnecting()))
			switch (localNetworkInfo.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				switch (localNetworkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_LTE:
					str = "4G";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					str = "2G";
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
					str = "3G";
					break;
				}
				break;
			case ConnectivityManager.TYPE_WIFI:
				str = "WIFI";
				break;
			}
		return str;
	}

	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order. Returns null
	 * when none exists or enumeration throws.
	 */
	public static String getLocalIp() {
		try {
			for (Enumeration localEnumeration1 = NetworkInterface.getNetworkInterfaces(); localEnumeration1
					.hasMoreElements();)
				for (Enumeration localEnumeration2 = ((NetworkInterface) localEnumeration1.nextElement())
						.getInetAddresses(); localEnumeration2.hasMoreElements();) {
					InetAddress localInetAddress = (InetAddress) localEnumeration2.nextElement();
					if ((!localInetAddress.isLoopbackAddress())
							&& ((localInetAddress instanceof Inet4Address)))
						return localInetAddress.getHostAddress().toString();
				}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return null;
	}

	public static String getMacAddress(Context paramContext) {
		return ((WifiManager) paramContext.getSystemService("wifi")).getConnectionInfo().getMacAddress();
	}

	public static boolean getPrefBoolean(Context paramContext, String paramString) {
		// Mode 0 is Context.MODE_PRIVATE. The file name must match PREF_NAME and the other
		// accessors.
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("dranevex_analysis", 0);
		// Missing keys read as false. getPrefLong gives 0 and getPrefString gives "".
		return localSharedPreferences.getBoolean(paramString, false);
	}

	public static Long getPrefLong(Context paramContext, String paramString) {
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("dranevex_analysis", 0);
		return Long.valueOf(localSharedPreferences.getLong(paramString, 0L));
	}

	public static String getPrefString(Context paramContext, String paramString) {
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("dranevex_analysis", 0);
		return localSharedPreferences.getString(paramString, "");
	}

	/**
	 * Replaces any existing client and listener. The listener is registered before the options are
	 * applied.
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
	 * Big-endian: 0x01020304 becomes {1, 2, 3, 4}. The shift (-1 + 4 - i) << 3 runs 24, 16, 8, 0.
	 */
	private static byte[] intToBytes(int paramInt) {
		byte[] arrayOfByte = new byte[4];
		for (int i = 0; i < arrayOfByte.length; i++)
			arrayOfByte[i] = ((byte) (paramInt >>> (-1 + arrayOfByte.length - i << 3)));
		return arrayOfByte;
	}

	public static String intToIp(int paramInt) {
		byte[] arrayOfByte = new byte[4];
		for (int i = 0; i < 4; i++)
			arrayOfByte[i] = ((byte) (paramInt >>> (3 - i << 3)));
		String str = "";
		for (int j = 3;; j--) {
			if (j < 0)
				return str;
			str = str + (0xFF & arrayOfByte[j]);
			if (j > 0)
				str = str + ".";
		}
	}

	/**
	 * Only the CONNECTED state counts. Networks that are still connecting return false.
	 */
	public static boolean isNetworkConnected(Context paramContext) {
		boolean bool = false;
		NetworkInfo[] arrayOfNetworkInfo = ((ConnectivityManager) paramContext.getSystemService("connectivity"))
				.getAllNetworkInfo();
		if (arrayOfNetworkInfo != null) {
			for (int i = 0; i < arrayOfNetworkInfo.length; i++) {
				if (arrayOfNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return bool;
	}

	/**
	 * Matches on the type name "WIFI" and stops at the first connected one.
	 */
	public static boolean isWifiConnected(Context context) {
		NetworkInfo[] arrayOfNetworkInfo1;
		boolean flag;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService("connectivity");
		flag = false;
		if (connectivityManager != null) {
			int i;
			arrayOfNetworkInfo1 = connectivityManager.getAllNetworkInfo();
			flag = false;
			if (arrayOfNetworkInfo1 != null) {
				i = 0;
				while (true) {
					if (i < arrayOfNetworkInfo1.length) {
						if (arrayOfNetworkInfo1[i].getTypeName().equals("WIFI")
								&& arrayOfNetworkInfo1[i].isConnected()) {
							flag = true;
							break;
						}
					} else {
						flag = false;
						break;
					}
					i++;
				}
			}
		}
		return flag;
	}

	public static boolean isWifiEnabled(Context paramContext) {
		return ((WifiManager) paramContext.getSystemService("wifi")).isWifiEnabled();
	}

	/**
	 * Returns 32 lowercase hex characters. Bytes below 0x10 are zero-padded, so 0x0a becomes "0a".
	 */
	public static String md5(String string) {
		MessageDigest localMessageDigest = null;
		try {
			localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.reset();
			localMessageDigest.update(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException localException) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			localUnsupportedEncodingException.printStackTrace();
		}
		byte[] digestBytes = localMessageDigest.digest();
		StringBuffer localStringBuffer = new StringBuffer();
		for (int i = 0;; i++) {
			if (i >= digestBytes.length)
				return localStringBuffer.toString().toLowerCase();
			if (Integer.toHexString(0xFF & digestBytes[i]).length() == 1) {
				localStringBuffer.append("0").append(Integer.toHexString(0xFF & digestBytes[i]));
				continue;
			}
			localStringBuffer.append(Integer.toHexString(0xFF & digestBytes[i]));
		}
	}

	/**
	 * Every 3 bytes give 4 characters from RequestHelper.base64Chars. A leftover of 2 bytes pads
	 * with "=", and a leftover of 1 byte with "==". Five bytes give 8 characters. Empty input
	 * gives "".
	 */
	public static String base64Encode(final byte[] data) {
		final char[] bases = RequestHelper.base64Chars;
		final int len = data.length;
		// This is only the initial capacity. The buffer grows as needed.
		final StringBuffer result = new StringBuffer(3 * len / 2);
		final int end = len - 3;
		int groups = 0;
		int i = 0;
		while (i <= end) {
			final int curr2 = (data[i] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8 | (data[i + 2] & 0xFF);
			result.append(bases[curr2 >> 18 & 0x3F]);
			result.append(bases[curr2 >> 12 & 0x3F]);
			result.append(bases[curr2 >> 6 & 0x3F]);
			result.append(bases[curr2 & 0x3F]);
			i += 3;
			// 每输出 15 组字符后插入一个空格
			if (groups++ >= 14) {
				// Reached after every 15 groups, which is every 60 output characters.
				result.append(" ");
				groups = 0;
			}
		}
		// i equals len - 2 or len - 1 only when 2 or 1 bytes are left over. The missing low bits
		// encode as zero.
		if (i == len + 0 - 2) {
			final int curr2 = (data[i] & 0xFF) << 16 | (data[i + 1] & 0xFF) << 8;
			result.append(bases[curr2 >> 18 & 0x3F]);
			result.append(bases[curr2 >> 12 & 0x3F]);
			result.append(bases[curr2 >> 6 & 0x3F]);
			result.append("=");
		} else if (i == len + 0 - 1) {
			final int curr2 = (data[i] & 0xFF) << 16;
			result.append(bases[curr2 >> 18 & 0x3F]);
			result.append(bases[curr2 >> 12 & 0x3F]);
			result.append("==");
		}
		return result.toString();
	}

	public static void putBoolean(Context paramContext, String paramString, boolean paramBoolean) {
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("dranevex_analysis", 0).edit();
		localEditor.putBoolean(paramString, paramBoolean);
		// commit() writes synchronously on the calling thread.
		localEditor.commit();
	}

	public static void putLong(Context paramContext, String paramString, Long paramLong) {
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("dranevex_analysis", 0).edit();
		// paramLong must not be null, because it is unboxed here.
		localEditor.putLong(paramString, paramLong.longValue());
		localEditor.commit();
	}

	public static void putString(Context paramContext, String paramString1, String paramString2) {
		SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("dranevex_analysis", 0).edit();
		localEditor.putString(paramString1, paramString2);
		localEditor.commit();
	}

	/**
	 * Deletes children depth-first before the directory itself, because File.delete fails on a
	 * non-empty directory. A path that is not a directory is ignored.
	 */
	public static void deleteDirectory(String paramString){
		String str = paramString;
		if(!paramString.endsWith(File.separator))
			str = paramString + File.separator;
		File localFile = new File(str);
		if(localFile.exists() && localFile.isDirectory()){
			File[] arrayOfFile = localFile.listFiles();
			for(int i = 0; i< arrayOfFile.length; i++){
				if(arrayOfFile[i].isFile())
					deleteFile(arrayOfFile[i].getAbsolutePath());
				else
					deleteDirectory(arrayOfFile[i].getAbsolutePath());
			}
			localFile.delete();
		}
	}
	
	public static cn.dranevex.itoumi.entity.CellInfo getCellInfo(Context context) {
		cn.dranevex.itoumi.entity.CellInfo cellInfo = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when no IMSI is available. No CellInfo is built in that case.
		String imsi = tm.getSubscriberId();
		if (TextUtils.isEmpty(imsi)) {
			return cellInfo;
		}
		cellInfo = new cn.dranevex.itoumi.entity.CellInfo();
		// MCC is the first three IMSI digits and MNC the next two, so "12345..." gives "123" and
		// "45".
		cellInfo.setMcc(imsi.substring(0, 3));
		cellInfo.setMnc(imsi.substring(3, 5));
		CellLocation cl = tm.getCellLocation();
		// Without a cell location only MCC and MNC are filled. CID and LAC stay "".
		if (null == cl) {
			return cellInfo;
		}
		if (cl instanceof GsmCellLocation) {
			GsmCellLocation gcl = (GsmCellLocation) cl;
			cellInfo.setCid(gcl.getCid() + "");
			cellInfo.setLac(gcl.getLac() + "");
		} else if (cl instanceof CdmaCellLocation) {
			CdmaCellLocation ccl = (CdmaCellLocation) cl;
			// For CDMA, the base station ID goes into cid and the network ID into lac.
			cellInfo.setCid(ccl.getBaseStationId() + "");
			cellInfo.setLac(ccl.getNetworkId() + "");
		}
		return cellInfo;
	}

	/**
	 * Returns null when there is no IMSI, no cell location or no neighbors. Returns an empty list
	 * when every neighbor has CID -1, or when the location is neither GSM nor CDMA.
	 */
	public static List getNeighborCells(Context paramContext) {
		List localList = null;
		TelephonyManager telephonyManager = (TelephonyManager) paramContext.getSystemService("phone");
		String subscriberId = telephonyManager.getSubscriberId();
		if (TextUtils.isEmpty(subscriberId))
			return localList;
		CellLocation cellLocation = telephonyManager.getCellLocation();
		CdmaCellLocation cdmaCellLocation;
		if (cellLocation != null) {
			String mccStr = subscriberId.substring(0, 3);
			String mncStr = subscriberId.substring(3, 5);
			List neighboringCellInfo = telephonyManager.getNeighboringCellInfo();
			if ((neighboringCellInfo != null) && (!neighboringCellInfo.isEmpty())) {
				localList = new ArrayList();
				if ((cellLocation instanceof GsmCellLocation)) {
					GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
					int size = neighboringCellInfo.size();
					for (int i = 0; i < size; i++) {
						NeighboringCellInfo neighboringCellInfo2 = (NeighboringCellInfo) neighboringCellInfo.get(i);
						// Neighbors with CID -1 are skipped.
						if (-1 != neighboringCellInfo2.getCid()) {
							cn.dranevex.itoumi.entity.CellInfo cellInfo = new cn.dranevex.itoumi.entity.CellInfo();
							cellInfo.setCid("" + neighboringCellInfo2.getCid());
							// The LAC is the serving cell's, not the neighbor's.
							cellInfo.setLac("" + gsmCellLocation.getLac());
							cellInfo.setMnc(mncStr);
							cellInfo.setMcc(mccStr);
							cellInfo.setRssi(neighboringCellInfo2.getRssi());
							localList.add(cellInfo);
						}
					}
				} else if ((cellLocation instanceof CdmaCellLocation)) {
					cdmaCellLocation = (CdmaCellLocation) cellLocation;
					int size = neighboringCellInfo.size();
					for (int i = 0; i < size; i++) {
						NeighboringCellInfo neighboringCellInfo2 = (NeighboringCellInfo) neighboringCellInfo.get(i);
						if (-1 != neighboringCellInfo2.getCid()) {
							cn.dranevex.itoumi.entity.CellInfo cellInfo = new cn.dranevex.itoumi.entity.CellInfo();
							cellInfo.setMnc(mncStr);
							cellInfo.setMcc(mccStr);
							cellInfo.setCid("" + neighboringCellInfo2.getCid());
							// The serving cell's network ID fills the LAC.
							cellInfo.setLac("" + cdmaCellLocation.getNetworkId());
							cellInfo.setRssi(neighboringCellInfo2.getRssi());
							localList.add(cellInfo);
						}
					}
				}
			}
		}
		return localList;
	}

	/**
	 * Leaves mContext unset and sets up no location client. Only getInstance does both.
	 */
	public AnalysisUtil() {
	}

	public final void startLocating(LocationCallback locationCallback) {
		// Only one callback is kept, and a later call replaces it.
		callback = locationCallback;
		// Rebuilds the client when it is null, using the context saved by the first getInstance.
		if (locationClient == null)
			initLocation(mContext);
		locationClient.c();
		locationClient.b();
	}

	/**
	 * The first context passed is kept in a static field. Later contexts are ignored.
	 */
	public static synchronized AnalysisUtil getInstance(Context context) {
		if (instance == null)
			instance = new AnalysisUtil(context);
		return instance;
	}
}
