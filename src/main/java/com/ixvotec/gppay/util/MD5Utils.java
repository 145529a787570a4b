/*
 * Computes an MD5 digest of a string's default-charset bytes, written per byte in base 36 without
 * padding, so it does not match the usual 32-character hex form.
 */
package com.ixvotec.gppay.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String md5(String message) {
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
            // Null is returned only when MD5 is unavailable.
            return null;
        }
        return resultSb.toString();
    }
}
