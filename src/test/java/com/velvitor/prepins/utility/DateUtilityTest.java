/*
 * Checks that formatting a date and naming its weekday give the expected text for input in the
 * stated pattern, and an empty string instead of an exception when the input uses another pattern.
 */
package com.velvitor.prepins.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilityTest {

    @Test
    public void dateTextInAnotherPatternGivesEmptyTextInsteadOfACrash() {
        assertEquals("31 Dec 2026", DateUtility.getFormattedDate("31/12/2026", "dd/MM/yyyy", "dd MMM yyyy"));
        assertEquals("", DateUtility.getFormattedDate("2026-12-31", "dd/MM/yyyy", "dd MMM yyyy"));
        assertEquals("THU", DateUtility.getDayNameFromDate("31/12/2026", "dd/MM/yyyy"));
        assertEquals("", DateUtility.getDayNameFromDate("2026-12-31", "dd/MM/yyyy"));
    }
}
