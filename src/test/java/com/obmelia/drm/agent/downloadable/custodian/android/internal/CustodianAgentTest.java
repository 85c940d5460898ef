/*
 * Drives the DRM agent under Robolectric through an app-supplied Widevine transport whose fixed
 * answer decides the outcome. Each test begins from a newly initialized agent; the first two open
 * a player with the transport registered, then either start playback and wait for the failure
 * event, or acquire and delete rights directly and check the rights status after each step. The
 * third checks that activation data without the expected header is rejected with a parsing error.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The DRM agent as the app drives it: licence requests go to the app's transport and its answer decides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustodianAgentTest {

    /** A Widevine transport answering like a licence server: a licence, or a refusal. */
    static class Transport implements WidevineEntitlementHandoffDelegate {
        /**
         * The fixed result every acquireRights call returns; only SUCCESS also fills the response
         * with licence bytes.
         */
        final CustodianError answer;
        /**
         * Every request passed to acquireRights, in order, so a test can count them and inspect
         * their payload.
         */
        final List<EntitlementRequest> requests = Collections.synchronizedList(new ArrayList<>());

        Transport(CustodianError answer) {
            this.answer = answer;
        }

        @Override
        public CustodianError acquireRights(Custodian.CustodianComponent c, EntitlementRequest request, EntitlementResponse response) {
            requests.add(request);
            // On a refusal the response is left empty and only the error code goes back.
            if (answer == CustodianError.SUCCESS) {
                response.setEntitlementResponseData("licence".getBytes(StandardCharsets.UTF_8));
            }
            return answer;
        }

        @Override
        public CustodianError obtainClientCertificate(Custodian.CustodianComponent c, EntitlementRequest q, EntitlementResponse r) {
            // Certificate requests are answered NOT_IMPLEMENTED; these tests exercise only
            // acquiring and deleting rights.
            return CustodianError.NOT_IMPLEMENTED;
        }

        @Override
        public CustodianError obtainServerCertificate(Custodian.CustodianComponent c, EntitlementRequest q, EntitlementResponse r) {
            return CustodianError.NOT_IMPLEMENTED;
        }

        @Override
        public CustodianError deleteRights(Custodian.CustodianComponent c, EntitlementRequest q, EntitlementResponse r) {
            // Deletion always succeeds with a one-byte payload, which is what lets the delete in
            // the granted test return SUCCESS.
            r.setEntitlementResponseData(new byte[]{1});
            return CustodianError.SUCCESS;
        }

        @Override
        public void cancelEntitlementRequest(Custodian.CustodianComponent c) {
        }
    }

    /**
     * Builds the agent's start-up parameters: the given activation data, a one-byte Widevine key
     * box as the only PKI entry, and the two Widevine technologies passed in that order.
     */
    private static Custodian.Initialization initialization(byte[] activationData) {
        Map<PKIType, byte[]> pki = new HashMap<>();
        pki.put(PKIType.WIDEVINE_KEY_BOX, new byte[]{1});
        return new Custodian.Initialization(RuntimeEnvironment.getApplication(), activationData, pki,
                DRMTechnology.WIDEVINE_NATIVE, DRMTechnology.WIDEVINE);
    }

    @Before
    public void start() {
        // Only the 4-byte format header that the Java side checks; the stand-in core reads no activation data.
        Custodian.initializeCustodian(initialization("INSI".getBytes(StandardCharsets.US_ASCII)));
    }

    /**
     * Creates and inits a player, records each asynchronous event id into the given list, prefers
     * Widevine native, and registers the transport; the listener and transport are in place before
     * the asynchronous open of the local URL, so anything the open triggers reaches them.
     */
    private CustodianPlayer openedPlayer(Transport transport, List<VO_OSMP_CB_EVENT_ID> events) {
        CustodianPlayer player = Custodian.createCustodianPlayerInstance();
        player.init(VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, new VOOSMPInitParam());
        player.setOnEventListener(new VOCommonPlayerListener() {
            @Override
            public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int p1, int p2, Object o) {
                events.add(id);
                return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
            }

            @Override
            public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID id, int p1, int p2, Object o) {
                return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
            }
        });
        player.setDRMTechnologyPreference(Collections.singletonList(DRMTechnology.WIDEVINE_NATIVE));
        player.addEntitlementHandoffDelegate(transport);
        player.open("http://127.0.0.1:9/none.mpd", VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC,
                VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT, new VOOSMPOpenParam());
        return player;
    }

    private static void waitFor(List<?> list, Object value) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, draining the main looper each round
        // so posted events get delivered; on timeout it returns quietly and leaves the failure to
        // the caller's assertion.
        for (int i = 0; i < 100 && !list.contains(value); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void refusedLicenceAtPlaybackStartEndsInDrmFail() throws Exception {
        Transport refusing = new Transport(CustodianError.IO_ERROR);
        List<VO_OSMP_CB_EVENT_ID> events = Collections.synchronizedList(new ArrayList<>());
        CustodianPlayer player = openedPlayer(refusing, events);

        player.start();
        // After start the agent has to ask the transport for a licence; the refusal should end in
        // DRM_FAIL and leave the content with NO_RIGHTS.
        waitFor(events, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL);

        assertTrue(events.contains(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL));
        // Exactly one request with a non-null payload is expected for the single refused attempt.
        assertEquals(1, refusing.requests.size());
        assertNotNull(refusing.requests.get(0).getEntitlementRequestData());
        assertEquals(RightsStatus.NO_RIGHTS, player.getContentInfo().mRightsStatus);
    }

    @Test
    public void grantedLicenceMakesRightsValid() throws Exception {
        Transport granting = new Transport(CustodianError.SUCCESS);
        CustodianPlayer player = openedPlayer(granting, new ArrayList<>());

        // get() blocks on the asynchronous result; the transport's SUCCESS answer should make
        // rights VALID, and deleting them should bring the status back to NO_RIGHTS.
        assertEquals(CustodianError.SUCCESS, player.acquireRightsAsync(null).get().mCustodianError);
        assertEquals(RightsStatus.VALID, player.getContentInfo().mRightsStatus);
        assertEquals(CustodianError.SUCCESS, player.deleteRightsAsync(null).get().mCustodianError);
        assertEquals(RightsStatus.NO_RIGHTS, player.getContentInfo().mRightsStatus);
    }

    @Test
    public void activationDataWithoutHeaderIsRefused() {
        try {
            // "XXXX" lacks the header and must raise DATA_PARSING_ERROR; fail() catches the case
            // where initialization accepts it.
            Custodian.initializeCustodian(initialization("XXXX".getBytes(StandardCharsets.US_ASCII)));
            fail();
        } catch (CustodianException e) {
            assertEquals(CustodianError.DATA_PARSING_ERROR, e.getCustodianError());
        }
    }
}
