/*
 * Picks a contact's display name by priority and the index letter used to group contacts in lists.
 */
package com.ixtevel.kon.driver.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 联系人显示名与索引字母
 */
public class ContactsUtil {

    /**
     * 显示名：备注名优先，其次真实姓名，再次昵称
     */
    public static String getName(String remarkName, String realName, String nickname) {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        if (!TextUtils.isEmpty(realName)) {
            return realName;
        }
        // Falls back to "" when all three are empty, so the result is never null.
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    /**
     * 按名字首字的拼音取大写首字母（A-Z），其他（数字、符号、空名）归入 #
     */
    public static String getLetterByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Only the first character of the name is converted. The first letter of its spelling is
        // upper-cased with the English locale, so the result does not depend on the device
        // language.
        String letter = new CharacterParserUtil().getSelling(name.substring(0, 1))
                .substring(0, 1).toUpperCase(Locale.ENGLISH);
        // A digit, symbol or other non A-Z result fails the match and falls into "#", the same
        // group as an empty name.
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
