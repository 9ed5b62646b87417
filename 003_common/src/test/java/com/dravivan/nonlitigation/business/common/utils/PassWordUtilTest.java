/*
 * Tests for the password helpers in PassWordUtil and the by-name lookup in PersonTypeEnum. Each
 * test calls one static method on fixed inputs and checks the result, so the expected values state
 * the rules the helpers follow.
 */
package com.dravivan.nonlitigation.business.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;

import org.junit.Test;

public class PassWordUtilTest {

    @Test
    public void storedPasswordMatchesOnlyItsOwnPlainText() {
        // The stored form is always 32 characters long, and it must match only the exact plain
        // text, so matching is case-sensitive.
        String stored = PassWordUtil.encodePassWord("Secret123");
        assertEquals(32, stored.length());
        assertTrue(PassWordUtil.matches("Secret123", stored));
        assertFalse(PassWordUtil.matches("secret123", stored));
    }

    @Test
    public void strongPasswordNeedsUpperLowerDigitAndSixToFourteenChars() {
        // "Abc123" passes because it is exactly six characters and holds an upper-case letter, a
        // lower-case letter and a digit.
        assertTrue(PassWordUtil.isStrongPassword("Abc123"));
        // Five characters is one below the minimum length.
        assertFalse(PassWordUtil.isStrongPassword("Ab123"));
        // Fifteen characters is one above the maximum of fourteen.
        assertFalse(PassWordUtil.isStrongPassword("Abcdefgh1234567"));
        // Fails because it has no upper-case letter.
        assertFalse(PassWordUtil.isStrongPassword("abc123456"));
        // Fails because it has no lower-case letter and no digit.
        assertFalse(PassWordUtil.isStrongPassword("ABCDEFGH"));
    }

    @Test
    public void letterDigitNeedsBoth() {
        assertTrue(PassWordUtil.isLetterDigit("a1"));
        // A string of digits alone fails because it has no letter.
        assertFalse(PassWordUtil.isLetterDigit("123456"));
    }

    @Test
    public void personTypeLookupByName() {
        assertEquals(PersonTypeEnum.LEGAL, PersonTypeEnum.getPersonTypeEnum("LEGAL"));
        // An unknown name gives null, not an exception.
        assertNull(PersonTypeEnum.getPersonTypeEnum("UNKNOWN"));
    }
}
