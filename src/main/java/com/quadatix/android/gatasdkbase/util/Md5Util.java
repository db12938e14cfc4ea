/*
 * Produces lowercase hexadecimal MD5 digests of strings, returning an empty string only if the MD5
 * algorithm is unavailable.
 */
package com.quadatix.android.gatasdkbase.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具类
 */
public class Md5Util {

    /**
     * Joins the signed decimal value of each byte, so the bytes 1 and -2 give 1-2.
     */
    private static String bytesToString(byte[] bs) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < bs.length; i++) {
            buffer.append(bs[i]);
        }
        return buffer.toString();
    }

    //对字符串进行md5加密
    public static String md5(String str) {
        String s = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            byte[] digest = md5.digest();
            // Signum 1 reads the digest as a positive number, written as 32 hex digits with its
            // leading zeros.
            BigInteger bi = new BigInteger(1, digest);
            s = String.format("%032x", bi);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

}
