/*
 * Stateless helpers behind one shared instance. Encryption and decryption both go through cipher,
 * which derives the AES key and sets up CBC with the IV. encryptAes draws a fresh random IV on
 * every call, so the same text and key give different outputs.
 */
package com.ixronex.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 hex and AES text encryption. The AES key is the SHA-256 of the key string; the Base64
 * result holds a random IV followed by the AES/CBC cipher text.
 */
public class EncryptUtil {

    private static final EncryptUtil sInstance = new EncryptUtil();
    /**
     * AES works on 16-byte blocks, so the IV is 16 bytes; it is also the length of the prefix that
     * decryptAes splits off.
     */
    private static final int IV_LEN = 16;

    public static EncryptUtil instance() {
        return sInstance;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public String strToMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, and %02x pads it, so 0x0a gives "0a".
                // The result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null stays null. */
    public String encryptAes(String content, String key) throws UnsupportedEncodingException {
        if (content == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LEN];
            new SecureRandom().nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(content.getBytes("UTF-8"));
            // copyOf widens the IV into the output buffer, and arraycopy puts the cipher text
            // after it. For a 5-byte text, padding gives 16 cipher bytes, 32 in all, which is 44
            // Base64 characters.
            byte[] out = Arrays.copyOf(iv, IV_LEN + data.length);
            System.arraycopy(data, 0, out, IV_LEN, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when content is null or is not text encrypted with this key. */
    public String decryptAes(String content, String key) throws UnsupportedEncodingException {
        if (content == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            // 16 bytes or fewer is an IV with no cipher text after it.
            if (in.length <= IV_LEN) {
                return null;
            }
            byte[] data = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_LEN))
                    .doFinal(in, IV_LEN, in.length - IV_LEN);
            return new String(data, "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv)
            throws GeneralSecurityException, UnsupportedEncodingException {
        // SHA-256 turns a key string of any length into 32 bytes, which makes AES-256.
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
