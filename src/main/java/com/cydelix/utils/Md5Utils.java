/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * if MD5 is unavailable.
 */
package com.cydelix.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * 根据输入的字符串进行md5加密
     *
     * @param inStr
     *            输入的字符串
     * */
    public static String md5(String inStr) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(inStr.getBytes());
            StringBuffer hexBuffer = new StringBuffer();


            for (int j = 0; j < digestBytes.length; j++) {

                // Masking with 0xFF maps negative bytes to 0-255, and the padding zero keeps each
                // byte two digits wide: 0x0A becomes "0a", not "a".
                int i = digestBytes[j] & 0xFF;
                if (i < 16) {

                    hexBuffer.append("0");
                }
                hexBuffer.append(Integer.toHexString(i));
            }
            String hex = hexBuffer.toString();
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;


    }
}
