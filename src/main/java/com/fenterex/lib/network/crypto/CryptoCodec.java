/*
 * Each encrypt call draws a fresh random IV, so the same plain text gives different wire text each
 * time. Decrypt takes the first 16 decoded bytes back off as the IV and deciphers the rest.
 */
package com.fenterex.lib.network.crypto;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding under the SDK's shared key. The wire text is Base64 of a fresh 16-byte IV
 * followed by the cipher bytes.
 */
public class CryptoCodec implements TextCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Its UTF-8 byte length must be a valid AES key size, or cipher init throws.
     */
    private static final byte[] KEY = "LS_SDK_REQ_KEY_1".getBytes(StandardCharsets.UTF_8);
    private static final int IV_LENGTH = 16;

    @Override
    public String encrypt(String plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // copyOf grows the IV array to the full length; the body is then copied in after it. For
        // example, a 5-byte plain text pads to 16 cipher bytes, giving 32 bytes and 44 Base64
        // characters.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    @Override
    public String decrypt(String cipherText) throws Exception {
        // Surrounding whitespace is dropped before decoding; input under 16 bytes makes the IV
        // spec throw.
        byte[] in = Base64.getDecoder().decode(cipherText.trim());
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
