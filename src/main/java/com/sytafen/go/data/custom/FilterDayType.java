/*
 * Day choices a FilterDay can hold; FilterDays maps them to timestamps.
 */
package com.sytafen.go.data.custom;

public enum FilterDayType {
    LAST_WEEK,
    TODAY,
    YESTERDAY,
    TWO_DAYS_AGO,
    THREE_DAYS_AGO,
    FOUR_DAYS_AGO,
    FIVE_DAYS_AGO,
    filterDayOptions,
    SIX_DAYS_AGO
}
