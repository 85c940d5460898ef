/*
 * Wraps one product id, and both equality and hashing use only that id, so two parsed copies of
 * the same product match in sets and contains checks.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product the user holds, known by its id only.
 */
public class UserProduct implements Serializable {

    @SerializedName("id")
    private Integer id;

    public UserProduct() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Using instanceof lets subclasses compare equal too, and Objects.equals makes two null
        // ids equal.
        return o instanceof UserProduct && java.util.Objects.equals(id, ((UserProduct) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
