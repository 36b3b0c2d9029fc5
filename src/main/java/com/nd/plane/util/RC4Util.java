/*
 * Encrypts text with the RC4 stream cipher and returns the result as lowercase hex, two digits for
 * each char below 256. An empty key or empty input returns an empty string.
 */
package com.nd.plane.util;

import android.text.TextUtils;

public class RC4Util {
    public static String RC4(String key, String baseString) {
        String result = "";
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(baseString))
            return result;

        int i, j = 0, a, t;
        char[] s = new char[256];
        char[] k = new char[256];
        // Key scheduling: k repeats the key across 256 slots, e.g. key "ab" gives a, b, a, b and
        // so on, while s starts as the identity permutation 0 to 255.
        for (i = 0; i < 256; i++) {
            k[i] = key.charAt(i % key.length());
            s[i] = (char) i;
        }
        for (int m = 0; m < 256; m++) {
            j = (j + s[m] + k[m]) & 255;
            a = s[m];
            s[m] = s[j];
            s[j] = (char) a;
        }
        i = j = 0;
        // Each input char is XORed with the next keystream value s[t]. The permutation keeps
        // changing, so repeated chars encrypt differently.
        for (int m = 0; m < baseString.length(); m++) {
            i = i + 1 & 255;
            j = j + s[i] & 255;
            t = s[i] + s[j] & 255;
            a = s[i];
            s[i] = s[j];
            s[j] = (char) a;
            try {
                String hex16 = String.format("%02x", baseString.charAt(m) ^ s[t]);
                result += hex16;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
