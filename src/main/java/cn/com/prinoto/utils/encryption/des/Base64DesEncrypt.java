/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. One instance is created lazily and then reused; it holds the key, the IV spec
 * and a single Cipher. Because encode and decode share that Cipher, each one re-initialises it in
 * its own mode before use. Both methods are synchronized so that one call's init cannot be
 * replaced by another call partway through.
 */
package cn.com.prinoto.utils.encryption.des;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Base64DesEncrypt {

    private static Base64DesEncrypt inst = null;

    /**
     * Set at class load by getDesKey. DESKeySpec reads only the first 8 UTF-8 bytes of this string
     * and throws InvalidKeyException if there are fewer.
     */
    private static final String DES_KEY = getDesKey();

    /**
     * Fixed 8-byte IV, matching the 8-byte DES block that CBC requires; every message uses the
     * same IV.
     */
    private static final byte[] DES_IV = {
            (byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x90, (byte) 0xAB,
            (byte) 0xCD, (byte) 0xEF
    };

    private AlgorithmParameterSpec iv = null;

    private Key key = null;

    private Cipher cipher = null;

    private Base64DesEncrypt() throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        DESKeySpec keySpec = new DESKeySpec(DES_KEY.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        key = keyFactory.generateSecret(keySpec);
        cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        iv = new IvParameterSpec(DES_IV);
    }


    // 请求加密所用的DES密钥
    public static String getDesKey() {
        // Builds the key by appending digits in a loop and then one more character, so the result
        // is longer than 8 bytes and DESKeySpec ignores the bytes past the eighth.
        String keyString = "";
        for (int i = 1; i <= 8; i++) {
            keyString += String.valueOf(i);
        }
        keyString += ";";
        return keyString;
    }

    public static Base64DesEncrypt getInstance() throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        // If the constructor throws, the checked exception reaches the caller and inst stays null,
        // so the next call tries again.
        if (inst == null) {
            inst = new Base64DesEncrypt();
        }
        return inst;
    }

    public synchronized String decode(String data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Re-initialising here both picks the mode and resets CBC to the fixed IV, since encode
        // and decode share one Cipher.
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // The input is Base64-decoded before decryption; a wrong key or corrupted data surfaces as
        // BadPaddingException. The plaintext is turned into a String with the platform default
        // charset, the same one encode uses to read its input.
        return new String(cipher.doFinal(Base64.decode(data.getBytes(), Base64.DEFAULT)));
    }

    public synchronized String encode(String inputString) throws InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // Base64.DEFAULT breaks lines every 76 characters and adds a trailing newline; decode
        // accepts that form back.
        return new String(Base64.encode(cipher.doFinal(inputString.getBytes()), Base64.DEFAULT));
    }
}
