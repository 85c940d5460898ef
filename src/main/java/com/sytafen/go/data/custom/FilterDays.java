/*
 * Builds the list of day filters shown for selection and turns a chosen filter into an epoch
 * timestamp anchored at midnight. getDayFilters returns eight entries in a fixed order: last week
 * (pre-checked), today, yesterday, then the five preceding days labelled with translated weekday
 * names. getTimestampForDay works only from the filter's FilterDayType, so the label text never
 * affects the timestamp. Both methods use the device's default time zone through
 * Calendar.getInstance.
 */
package com.sytafen.go.data.custom;

import android.content.Context;

import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;

import java.util.ArrayList;
import java.util.Calendar;

public class FilterDays {

    public static ArrayList<FilterDay> getDayFilters(Context c, TranslationController translationController) {

        Calendar cal = Calendar.getInstance();
        ArrayList<FilterDay> dayFilters = new ArrayList<>();

        FilterDay lastWeek = new FilterDay(translationController.getStringForKeyId(R.string.CAT_TXT05), FilterDayType.LAST_WEEK);
        // Last week is the only entry checked on creation, which makes it the initial selection.
        lastWeek.setChecked(true);
        dayFilters.add(lastWeek);
        dayFilters.add(new FilterDay(translationController.getStringForKeyId(R.string.GEN_TODAY), FilterDayType.TODAY));
        dayFilters.add(new FilterDay(translationController.getStringForKeyId(R.string.GEN_YESTERDAY), FilterDayType.YESTERDAY));
        // The calendar still holds the current time here; the -2 step and then repeated -1 steps
        // move it back one day per entry, so if today is Friday the labels run Wednesday, Tuesday,
        // Monday, Sunday, Saturday.
        cal.add(Calendar.DAY_OF_YEAR, -2);
        dayFilters.add(new FilterDay(getDayString(cal, c, translationController), FilterDayType.TWO_DAYS_AGO));
        cal.add(Calendar.DAY_OF_YEAR, -1);
        dayFilters.add(new FilterDay(getDayString(cal, c, translationController), FilterDayType.THREE_DAYS_AGO));
        cal.add(Calendar.DAY_OF_YEAR, -1);
        dayFilters.add(new FilterDay(getDayString(cal, c, translationController), FilterDayType.FOUR_DAYS_AGO));
        cal.add(Calendar.DAY_OF_YEAR, -1);
        dayFilters.add(new FilterDay(getDayString(cal, c, translationController), FilterDayType.FIVE_DAYS_AGO));
        cal.add(Calendar.DAY_OF_YEAR, -1);
        dayFilters.add(new FilterDay(getDayString(cal, c, translationController), FilterDayType.SIX_DAYS_AGO));

        return dayFilters;
    }

    /**
     * Starts from 00:00 today and shifts by whole days. Each single-day type returns the midnight
     * that ends that day, e.g. TODAY gives tomorrow 00:00, YESTERDAY gives today 00:00 and
     * TWO_DAYS_AGO gives yesterday 00:00, while LAST_WEEK gives 00:00 six days ago.
     */
    public static long getTimestampForDay(FilterDay filterDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        switch (filterDay.getFilterDayType()) {
            case LAST_WEEK:
                calendar.add(Calendar.DAY_OF_YEAR, -6);
                return calendar.getTimeInMillis();
            case TODAY:
                calendar.add(Calendar.DAY_OF_YEAR, +1);
                return calendar.getTimeInMillis();
            case YESTERDAY:
                calendar.add(Calendar.DAY_OF_YEAR, 0);
                return calendar.getTimeInMillis();
            case TWO_DAYS_AGO:
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                return calendar.getTimeInMillis();
            case THREE_DAYS_AGO:
                calendar.add(Calendar.DAY_OF_YEAR, -2);
                return calendar.getTimeInMillis();
            case FOUR_DAYS_AGO:
                calendar.add(Calendar.DAY_OF_YEAR, -3);
                return calendar.getTimeInMillis();
            case FIVE_DAYS_AGO:
                calendar.add(Calendar.DAY_OF_YEAR, -4);
                return calendar.getTimeInMillis();
            case SIX_DAYS_AGO:
                calendar.add(Calendar.DAY_OF_YEAR, -5);
                return calendar.getTimeInMillis();
            default:
                // Reached for filterDayOptions, the one type with no case of its own.
                return 0L;
        }
    }

    /**
     * Maps the calendar's DAY_OF_WEEK to the matching translated weekday string; Calendar yields
     * one of the seven weekday constants, so the null default is not reached in practice.
     */
    private static String getDayString(Calendar cal, Context c, TranslationController translationController) {
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return translationController.getStringForKeyId(R.string.GEN_SUNDAY);
            case Calendar.MONDAY:
                return translationController.getStringForKeyId(R.string.GEN_MONDAY);
            case Calendar.TUESDAY:
                return translationController.getStringForKeyId(R.string.GEN_TUESDAY);
            case Calendar.WEDNESDAY:
                return translationController.getStringForKeyId(R.string.GEN_WEDNESDAY);
            case Calendar.THURSDAY:
                return translationController.getStringForKeyId(R.string.GEN_THURSDAY);
            case Calendar.FRIDAY:
                return translationController.getStringForKeyId(R.string.GEN_FRIDAY);
            case Calendar.SATURDAY:
                return translationController.getStringForKeyId(R.string.GEN_SATURDAY);
            default:
                return null;
        }
    }
}
