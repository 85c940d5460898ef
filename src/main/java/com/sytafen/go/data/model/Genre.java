package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.custom.Filter;

import java.io.Serializable;

/**
 * Selectable genre filter. Equality and hashing use only the id, so the checked state plays no
 * part; the natural order is by name. toString gives the name, which the genre info texts print.
 */
public class Genre implements Filter, Serializable, Comparable<Genre> {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    /**
     * Mutable selection state. It is not part of equals.
     */
    private boolean checked = false;

    public Genre() {
    }

    public Genre(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(Genre another) {
        if (name == null) {
            return another.name == null ? 0 : -1;
        }
        return another.name == null ? 1 : name.compareToIgnoreCase(another.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Genre genre = (Genre) o;
        return id != null ? id.equals(genre.id) : genre.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
