/*
 * Computes lowercase hex MD5 digests of UTF-8 text and URL-encodes text as UTF-8. Both map null
 * input to the empty string.
 */
package com.zenbefen.android.util.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要与编码。
 */
public class EncodeUtils {

    /**
     * 32 位小写 MD5，null 当作空串
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // null is hashed as "", so md5(null) equals md5("").
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two hex digits, high nibble first, and the & 0xf mask drops
                // the sign of negative bytes. For example, (byte) 0xAB gives "ab". The 16 digest
                // bytes always make 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected. It is rethrown
            // unchecked so the signature stays free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * UTF-8 URL 编码，null 返回空串
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback to the raw text is not reached in
            // practice.
            return text;
        }
    }
}
