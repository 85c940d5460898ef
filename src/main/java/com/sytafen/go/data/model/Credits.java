package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person in the credits of an event, with the role (actor, director, ...).
 */
public class Credits implements Serializable {

    @SerializedName("role")
    private String role;

    @SerializedName("name")
    private String name;

    public Credits() {
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
