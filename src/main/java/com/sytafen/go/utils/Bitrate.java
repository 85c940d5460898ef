package com.sytafen.go.utils;

/**
 * Stream / download quality chosen in the settings, stored as its int value.
 */
public enum Bitrate {
    AUTO(0),
    LOW(1),
    STANDARD(2),
    HIGH(3);

    private final int mValue;

    Bitrate(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }

    /**
     * An unknown stored value gives AUTO.
     */
    public static Bitrate valueOf(int value) {
        for (Bitrate bitrate : values()) {
            if (bitrate.mValue == value) {
                return bitrate;
            }
        }
        return AUTO;
    }
}
