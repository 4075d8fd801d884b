/*
 * Wraps EncryptUtil's AES calls with one fixed key, so encryptAESNative and decryptAESNative form
 * a matching pair for values kept on the device.
 */
package com.brivazo.security;

import com.ixronex.utils.EncryptUtil;

import java.io.UnsupportedEncodingException;

/**
 * AES for values the app keeps on the device, with the app's built-in key (in Java here, not
 * native code).
 */
public class EncryptUtils {

    private static final String KEY = "com.brivazo.security.EncryptUtils";

    public static String encryptAESNative(String value) {
        try {
            return EncryptUtil.instance().encryptAes(value, KEY);
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked, so callers never have to
            // handle it. A failure still surfaces as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Null when value was not encrypted by encryptAESNative. */
    public static String decryptAESNative(String value) {
        try {
            return EncryptUtil.instance().decryptAes(value, KEY);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
