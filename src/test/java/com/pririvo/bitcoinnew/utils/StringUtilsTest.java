/*
 * Pins StringUtils' phone check, phone masking, version comparison and blank test to small
 * examples.
 */
package com.pririvo.bitcoinnew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(StringUtils.isPhoneNumber("13800138000"));
        // These are rejected: a first digit other than 1, only ten digits, and a letter in place
        // of a digit.
        assertFalse(StringUtils.isPhoneNumber("23800138000"));
        assertFalse(StringUtils.isPhoneNumber("1380013800"));
        assertFalse(StringUtils.isPhoneNumber("1380013800a"));
    }

    @Test
    public void maskKeepsTwoCharactersAtEachEnd() {
        // An 11-character number keeps its first two and last two characters with four asterisks
        // between. A 4-character input gives an empty string.
        assertEquals("13****00", StringUtils.maskPhone("13800138000"));
        assertEquals("", StringUtils.maskPhone("1234"));
    }

    @Test
    public void versionIsNewerOnlyWhenAPartIsHigher() {
        assertTrue(StringUtils.isVersionNewer("2.0.1", "2.0.2"));
        // Parts compare as numbers, not as text: 9 < 10 makes 1.10.0 newer than 1.9.0.
        assertTrue(StringUtils.isVersionNewer("1.9.0", "1.10.0"));
        assertFalse(StringUtils.isVersionNewer("1.10.0", "1.9.0"));
        // Equal versions, a lower second version, and an empty first version all give false.
        assertFalse(StringUtils.isVersionNewer("2.0.1", "2.0.1"));
        assertFalse(StringUtils.isVersionNewer("2.0.1", "1.9.9"));
        assertFalse(StringUtils.isVersionNewer("", "2.0.2"));
    }

    @Test
    public void blankCoversNullSpacesAndTheWordNull() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank("  "));
        // Text that trims to the word null counts as blank.
        assertTrue(StringUtils.isBlank(" null "));
        assertFalse(StringUtils.isBlank("x"));
    }
}
