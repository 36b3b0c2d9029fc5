/*
 * Regex checks for user input; every method calls matches on its argument, so null input throws.
 */
package com.nd.plane.util;

public class StringTool {

    /**
     * 校验密码
     * 数字+字母+特殊字符 且不能有中文，6-12位
     */
    public  static  boolean checkStr(String password){
        // Requires an ASCII letter, a digit and one listed ASCII symbol, and rejects whitespace,
        // the listed full-width punctuation and CJK ideographs, in 6 to 12 chars. "abc12!" passes,
        // while "abc123" fails for lack of a symbol.
        String regex = "^(?!.*[！·（）{}【】“”：；，》￥、。‘’——\\s-……%\\n])(?=.*[a-zA-Z])(?=.*\\d)(?=.*[~!@#$%^&*()_+`\\-={}:\";'<>?,.\\/])" +
                "[^" +
                "\\u4e00-\\u9fa5]{6,12}$";

        if(password.matches(regex)){
               return  true;
            }else {
               return false;
            }
    }


    /**
     * 验证特殊字符
     */
    public static boolean isLetterDigit(String str) {
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }


    /**
     * Example: "a1" gives true and "abc" gives false; other characters may also appear.
     */
    public static boolean isLetterAndDigit(String str) {
        boolean isLetter  = str.matches(".*[a-zA-Z].*");
        boolean isDigit = str.matches(".*[0-9].*");
        return isLetter && isDigit;
    }



}
