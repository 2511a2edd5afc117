/*
 * Builds the side-index letters from a contact list: it collects each distinct contact letter
 * once, then wraps each in a Letter entity.
 */
package com.ixtevel.kon.driver.utils;

import android.text.TextUtils;

import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Letter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 侧边栏的索引字母
 */
public class GetContactLetterUtil {

    /**
     * 联系人列表（已按字母排好）中出现的字母，按出现顺序，不重复
     */
    public static List<Letter> getContactsLetter(List<Contact> contacts) {
        // LinkedHashSet drops repeats but keeps first-seen order, so a list sorted A, A, B, #
        // gives A, B, #; an unsorted list yields letters in its own order.
        Set<String> names = new LinkedHashSet<>();
        for (Contact contact : contacts) {
            // Null or empty letters are skipped, so those contacts add no index entry.
            if (!TextUtils.isEmpty(contact.getLetter())) {
                names.add(contact.getLetter());
            }
        }
        List<Letter> letters = new ArrayList<>();
        // One Letter object is created per distinct letter, and an empty contact list returns an
        // empty list.
        for (String name : names) {
            Letter letter = new Letter();
            letter.setLetter(name);
            letters.add(letter);
        }
        return letters;
    }
}
