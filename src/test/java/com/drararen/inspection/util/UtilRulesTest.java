package com.drararen.inspection.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the login, register and date jobs rest on: DateFormatUtil, CheckNumberUtils, MD5. */
public class UtilRulesTest {
    private static final long ONE_DAY = 24 * 60 * 60;
    private TimeZone machineZone;

    @Before
    public void pinZone() {
        machineZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(machineZone);
    }

    @Test
    public void dateFormatUtil() {
        // the home screen's date arrows: parse the label in seconds, move a day, write it back
        long march1 = DateFormatUtil.transForMilliSecondByTim("2016年03月01", "yyyy年MM月dd");
        assertEquals("2016年02月29", DateFormatUtil.transForDateInChinese_1(march1 - ONE_DAY));
        assertEquals("2016年03月02", DateFormatUtil.transForDateInChinese_1(march1 + ONE_DAY));
        // the release screen compares yyyy-MM-dd days: the same day is equal, the next one a day later
        assertEquals(march1, (long) DateFormatUtil.transForMilliSecondByTim("2016-03-01", "yyyy-MM-dd"));
        assertEquals(march1 + ONE_DAY, (long) DateFormatUtil.transForMilliSecondByTim("2016-03-02", "yyyy-MM-dd"));
        // an empty label (no end date chosen yet) gives null, not an exception
        assertNull(DateFormatUtil.transForMilliSecondByTim("", "yyyy-MM-dd"));
        // the calendar's pick comes in milliseconds
        assertEquals("2016年03月01", DateFormatUtil.transForDateInChinese_2(march1 * 1000 + 3600 * 1000));
        Calendar draftSaved = new GregorianCalendar(2016, Calendar.MARCH, 1, 9, 5, 7);
        assertEquals("2016-03-01 09:05:07", DateFormatUtil.formatDate(draftSaved.getTime()));
    }

    @Test
    public void checkNumberUtils() {
        assertTrue(CheckNumberUtils.phoneNumber("13800000001"));
        assertTrue(CheckNumberUtils.phoneNumber("19912345678"));
        assertFalse(CheckNumberUtils.phoneNumber("12800000001"));
        assertFalse(CheckNumberUtils.phoneNumber("1380000000"));
        assertFalse(CheckNumberUtils.phoneNumber("138000000012"));
        assertFalse(CheckNumberUtils.phoneNumber("1380000000a"));
        assertTrue(CheckNumberUtils.passwordMethord("abc123"));
        assertTrue(CheckNumberUtils.passwordMethord("Abcdefgh12345678"));
        assertFalse(CheckNumberUtils.passwordMethord("abc12"));
        assertFalse(CheckNumberUtils.passwordMethord("Abcdefgh123456789"));
        assertFalse(CheckNumberUtils.passwordMethord("abc_123"));
        assertFalse(CheckNumberUtils.passwordMethord("密码abc123"));
    }

    @Test
    public void md5() {
        // lower-case hex, 32 digits with the leading zeros of each byte kept (…0a…0f…)
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.GetMD5Code("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.GetMD5Code(""));
    }
}
