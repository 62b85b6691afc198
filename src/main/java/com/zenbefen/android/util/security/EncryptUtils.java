/*
 * Decrypts AES ciphertext given as a hex string, in ECB mode with PKCS5 padding. hex2Bytes parses
 * the hex first, and the cipher only runs on a non-empty result. Any unusable hex, key or
 * ciphertext yields an empty array rather than null or an exception.
 */
package com.zenbefen.android.util.security;

import com.zenbefen.android.util.LogUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密（AES/ECB/PKCS5Padding）。
 */
public class EncryptUtils {

    /**
     * 解密十六进制写的 AES 密文。密钥须为 16/24/32 字节；密文或密钥不对时返回空数组
     */
    public static byte[] decryptHexStringAES(String hexData, byte[] key) {
        byte[] data = hex2Bytes(hexData);
        // Null, odd-length, non-hex or empty text ends here as an empty array, and so does a null
        // key.
        if (data == null || data.length == 0 || key == null) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // A key of the wrong size is rejected while the cipher is being set up. That error and
            // padding errors from a wrong key all end in the catch.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.w("EncryptUtils", "AES decrypt failed: " + e.getMessage());
            return new byte[0];
        }
    }

    /** 非十六进制文字返回 null */
    private static byte[] hex2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        String s = hex.trim();
        // Two characters make each byte, so odd lengths are refused. trim lets surrounding
        // whitespace through.
        if (s.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts both cases; for example, "aF" gives hi 10 and lo 15, so the
            // byte is 0xAF (-81). Any other character gives -1, and the whole parse returns null.
            int hi = Character.digit(s.charAt(i * 2), 16);
            int lo = Character.digit(s.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
