/*
 * Performs DES in CBC mode with PKCS5 padding and Base64 text through one lazily built instance.
 * The key is derived once from DeviceInfo.buildSequenceString and the IV is a fixed constant, so
 * decrypt only recovers text produced with the same key string. Both operations share one Cipher
 * object and re-initialize it on every call.
 */
package com.solvovia.itoumi.tools.crypto.des;

import android.util.Base64;

import com.solvovia.itoumi.tools.DeviceInfo;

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

/**
 * DESCipher
 */
public class DesCipher {
    /**
     * 加密key
     */
    private static final String KEY_TEXT = DeviceInfo.buildSequenceString();
    private static final byte[] IV_BYTES = {
        0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF
    };
    private AlgorithmParameterSpec ivSpec = null;
    private Key secretKey = null;
    private Cipher cipher = null;

    private DesCipher() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException {
        // DESKeySpec takes the first eight UTF-8 bytes of the key string and throws
        // InvalidKeyException if there are fewer.
        DESKeySpec keySpec = new DESKeySpec(KEY_TEXT.getBytes("UTF-8"));
        secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
        cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        ivSpec = new IvParameterSpec(IV_BYTES);
    }

    private static DesCipher instance = null;

    /**
     * 获取单例
     */
    public static DesCipher getInstance() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        // Built on first use; if construction throws, instance stays null and the next call tries
        // again.
        if (instance == null) {
            instance = new DesCipher();
        }
        return instance;
    }

    /**
     * 加密
     */
    public synchronized String encrypt(String plainText) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Re-initializing before each doFinal resets the shared Cipher, and synchronized keeps a
        // concurrent decrypt from switching its mode mid-call.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] encryptedText = cipher.doFinal(plainText.getBytes());
        return new String(Base64.encode(encryptedText, Base64.DEFAULT));
    }

    /**
     * 解密
     */
    public synchronized String decrypt(String cipherText) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        // Decodes with the same DEFAULT flags encrypt used, so encrypt's output, line breaks
        // included, round-trips; plain text uses the platform default charset on both sides.
        byte[] encryptedText = Base64.decode(cipherText.getBytes(), Base64.DEFAULT);
        byte[] plainTextBytes = cipher.doFinal(encryptedText);
        return new String(plainTextBytes);
    }
}
