package com.sytafen.go.utils;

/**
 * Content mode of the user: NORMAL (id 0) or KIDS (id 1). The id is stored in the preferences and
 * sent to the back end as kidsMode.
 */
public enum AdultMode {
    NORMAL(0),
    KIDS(1);

    private final int mId;

    AdultMode(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * Any stored value other than KIDS' id gives NORMAL.
     */
    public static AdultMode fromPosition(int position) {
        return position == KIDS.mId ? KIDS : NORMAL;
    }
}
