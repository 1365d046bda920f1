package com.util.common;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void parsesReformatsAndSplitsDatesInTaipeiTime() {
        // The server's time stamp, as SystimeFetcher turns it into the checksum's form.
        assertEquals("20240301083005",
                TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", "2024/03/01 08:30:05"));

        // 2023-12-31 17:00 UTC is already 1 January 2024 in Taipei.
        Date date = TimeUtil.parseDate("yyyy-MM-dd HH:mm", "2024-01-01 01:00");
        assertEquals(Date.UTC(123, 11, 31, 17, 0, 0), date.getTime());
        assertEquals(2024, TimeUtil.yearOf(date));
        assertEquals(1, TimeUtil.monthOfYear(date));
        assertEquals(1, TimeUtil.dayOfMonth(date));
        assertEquals("2024/01/01 01:00", TimeUtil.formatDate("yyyy/MM/dd HH:mm", date));
        assertEquals(date.getTime(), TimeUtil.parseMillis("yyyy-MM-dd HH:mm", "2024-01-01 01:00"));
    }
}
