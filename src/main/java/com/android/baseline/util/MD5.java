/*
 * Returns the MD5 digest of the text's UTF-8 bytes as lowercase hex.
 */
package com.android.baseline.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述: MD5 摘要
 */
public class MD5 {
    public static String hexdigest(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Pads each byte to two hex digits and prints negative bytes unsigned, so -1
                // becomes "ff"; the result is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5; this only makes the checked exception
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
