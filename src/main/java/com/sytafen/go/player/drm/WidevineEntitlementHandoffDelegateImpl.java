/*
 * Handles Widevine exchanges for one media stream. Certificate requests and rights deletion go
 * through the base class's generic postRequest with empty headers. acquireRights fetches a new
 * ticket from ApiManager on every call and sends the license request through ApiManager instead of
 * raw HTTP. The payload carries a Base64 content ID, the ticket string and the Base64 request
 * bytes, and the returned license is Base64-decoded into the response.
 */
package com.sytafen.go.player.drm;

import android.util.Base64;
import android.util.Log;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.license.LicenseRequest;
import com.sytafen.go.data.model.license.Ticket;
import com.sytafen.go.data.rest.ApiManager;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.AbstractEntitlementHandoffDelegate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class WidevineEntitlementHandoffDelegateImpl extends
        AbstractEntitlementHandoffDelegate implements WidevineEntitlementHandoffDelegate {

    @Inject
    ApiManager mApiManager;
    private Media mMedia;
    private String mMediaStreamId;

    public WidevineEntitlementHandoffDelegateImpl(String mediaStreamId, Media media) {
        SytaFenGoApplication.getComponent().inject(this);
        mMedia = media;
        mMediaStreamId = mediaStreamId;
    }

    /**
     * The private postRequest has a different signature, so this call and the one in
     * obtainServerCertificate both resolve to the base class's five-argument method.
     */
    @Override
    public CustodianError obtainClientCertificate(final Custodian.CustodianComponent bip, final EntitlementRequest entitlementRequest, final EntitlementResponse entitlementResponse) {
        final Map<String, String> headers = new HashMap<String, String>();

        Log.e("YoCD", "obtainClientCertificate");
        return super.postRequest(bip, entitlementRequest, entitlementResponse, headers, false);
    }

    @Override
    public CustodianError obtainServerCertificate(final Custodian.CustodianComponent bip, final EntitlementRequest entitlementRequest, final EntitlementResponse entitlementResponse) {
        final Map<String, String> headers = new HashMap<String, String>();

        Log.e("YoCD", "obtainServerCertificate");
        return postRequest(bip, entitlementRequest, entitlementResponse, headers, false);
    }

    @Override
    public CustodianError acquireRights(final Custodian.CustodianComponent bip, final EntitlementRequest entitlementRequest, final EntitlementResponse entitlementResponse) {

        final Map<String, String> headers = new HashMap<>();

        Log.e("YoCD", "acquireRights");

        // mMedia must be non-null here, because this check sits outside any try block.
        if(mMedia.getChannel() != null)
        Log.e("YoCD", "acquireRights for channel "+mMedia.getChannel().getName());

        Ticket mTicket = null;
        try {
            // Unlike the PlayReady delegate, the offline flag here means the download has
            // finished. Any failure is printed and leaves the ticket null.
            mTicket = mApiManager.getTicketValue(mMediaStreamId, (mMedia.getDownloadStatus() != null && mMedia.getDownloadStatus().isFinished()), DRMTechnology.WIDEVINE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mTicket == null) {
            return CustodianError.GENERAL_DRM_ERROR;
        }
        // The server URL is replaced with the ticket's, but the private postRequest reads only the
        // request data.
        return postRequest(mMediaStreamId, new EntitlementRequest(DRMTechnology.WIDEVINE, mTicket.getLicenseServerUrl(), entitlementRequest.getEntitlementRequestData()), entitlementResponse, mTicket);
    }

    @Override
    public CustodianError deleteRights(final Custodian.CustodianComponent component, final EntitlementRequest entitlementRequest, final EntitlementResponse entitlementResponse) {
        return super.postRequest(component, entitlementRequest, entitlementResponse, Collections.<String, String>emptyMap(), false);
    }

    /**
     * Any exception, whether from encoding, the API call, a null license or Base64 decoding,
     * becomes GENERAL_DRM_ERROR, and no response data is set.
     */
    private CustodianError postRequest(String mediaStreamID, final EntitlementRequest entitlementRequest, final EntitlementResponse entitlementResponse, Ticket mTicket) {

        try {
            LicenseRequest request = new LicenseRequest();
            // The content ID is the UTF-8 bytes of the stream ID, Base64-encoded without line
            // breaks; for example, "abc" becomes "YWJj".
            request.setContentId(Base64.encodeToString(mediaStreamID.getBytes("UTF-8"), Base64.NO_WRAP));
            request.setTicket(mTicket.getTicket());
            request.setPayload(Base64.encodeToString(entitlementRequest.getEntitlementRequestData(), Base64.NO_WRAP));
            entitlementResponse.setEntitlementResponseData(
                    Base64.decode(mApiManager.getLicenseValue(mTicket, request).getLicense(), Base64.DEFAULT)
            );
        } catch (Exception e) {
            e.printStackTrace();
            return CustodianError.GENERAL_DRM_ERROR;
        }

        return CustodianError.SUCCESS;
    }


}
