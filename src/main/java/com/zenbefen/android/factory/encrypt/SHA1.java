/*
 * Computes the SHA-1 digest of a byte array and returns it as lowercase hex, 40 characters for the
 * 20-byte digest. Null input is hashed as an empty array.
 */
package com.zenbefen.android.factory.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要, 结果为小写十六进制字符串 (用于接口签名)
 */
public class SHA1 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public String getDigestOfString(byte[] input) {
        if (input == null) {
            input = new byte[0];
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(input);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // High nibble first, then low nibble. The & 0x0f masks off the sign extension of
                // negative bytes; for example, byte 0xAB (-85) shifts to -6, masks to 10 and gives
                // 'a', then its low nibble gives 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 SHA-1
            throw new IllegalStateException(e);
        }
    }
}
