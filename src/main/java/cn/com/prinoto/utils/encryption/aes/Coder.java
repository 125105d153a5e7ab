package cn.com.prinoto.utils.encryption.aes;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Basic encoding helpers.
 * 
 */
public abstract class Coder {
	public static final String KEY_MD5 = "MD5";

	/**
	 * BASE64 decoding
	 * 
	 * @param key
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static byte[] decryptBASE64(String key)
			throws UnsupportedEncodingException {
		// Base64.DEFAULT decoding skips line breaks and throws IllegalArgumentException on
		// malformed input.
		return Base64.decode(
				key.getBytes("UTF-8"),
				Base64.DEFAULT);

	}

	/**
	 * BASE64 encoding
	 * 
	 * @param key
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String encryptBASE64(byte[] key)
			throws UnsupportedEncodingException {
		// Base64.DEFAULT wraps output at 76 characters and ends it with a newline.
		return new String(Base64.encode(
				key, Base64.DEFAULT), "UTF-8");

	}

	/**
	 * MD5 digest
	 * 
	 * @param data
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static byte[] encryptMD5(byte[] data) throws NoSuchAlgorithmException {
		// Returns the raw 16-byte digest, not hex.
		MessageDigest  md5 = MessageDigest.getInstance(KEY_MD5);
		md5.update(data);

		return md5.digest();

	}

}
