/*
 * Checks contact helpers by their outputs. Letters from ContactsUtil.getLetterByName drive the
 * PinyinComparator list order, ContactsUtil.getName picks a display name from three candidates,
 * and CharacterParserUtil builds pinyin search keys. Each test builds its own inputs, so the tests
 * share no state.
 */
package com.ixtevel.kon.driver.utils;

import static org.junit.Assert.assertEquals;

import com.ixtevel.kon.driver.model.entity.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ContactsUtilTest {

    @Test
    public void contactsSortByThePinyinLetterOfTheirNameWithOthersLast() {
        List<Contact> contacts = new ArrayList<>();
        for (String name : new String[]{"赵六", "123", "李四", "wang", "阿明"}) {
            Contact contact = new Contact();
            contact.setName(name);
            // The letter must be set before sorting because the expected order is read as letter
            // plus name. A name starting with a digit is expected to get "#", which sorts after
            // every letter.
            contact.setLetter(ContactsUtil.getLetterByName(name));
            contacts.add(contact);
        }
        Collections.sort(contacts, new PinyinComparator());
        List<String> order = new ArrayList<>();
        for (Contact contact : contacts) {
            order.add(contact.getLetter() + contact.getName());
        }
        assertEquals("[A阿明, L李四, Wwang, Z赵六, #123]", order.toString());
    }

    @Test
    public void theNameShownIsTheRemarkThenTheRealNameThenTheNickname() {
        assertEquals("备注", ContactsUtil.getName("备注", "真名", "昵称"));
        // Empty and null both count as absent here: each is expected to fall through to the next
        // candidate in the order remark, real name, nickname.
        assertEquals("真名", ContactsUtil.getName("", "真名", "昵称"));
        assertEquals("昵称", ContactsUtil.getName(null, "", "昵称"));
    }

    @Test
    public void searchKeysMatchTheFullPinyinAndTheFirstLettersOfEachCharacter() {
        CharacterParserUtil parser = new CharacterParserUtil();
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("zs", parser.getSellingFirst("张三"));
        // Characters without pinyin, like the Latin letter and digit here, are expected to pass
        // through unchanged in both the full key and the first-letter key.
        assertEquals("lva1", parser.getSelling("吕a1"));
        assertEquals("la1", parser.getSellingFirst("吕a1"));
    }
}
