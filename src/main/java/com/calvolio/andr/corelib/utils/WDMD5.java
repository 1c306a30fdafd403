/*
 * Computes an MD5 hex digest of UTF-8 text and uses it to sign requests over a target, a template
 * string, the current millisecond time and a key. genSign returns the timestamp together with the
 * digest, because the timestamp is part of the hashed text.
 */
package com.calvolio.andr.corelib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 与请求签名
 */
public class WDMD5 {

    /**
     * 32 位小写十六进制
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, and %02x pads it, so 16 digest bytes
                // give 32 lowercase hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be available on every Java platform, so this wraps a checked exception that
            // should not occur.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 签名：{tm, sign}，tm 为当前毫秒数，sign 为 md5(target + tpl + tm + key)
     */
    public static String[] genSign(String target, String tpl, String key) {
        String tm = String.valueOf(System.currentTimeMillis());
        // The parts are joined with no separators, and tm at index 0 is exactly the value that was
        // hashed.
        return new String[]{tm, md5(target + tpl + tm + key)};
    }
}
