/*
 * Encrypts and decrypts text with Triple DES in ECB mode with PKCS5 padding, keyed from the
 * SECRET_KEY constant. The ciphertext is carried as text through this package's Base64 class. Each
 * call builds a fresh key and Cipher, so calls share no state.
 */
package com.zenbefen.android.util.security;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 配置文件（assets/android/*.json）的加解密：3DES（DESede/ECB/PKCS5Padding），密文用 Base64 保存。
 */
public class DES3 {

    /** 24 字节密钥 */
    private static final String SECRET_KEY = "zenbefen.config.des3key!";

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    private static SecretKey key() throws Exception {
        // DESedeKeySpec reads the first 24 bytes of the UTF-8 key and throws InvalidKeyException
        // if fewer are given.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
    }

    /**
     * 明文加密为 Base64 文字
     */
    public static String encode(String plainText) throws Exception {
        if (plainText == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key());
        // Padding rounds the UTF-8 bytes up to a multiple of 8. For example, 5 bytes of text
        // become 8 bytes of ciphertext and 12 Base64 characters.
        return Base64.encode(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Base64 密文解密为明文；不是本格式的内容会抛出异常
     */
    public static String decode(String encryptText) throws Exception {
        if (encryptText == null) {
            return null;
        }
        // trim drops surrounding whitespace such as a trailing newline. The length check then
        // rejects empty or non-block-sized data before the cipher runs.
        byte[] data = Base64.decode(encryptText.trim());
        if (data.length == 0 || data.length % 8 != 0) {
            throw new IllegalArgumentException("not a DES3 text");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key());
        // A wrong key or damaged data normally fails the padding check in doFinal, which throws
        // BadPaddingException.
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
