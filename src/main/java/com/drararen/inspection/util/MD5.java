/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as hex text.
 */
package com.drararen.inspection.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密
 */
public class MD5 {

    /**
     * @return 32 位小写十六进制
     */
    public static String GetMD5Code(String strObj) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(strObj.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte unsigned and %02x zero-pads it, so every byte
                // gives exactly two characters, e.g. -1 gives ff and 5 gives 05.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
