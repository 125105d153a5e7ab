/*
 * The stand-in server's side of the app's request encryption (tools/crypto/des): when the app's
 * encryption flag is on, the form field "data" holds the request JSON DES-encrypted (CBC, PKCS5
 * padding) and Base64-encoded, and the app reads the answer the same way. A request that comes as
 * plain JSON (flag off) is answered in plain JSON, so one codec serves both settings.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCodec implements StubServer.Codec {

    private static final byte[] KEY = "12345678".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    /** Whether the request this server thread is answering came encrypted. */
    private final ThreadLocal<Boolean> encrypted = ThreadLocal.withInitial(() -> Boolean.FALSE);

    @Override
    public String decode(String data) {
        boolean des = !data.trim().startsWith("{");
        encrypted.set(des);
        return des ? new String(run(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8) : data;
    }

    @Override
    public String encode(String answer) {
        boolean des = encrypted.get();
        encrypted.set(Boolean.FALSE);
        return des ? encrypt(answer) : answer;
    }

    /** The text as the app sends it with the flag on. */
    public static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] run(int mode, byte[] in) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)), new IvParameterSpec(IV));
            return cipher.doFinal(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("not DES of the app's key", e);
        }
    }
}
