/*
 * Source-retained string constants that collect the keys of feature switches. The values follow no
 * single pattern. Some are short lowercase snake-case texts, some repeat their constant name in
 * upper case, and some differ from the constant name entirely. A value can therefore never be
 * derived from its constant name, and any comparison must use the exact value text as written
 * here.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppConfigFeature {
    String SWITCH_AUTOPLAY_NEXT = "play_next_series";
    String SWITCH_AUTOPLAY_NEXT_CATCHUP = "play_next_catchup";
    String SWITCH_RECORDINGS = "switch_recordings";
    String SWITCH_SSO = "sso_login";
    String SWITCH_SHOPPING_CART = "switch_schopping_cart";
    String SWITCH_MMS = "mms_monitoring";
    String SWITCH_NIELSEN = "nielsen_monitoring";
    String SWITCH_SWRVE = "swrve_monitoring";
    String SWITCH_CONVIVA = "SWITCH_CONVIVA";
    String SWITCH_MIXPANEL = "SWITCH_MIXPANEL";

    String SWITCH_YOSPACE_FOR_CU = "dig_ads";
    String SWITCH_SUBSTITUTION_CU_LINK = "SWITCH_SUBSTITUTION_CU";
    String SWITCH_DASH_FOR_VOD = "dash_for_vod";
    String SWITCH_DASH_FOR_LIVE = "dash_for_live";
    String SWITCH_DASH_FOR_AD = "dash_for_digads";
    String SWITCH_SADC = "sadc";
    String SWITCH_HDP50_FILTER = "hdp50_filter";
    String SWITCH_DASH_FOR_CHROMECAST = "SWITCH_DASH_FOR_CHROMECAST";
    String SWITCH_RESUME_POSITION = "SWITCH_RESUME_POSITION";
    String SWITCH_15SEC_RW_FWD = "15_sec_rw_fwd";
    String SWITCH_UPSALE = "upsale";

    String VIDEO_LINK_ON_PLAYER = "VIDEO_LINK_ON_PLAYER";

    String HIDE_LOCKS = "hide_locks";

    /**
     * If PIP mode is available in application
     */
    String SWITCH_PIP_MODE = "pip_mode";

    /*
    VUU movies
     */
    String VUU_PILOT = "vuu_movie";


}
