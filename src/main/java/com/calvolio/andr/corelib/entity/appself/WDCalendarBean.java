/*
 * Pairs one Calendar value with a selection flag; it has no logic.
 */
package com.calvolio.andr.corelib.entity.appself;

import java.util.Calendar;

public class WDCalendarBean {

    //日期
    public Calendar mCalendar;
    //是否选中
    public boolean isSelect;
}
