/*
 * Settings page identifiers, each holding a display label that toString returns instead of the
 * constant name, so SELECT_BITRATE prints as "Bitrate settings".
 */
package com.sytafen.go.utils;

public enum SettingsPageName {

    HELP ("Help"),
    CUSTOMER_SERVICE ("Customer Service"),
    PRIVACY_POLICY ("Privacy Policy"),
    TERM_OF_USE ("Terms of Use"),

    CONNECTION_TO_DECODER ("Connection to decoder"),
    SELECT_DEFAULT_DECODER ("Select default decoder"),
    SELECT_BITRATE ("Bitrate settings"),
    ABOUT_THIS_APP("About this app");


    private String name;

    SettingsPageName(String name){
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
