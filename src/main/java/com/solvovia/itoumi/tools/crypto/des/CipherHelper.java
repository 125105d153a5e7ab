/*
 * Wraps the DesCipher singleton and turns any exception, including failure to build the cipher,
 * into an empty string, so callers always get text back but cannot tell failure from empty output.
 */
package com.solvovia.itoumi.tools.crypto.des;

/**
 * 加密解密
 */
public class CipherHelper {
	/**
	 * 加密DES
	 */
	public static String encrypt(String plainText) {
		String encryptedText = "";
		try {
			encryptedText = DesCipher.getInstance().encrypt(plainText);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return encryptedText;
	}
	/**
	 * 解密DES
	 */
	public static String decrypt(String cipherText) {
		String decryptedText = "";
		try {
			decryptedText = DesCipher.getInstance().decrypt(cipherText);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return decryptedText;
	}
}
