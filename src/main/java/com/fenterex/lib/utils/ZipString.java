/*
 * Turns a string into Base64 text of a one-entry zip archive and back; UserStore uses it for its
 * account file. compress writes the string as an entry named "0", and json2ZipString
 * Base64-encodes the archive bytes. zipString2Json decodes the Base64 and decompress reads the
 * first entry back into a string. Both directions convert between bytes and text with the platform
 * default charset.
 */
package com.fenterex.lib.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipString {
    public static final String json2ZipString(String s) {
        byte[] bytes = compress(s);
        // Flag 0 is Base64.DEFAULT, which adds line breaks to long output; decoding with the same
        // flag accepts them.
        return new String(Base64.encode(bytes, 0));
    }

    public static final String zipString2Json(String s) {
        return decompress(Base64.decode(s, 0));
    }

    final static byte[] compress(String str) {
        // Returns null for null input or when writing fails; otherwise the output holds one entry
        // named "0" containing the string's bytes.
        if (str == null) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        ZipOutputStream zos = null;
        byte[] rs = null;

        try {
            bos = new ByteArrayOutputStream();
            zos = new ZipOutputStream(bos);
            ZipEntry entry = new ZipEntry("0");
            zos.putNextEntry(entry);
            zos.write(str.getBytes());
            zos.closeEntry();
            rs = bos.toByteArray();
        } catch (IOException e) {
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e1) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e2) {
                }
            }
        }
        return rs;
    }

    //decompress the byte array
    final static String decompress(byte[] zippedBytes) {
        // Null input gives null, and an IOException while reading also gives null, which
        // zipString2Json passes on to its caller.
        if (zippedBytes == null) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        ZipInputStream zis = null;
        String rs = null;

        try {
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(zippedBytes);
            zis = new ZipInputStream(bis);
            // Only the first entry is read, and its name is not checked.
            zis.getNextEntry();
            // The entry is read in chunks of up to 1024 bytes until read returns -1 at the end of
            // the entry.
            byte[] buf = new byte[1024];
            int num = -1;
            while ((num = zis.read(buf)) != -1) {
                bos.write(buf, 0, num);
            }
            // The bytes are turned back into text with the default charset, matching getBytes in
            // compress.
            rs = bos.toString();
        } catch (IOException e) {
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e1) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e1) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                }
            }
        }
        return rs;
    }
}
