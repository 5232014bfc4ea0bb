/*
 * Computes MD5 digests as lowercase hex strings, from a string, from a string with a suffix, or
 * from a file's contents. Each method turns every digest byte into two hex digits, so a finished
 * result is 32 characters long. Empty or missing input, a missing algorithm and a read failure all
 * return "". Strings are turned into bytes with the platform default charset.
 */
package com.torvelix.droid.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String md5(String string) {
        // TextUtils.isEmpty is true for both null and "", so both return "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        String result = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            for (byte byteVal : bytes) {
                // Masking with 0xFF makes the signed byte 0 to 255: byte -1 becomes 255 and then
                // "ff", and byte 10 gives "a", which is padded to "0a".
                String value = Integer.toHexString(byteVal & 0xFF);
                if (value.length() == 1) {
                    value = "0" + value;
                }
                result += value;
            }
        } catch (NoSuchAlgorithmException e) {
            // The exception is thrown before the loop, so the result stays "".
            e.printStackTrace();
        }
        return result;
    }

    /**
     * slat is appended after string before hashing, so md5("a", "b") equals md5("ab"). An empty
     * string still returns "" whatever slat is.
     */
    public static String md5(String string, String slat) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        String result = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest((string+slat).getBytes());
            for (byte byteVal : bytes) {
                String value = Integer.toHexString(byteVal & 0xFF);
                if (value.length() == 1) {
                    value = "0" + value;
                }
                result += value;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String md5(File file) {
        // A null, non-regular or absent file returns "" without opening a stream.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        String value = null;
        FileInputStream in = null;
        String string = "";
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");

            in = new FileInputStream(file);
            // The file is read in 8192-byte chunks rather than loaded whole, and update hashes
            // only byteCount bytes, so a short final chunk adds no stale bytes.
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                digester.update(bytes, 0, byteCount);
            }
            bytes = digester.digest();
            for (byte byteVal : bytes) {
                value = Integer.toHexString(byteVal & 0xFF);
                if (value.length() == 1) {
                    value = "0" + value;
                }
                string += value;
            }
        } catch (Exception e) {
            // The hex is built only after the digest finishes, so an error partway through the
            // read still returns "".
            e.printStackTrace();
        } finally {
            // The stream is closed in finally on both the success and the error path.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return string;
    }
}
