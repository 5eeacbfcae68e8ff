package com.zip.comment.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

/**
 * Replacement (stubs/) for the outside channel reader, which no registry serves. It reads the
 * channel stored under a key in the APK's zip comment, written as key=value lines, and gives the
 * default when the APK, the comment or the key is missing.
 */
public class ReferUtil {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    public static String getChannelId(Context context, String key, String defaultValue) {
        try {
            String comment = readZipComment(context.getApplicationInfo().sourceDir);
            if (comment == null) {
                return defaultValue;
            }
            Properties props = new Properties();
            props.load(new ByteArrayInputStream(comment.getBytes("UTF-8")));
            return props.getProperty(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The comment of the zip's end-of-central-directory record, found by scanning back from the
     * file's end; null when there is none.
     */
    static String readZipComment(String path) throws Exception {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            long length = file.length();
            int window = (int) Math.min(length, EOCD_SIZE + 0xFFFF);
            byte[] tail = new byte[window];
            file.seek(length - window);
            file.readFully(tail);
            for (int i = window - EOCD_SIZE; i >= 0; i--) {
                if (readInt(tail, i) == EOCD_SIGNATURE) {
                    int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                    if (i + EOCD_SIZE + commentLength != window || commentLength == 0) {
                        return null;
                    }
                    return new String(tail, i + EOCD_SIZE, commentLength, "UTF-8");
                }
            }
            return null;
        } finally {
            file.close();
        }
    }

    private static int readInt(byte[] b, int i) {
        return (b[i] & 0xff) | ((b[i + 1] & 0xff) << 8) | ((b[i + 2] & 0xff) << 16) | ((b[i + 3] & 0xff) << 24);
    }
}
