/*
 * Three in-home states; toInHomeStatus parses a constant name.
 */
package com.sytafen.go.inhome;

public enum InHomeStatus {
    InHome,
    NotInHome,
    FeatureDisabled;

    /**
     * valueOf throws for a null or unknown name.
     */
    public static InHomeStatus toInHomeStatus(String inHomeStatus) {
        return valueOf(inHomeStatus);
    }
}
