package com.ixtevel.kon.driver.utils;

import com.ixtevel.kon.driver.model.entity.Contact;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 按拼音首字母排序：@ 排在最前，# 排在最后，其余按首字母的字符顺序排列
 */
public class PinyinComparator implements Comparator<Contact>, Serializable {

    private static final long serialVersionUID = 5101670401853765732L;

    /**
     * Equal letters give 0; otherwise, if cm1 is "@" or cm2 is "#", the result is -1. A null letter on cm1
     * throws NullPointerException.
     */
    @Override
    public int compare(Contact cm1, Contact cm2) {
        // 按照首字母排序
        if (cm1.getLetter().equals(cm2.getLetter())) {
            return 0;
        }
        if (!cm1.getLetter().equals("@")
                && !cm2.getLetter().equals("#")) {
            if (cm1.getLetter().equals("#")
                    || cm2.getLetter().equals("@")) {
                return 1;
            } else {
                return cm1.getLetter()
                        .compareTo(cm2.getLetter());
            }
        } else {
            return -1;
        }
    }
}
