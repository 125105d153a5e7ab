package com.solvovia.itoumi.tools.crypto.des;

/**
 * 加密解密
 */
public class CipherHelper {
	/**
	 * 加密DES
	 */
	public static String encrypt(String str) {
		String encryptedText = "";
		try {
			encryptedText = DesCipher.getInstance().encrypt(str);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return encryptedText;
	}
	/**
	 * 解密DES
	 */
	public static String decrypt(String str) {
		String decryptedText = "";
		try {
			decryptedText = DesCipher.getInstance().decrypt(str);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return decryptedText;
	}
}
