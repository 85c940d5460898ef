/*
 * A selectable day filter that pairs a display name and a checked flag with a fixed FilterDayType.
 * It is Serializable, and equality and hashing use only the day type, so two filters with
 * different names or checked states count as equal.
 */
package com.sytafen.go.data.custom;

import java.io.Serializable;

public class FilterDay implements Filter, Serializable {

    public String name;
    private final FilterDayType filterDayType;
    public boolean checked = false;

    public FilterDay(String name, FilterDayType filterDayType) {
        this.name = name;
        this.filterDayType = filterDayType;
    }

    public FilterDayType getFilterDayType() {
        return filterDayType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterDay day = (FilterDay) o;

        // Name and checked are ignored, so a list lookup finds a filter by its day type alone.
        return filterDayType == day.filterDayType;
    }

    @Override
    public int hashCode() {
        return filterDayType != null ? filterDayType.hashCode() : 0;
    }

}
