/*
 * String constants used as analytics labels: `KEY_` names are field keys, `VALUE_` names are fixed
 * values to pair with them, and two `long` constants mark an unset position. No code here reads
 * them.
 */
package com.sytafen.go.player.analytics;

public class MMSLabels {
    public static final String KEY_AD_ID = "mms_adid";
    public static final String KEY_CAMPAIGN_AD_ID = "mms_campaignid";
    public static final String KEY_CUSTOM_AD_ID = "mms_customadid";
    public static final String KEY_CLIENT_NUMBER = "mms_clnr";
    public static final String KEY_DEVICE_ID = "mms_deviceid";
    public static final String KEY_NS_SITE = "ns_site";
    public static final String KEY_SUBSITE = "mms_subsite";
    /**
     * Unlike the other keys, this one has no `mms_` prefix.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_TITLECODE = "mms_tid";
    public static final String KEY_GOAL_ID = "mms_goalid";
    public static final String KEY_AUTOPLAY_CONTENT = "mms_auto";
    public static final String KEY_AD_FORMAT = "mms_adformat";
    public static final String KEY_MMS_VALUES = "mms_values";

    public static final String VALUE_NAME = "Android_stream";
    public static final String VALUE_SUBSITE = "sytafen.android";
    /**
     * Boolean-like flags go out as the strings `yes` and `no`, not as `true` or `false`.
     */
    public static final String VALUE_CORRECT = "yes";
    public static final String VALUE_NEGATION = "no";
    public static final String VALUE_PLAYER_NAME = "VOplayer_Android";
    public static final String VALUE_LINEAR_AD = "linear video ad";
    /**
     * The three ad position values below are plain words; the odd spelling of `VALUE_POSRROLL` is
     * the name only, not its value.
     */
    public static final String VALUE_PREROLL = "preroll";
    public static final String VALUE_MIDROLL = "midroll";
    public static final String VALUE_POSRROLL = "postroll";
    /**
     * Both sentinels are zero, so a real position of zero cannot be told apart from an unset one.
     */
    public static final long POSITION_NOT_SET_VALUE = 0L;
    public static final long MAX_POSITION_NOT_SET_VALUE = 0L;
    public static final String VALUE_NO_ADD_TYPE = "";

}
