/*
 * Tests NumberUtil's format checks for mobile numbers, fixed-line numbers and vehicle plates
 * against lists of accepted and rejected strings. Each string is passed as the assertion message,
 * so a failure names the input that caused it.
 */
package com.ixtevel.kon.driver.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NumberUtilTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOneAndThreeToNine() {
        for (String good : new String[]{"13812345678", "15900001111", "19912345678"}) {
            assertTrue(good, NumberUtil.isMobileNumber(good));
        }
        // The rejected cases are a second digit of 2, ten and twelve digits, a letter, a leading
        // 2, an empty string and null. Null must give false rather than throw.
        for (String bad : new String[]{"12812345678", "1381234567", "138123456789", "1381234567a", "23812345678", "", null}) {
            assertFalse(String.valueOf(bad), NumberUtil.isMobileNumber(bad));
        }
    }

    @Test
    public void fixedLineNumbersHaveAnAreaCodeAndAreNoMobiles() {
        assertTrue(NumberUtil.isFixedNumber("010-12345678"));
        assertTrue(NumberUtil.isFixedNumber("07551234567"));
        // A valid mobile number is expected to be refused as a fixed line, so the two checks do
        // not overlap on it.
        assertFalse(NumberUtil.isFixedNumber("13812345678"));
        assertFalse(NumberUtil.isFixedNumber("12345678"));
    }

    @Test
    public void plateNumbersAreAProvinceALetterAndFiveOrSixMore() {
        for (String good : new String[]{"京A12345", "粤B1234学", "沪AD12345", "苏E12345F", "浙a1b2c3"}) {
            assertTrue(good, NumberUtil.isPlateNumber(good));
        }
        // The rejected cases include an extra leading character and null, which must give false
        // rather than throw.
        for (String bad : new String[]{"京A1234", "A12345", "京A123456", "京A1O234", "京AD1234X", "X京A12345", null}) {
            assertFalse(String.valueOf(bad), NumberUtil.isPlateNumber(bad));
        }
    }
}
