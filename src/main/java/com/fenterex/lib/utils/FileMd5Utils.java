/*
 * Computes a file's MD5 digest as 32 lowercase hex characters, reading the file in 1024-byte
 * chunks. It returns null for anything that is not a regular file, and for any error while
 * opening, reading or creating the digest.
 */
package com.fenterex.lib.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileMd5Utils {
    private static String storagePath = Environment.getExternalStorageDirectory().getPath();
    private static String cachedValue = null;

    public static String computeMd5(File file) {
        if (!file.isFile())
            return null;
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                // Only the len bytes actually read are hashed, so a short final chunk does not mix
                // in stale bytes left in the buffer.
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The normal close is skipped when an exception is thrown earlier, so the stream is
            // closed here before returning null.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception closeError) {
            }
            return null;
        }
        // Signum 1 keeps the digest positive; the text is padded to 32 hex digits.
        BigInteger bigInt = new BigInteger(1, digest.digest());

        return String.format("%032x", bigInt);
    }

}
