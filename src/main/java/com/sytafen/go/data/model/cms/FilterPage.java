package com.sytafen.go.data.model.cms;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.SportEvent;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a catalogue filter: its sport events and the totals over all pages.
 */
public class FilterPage implements Serializable {

    @SerializedName("content")
    private List<SportEvent> content;

    @SerializedName("totalElements")
    private int totalElements;

    @SerializedName("totalPages")
    private int totalPages;

    public FilterPage() {
    }

    public List<SportEvent> getContent() {
        return content;
    }

    public void setContent(List<SportEvent> content) {
        this.content = content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
