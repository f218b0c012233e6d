/*
 * Hashes a string's UTF-8 bytes with MD5 and hex-encodes the 16-byte digest.
 */
package com.dr.utils;

import java.security.MessageDigest;

public class MD5Util {
    /**
     * 字符串的 MD5，32 位小写十六进制
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes to 0 to 255 and %02x pads to two
                // characters; e.g. byte 0x0a gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or encoding, and a null text, all surface
            // as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
