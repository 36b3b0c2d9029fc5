/*
 * Escapes each UTF-16 char as a backslash-u sequence of four lowercase hex digits; a character
 * beyond U+FFFF comes out as two surrogate escapes.
 */
package com.quaveren.base.api.util;

public class MathUtil {

    /**
     * 每个字符转成 \\uXXXX（小写十六进制），如 "中A" -> "\\u4e2d\\u0041"
     */
    public static String stringToUnicode(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(String.format("\\u%04x", (int) str.charAt(i)));
        }
        return sb.toString();
    }
}
