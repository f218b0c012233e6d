/*
 * Reports whether a string has any character from the CJK ideograph, CJK punctuation or half-width
 * and full-width forms blocks.
 */
package com.dr.utils;

public class CharUtils {
    /**
     * 是否含有中文字符
     */
    public static boolean isChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(text.charAt(i));
            // The full-width forms block also holds full-width Latin letters and digits, so "ＡＢＣ"
            // counts as Chinese here; an empty string gives false.
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }
}
