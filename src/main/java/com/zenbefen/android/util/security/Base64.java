/*
 * Encodes bytes to standard padded Base64 and decodes it back, using a lookup table built once in
 * the static block. Decoding also accepts the URL-safe '-' and '_', skips whitespace and stops at
 * the first '=', so padding is optional.
 */
package com.zenbefen.android.util.security;

import java.io.ByteArrayOutputStream;

/**
 * 标准 Base64（带 = 补位，不换行）。纯 Java 实现，Android 各版本和普通 JVM 上都能用。
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps each ASCII code to its 6-bit value, or -1 for characters outside the alphabet. The size
     * of 128 lets any char below 128 index it directly.
     */
    private static final int[] INDEX = new int[128];

    static {
        for (int i = 0; i < INDEX.length; i++) {
            INDEX[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            INDEX[ALPHABET[i]] = i;
        }
        // URL 安全写法也能读
        INDEX['-'] = 62;
        INDEX['_'] = 63;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Each 3-byte group becomes 4 characters, and (length + 2) / 3 rounds up. For example, 4
        // bytes need 2 groups and so 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            // Missing trailing bytes count as 0, so the 24-bit value n is always complete.
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            int n = (b0 << 16) | (b1 << 8) | b2;
            sb.append(ALPHABET[(n >> 18) & 0x3f]);
            sb.append(ALPHABET[(n >> 12) & 0x3f]);
            // A last group of one byte gives two characters plus "==", and a group of two bytes
            // gives three plus "=". For example, the single byte 0x4D makes n = 0x4D0000 and
            // encodes as "TQ==".
            sb.append(i + 1 < data.length ? ALPHABET[(n >> 6) & 0x3f] : '=');
            sb.append(i + 2 < data.length ? ALPHABET[n & 0x3f] : '=');
        }
        return sb.toString();
    }

    /**
     * 解码，忽略空白字符；含非法字符时抛 IllegalArgumentException
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=') {
                // The first '=' ends the input; anything after it is ignored.
                break;
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            // Characters at or above 128 would fall outside INDEX, so they get -1 and are rejected
            // like any other unknown character.
            int v = c < 128 ? INDEX[c] : -1;
            if (v < 0) {
                throw new IllegalArgumentException("bad base64 char at " + i);
            }
            // Bits collect six at a time, and a byte is written whenever eight are ready, with
            // leftovers staying in buffer. For example, "TQ" gives 12 bits: one byte 0x4D is
            // written and 4 spare bits are dropped. Older bits shift off the top of the int, but
            // only the low bits are ever read.
            buffer = (buffer << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
