package com.sytafen.go.utils;

/**
 * Credit roles; toString() is the lower-case role name the credits carry.
 */
public enum Roles {
    ACTOR,
    DIRECTOR;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
