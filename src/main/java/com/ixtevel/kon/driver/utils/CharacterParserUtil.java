/*
 * Converts Chinese characters one at a time through pinyin4j, using a single format: lowercase, no
 * tones, and "v" for ü. pinyin returns null for characters outside the CHINESE range or with no
 * reading, and both conversion methods then keep the original character. The three is* methods
 * only test whether a pattern occurs anywhere in the string.
 */
package com.ixtevel.kon.driver.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Pattern;

/**
 * 汉字转拼音（联系人排序与搜索）。多音字取第一个读音，非汉字原样保留。
 */
public class CharacterParserUtil {

    /**
     * Covers U+4E00 to U+9FA5 only; characters outside this range count as non-Chinese everywhere
     * in this class.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Anything other than an ASCII letter, a digit or a character in the CHINESE range counts as
     * special, including spaces and full-width punctuation.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]");
    private static final Pattern NUMBER = Pattern.compile("[0-9]");

    /**
     * Configured once in the constructor and passed to PinyinHelper on every call.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public CharacterParserUtil() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 全拼，如 张三 → zhangsan，张a1 → zhanga1
     */
    public String getSelling(String chs) {
        StringBuilder builder = new StringBuilder();
        // chs must not be null; an empty string gives an empty result.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String pinyin = pinyin(c);
            builder.append(pinyin == null ? String.valueOf(c) : pinyin);
        }
        return builder.toString();
    }

    /**
     * 每个字的首字母，与原文逐字对应，如 张三 → zs，张a1 → za1
     */
    public String getSellingFirst(String chs) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String pinyin = pinyin(c);
            // Both branches append exactly one char, so the result has one char per input char,
            // and its indexes line up with the original string.
            builder.append(pinyin == null ? c : pinyin.charAt(0));
        }
        return builder.toString();
    }

    /**
     * 含有汉字
     */
    public boolean isContentChinese(String str) {
        return CHINESE.matcher(str).find();
    }

    /**
     * 含有字母、数字、汉字以外的字符
     */
    public boolean isConSpeCharacters(String str) {
        return SPECIAL.matcher(str).find();
    }

    /**
     * 含有数字
     */
    public boolean isContentNumber(String str) {
        return NUMBER.matcher(str).find();
    }

    private String pinyin(char c) {
        // Only characters in the CHINESE range reach pinyin4j.
        if (!CHINESE.matcher(String.valueOf(c)).matches()) {
            return null;
        }
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // For a character with several readings, only the first one is used; a null or empty
            // array also gives null.
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // This exception signals an invalid format combination; here it is treated like a
            // missing reading.
            return null;
        }
    }
}
