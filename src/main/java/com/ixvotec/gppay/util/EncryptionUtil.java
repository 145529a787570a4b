/*
 * Pairs a reversible byte scramble plus Base64 with a base-36 MD5 digest. encrypt returns the
 * encoded text and the digest of the trimmed input, and decrypt undoes the scramble and returns
 * the text only if its digest matches. The plain Base64 helpers return their input unchanged when
 * it is empty or cannot be converted.
 */
package com.ixvotec.gppay.util;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类描述: 加密解密
 */
public class EncryptionUtil {
    /**
     * Each of the 16 MD5 bytes is written in base 36 without padding, so 5 gives "5" and 255 gives
     * "73", and the result is 16 to 32 characters long. The input uses the platform default
     * charset, and the result is null if MD5 is unavailable.
     */
    private static String simpleDigest(String message) {
        StringBuffer resultSb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] result = md.digest(message.getBytes());
            for (byte aResult : result) {
                int number = aResult & 0xff;
                resultSb.append(Integer.toString(number, 36));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return resultSb.toString();
    }

    private static void swap(byte[] bytes, int pre, int next) {
        byte temp = bytes[pre];
        bytes[pre] = bytes[next];
        bytes[next] = temp;
    }

    /*
        加密方法；
    */
    public static String[] encrypt(String str) {
        // Null input, or text that is empty after trimming, returns null, and so does any
        // exception because result stays null.
        String[] result = null;

        if (str == null)
            return result;

        str = str.trim();
        if ("".equals(str))
            return result;

        try {

            // For "abcd" the first pass gives "cdab" and the pair swaps give "dcba". With an odd
            // length the last byte skips the pair swap.
            byte[] bytes = str.getBytes("utf-8");

            //前置两个字符作后置处理；
            for (int i = 2; i < bytes.length; i++)
                swap(bytes, i - 2, i);

            //相邻两个字符置换；
            for (int i = 1; i < bytes.length; i += 2)
                swap(bytes, i - 1, i);

            String enc = Base64.encode(bytes);
            // Whitespace from line wrapping is removed and "+" becomes "@", which decrypt maps
            // back before decoding.
            enc = enc.replaceAll("\\s+", "").replace("+", "@");

            // The digest covers the trimmed plaintext so that decrypt can check the round trip.
            String digest = simpleDigest(str);

            result = new String[2];
            result[0] = enc;
            result[1] = digest;
        } catch (Exception ignore) {
        }

        return result;
    }

    /*
        解密方法；
    */
    public static String decrypt(String content, String digest) {

        String result = null;

        if (content == null)
            return result;

        content = content.trim();
        if ("".equals(content))
            return result;

        if (digest == null)
            return result;

        digest = digest.trim();
        if ("".equals(digest))
            return result;

        content = content.replace("@", "+");
        try {
            byte[] bytes = Base64.decode(content);

            // Pair swaps undo themselves, so they are reversed first.
            for (int i = 1; i < bytes.length; i += 2)
                swap(bytes, i - 1, i);

            // Replays the first encrypt pass backwards, from index length-3 down to 0, so "cdab"
            // becomes "abcd".
            for (int i = bytes.length - 2 - 1; i >= 0; i--)
                swap(bytes, i + 2, i);
            String tmp = new String(bytes, "utf-8");
            // A wrong digest, bad Base64 or any exception leaves the result null.
            if (digest.equals(simpleDigest(tmp)))
                result = tmp;

        } catch (Exception ignore) {

        }

        return result;
    }

    /**
     * BASE64加密
     */
    public static String encryptBASE64(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                return Base64.encode(key.getBytes("utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null or empty input is returned as given.
        return key;
    }

    /**
     * BASE64解密
     */
    public static String decryptBASE64(String key) {
        try {
            if (!TextUtils.isEmpty(key)) {
                return new String(Base64.decode(key), "utf-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }
        // Input that fails to decode is returned unchanged, so the caller cannot tell decoded text
        // from raw text.
        return key;
    }
}
