/*
 * Event reporting a filter change: a checked count, the filter type and the list of checked
 * filters, all final and fixed at construction.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.Filter;
import com.sytafen.go.data.custom.FilterType;

import java.util.ArrayList;

public class FilterChangedEvent {

    /**
     * Stored apart from the list and never checked against its size, so the two values can differ.
     */
    private final int checkedCount;
    private final FilterType filterType;
    private final ArrayList<? extends Filter> checked;



    public FilterChangedEvent(int checkedCount, FilterType filterType, ArrayList<? extends Filter> checked) {
        this.checkedCount = checkedCount;
        this.filterType = filterType;
        this.checked = checked;
    }

    public ArrayList<? extends Filter> getChecked() {
        return checked;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public FilterType getFilterType() {
        return filterType;
    }


}
