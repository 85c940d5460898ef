/*
 * Holds the day, channel and genre filters chosen for one fragment, which is identified by a UUID
 * string. The constructor copies the given lists into its own, so later changes to the caller's
 * lists do not show here, while the getters hand out the internal lists directly. Equality and
 * hashing use the day and both lists but ignore the fragment UUID.
 */
package com.sytafen.go.bus.events;

import com.sytafen.go.data.custom.FilterDay;
import com.sytafen.go.data.model.Channel;
import com.sytafen.go.data.model.Genre;

import java.io.Serializable;
import java.util.ArrayList;

public class FiltersSetEvent implements Serializable {

    private final FilterDay day;
    private final String mFragmentUUID;
    /**
     * Never null; a null constructor argument leaves it empty.
     */
    private final ArrayList<Channel> channelList = new ArrayList<>();
    private final ArrayList<Genre> genreList = new ArrayList<>();

    public FiltersSetEvent(FilterDay day, ArrayList<Channel> channelList, ArrayList<Genre> genreList,
                           String fragmentUUID) {
        this.day = day;
        // Null input is treated as an empty list rather than stored.
        if (channelList != null) {
            this.channelList.addAll(channelList);
        }
        if (genreList != null) {
            this.genreList.addAll(genreList);
        }
        mFragmentUUID = fragmentUUID;
    }

    public FilterDay getDay() {
        return day;
    }

    public ArrayList<Channel> getChannelList() {
        return channelList;
    }

    public ArrayList<Genre> getGenreList() {
        return genreList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FiltersSetEvent that = (FiltersSetEvent) o;

        if (!channelList.equals(that.channelList)) return false;
        // Day comparison is null-aware: two null days match, while a null and a non-null day do
        // not.
        return !(day != null ? !day.equals(that.day) : that.day != null) && genreList.equals(that.genreList);

    }

    @Override
    public int hashCode() {
        // Combines day, channel list and genre list with the usual 31 multiplier, using the same
        // fields equals compares.
        int result = day != null ? day.hashCode() : 0;
        result = 31 * result + channelList.hashCode();
        result = 31 * result + genreList.hashCode();
        return result;
    }

    public String getFragmentUUID() {
        return mFragmentUUID;
    }
}
