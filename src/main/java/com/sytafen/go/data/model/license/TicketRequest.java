/*
 * Request body for a DRM ticket. The session, stream and order are filled in through setters. The
 * license type defaults to non-persistent and can be switched with PERSISTENT, and the DRM type
 * defaults to "playready".
 */
package com.sytafen.go.data.model.license;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

public class TicketRequest {

    public static final String PERSISTENT = "persistent";
    public static final String NON_PERSISTENT = "non-persistent";


    String session;
    String streamId;
    String order;
    String licenseType = NON_PERSISTENT;
    String drmType = "playready";

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Maps the enum onto the wire string: PLAYREADY gives "playready" and any other value gives
     * "widevine_modular". The argument must not be null, since equals is called on it.
     */
    public void setDrmType(DRMTechnology drmTechnology) {
        if(drmTechnology.equals(DRMTechnology.PLAYREADY)){
            drmType = "playready";
        }
        else {
            drmType = "widevine_modular";
        }
    }
}
