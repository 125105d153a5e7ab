/*
 * Builds request strings and digests: getRequestParaStr serializes a bean to JSON through
 * ComJsonUtils while holding one static lock, and getMD5ofStr encodes a string as UTF-8, hashes it
 * with MD5 and renders the 16-byte digest as 32 upper-case hex characters. Failures are logged or
 * printed rather than thrown, giving null or whatever the serializer returned.
 */
package cn.com.prinoto.utils;

import android.util.Log;

import cn.com.prinoto.LibConfigs;
import cn.com.prinoto.model.bean.base.BaseBean;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ComBeanTools {
	private static final String TAG = "UtilTools";
	/**
	 * Shared by every call to getRequestParaStr, so only one thread serializes a bean at a time.
	 */
	static Lock mLock = new ReentrantLock();	
	/**
	 * AES-encrypts the string; returns the input unchanged if encryption fails.
	 */
	private static String AddAES(String enJsonStr) {
		AES aes = AES.getAES();
		String aesEnd = enJsonStr;
		try {
			aesEnd = aes.encrypt(enJsonStr.getBytes("UTF8"));
			Log.i("aesEnd", aesEnd);
			if (LibConfigs.DEBUG_LOG) {
				String aesDecode = aes.decrypt(aesEnd);
				Log.i("aesDecode", aesDecode);
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}
		return aesEnd;
	}

	/**
	 * Converts a byte array to an upper-case hex string.
	 */
	private static String bytes2HexString(byte[] b) {
		// Null or zero-length input returns null, not an empty string.
		String ret = null;
		if (b != null) {
			int len = b.length;
			if (len > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < len; i++) {
					// Masking with 0xFF maps signed bytes to 0..255, so -1 becomes ff instead of
					// ffffffff; a single digit such as a gets a leading zero, giving 0a, so each
					// byte yields two characters.
					String hex = Integer.toHexString(b[i] & 0xFF);
					if (hex.length() == 1) {
						sb.append("0" + hex);
					} else {
						sb.append(hex);
					}
				}
				ret = sb.toString().toUpperCase();
			}
		}
		return ret;
	}

	public static String getMD5ofStr(String info) {
		String md5 = null;
		try {
			md5 = getMD5ofStr(string2Bytes(info));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5;
	}

	public static String getMD5ofStr(byte[] source) {
		String s = null;
		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");
			md.update(source);
			s = bytes2HexString(md.digest());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getRequestParaStr(BaseBean baseBean, String srcJson) {
		String jsonBodyStr = "";
		
        // Taken before the try so the finally block only unlocks a lock this thread holds.
        mLock.lock();    
		try{

			// bean to JSON string
			jsonBodyStr = ComJsonUtils.parseBeanToJson(baseBean);

		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}finally{
			mLock.unlock();
		}

		
		return jsonBodyStr;
	}

	private static byte[] string2Bytes(String s) {
		byte[] b = null;
		try {
			if (s != null)
				b = s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return b;
	}

}
