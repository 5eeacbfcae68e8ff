/*
 * Computes MD5 digests as lowercase hex text.
 */
package com.fenterex.lib.utils;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes, as 32 hex digits.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so 16 digest bytes always give 32 digits; for
                // example, byte 0x0a gives "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
