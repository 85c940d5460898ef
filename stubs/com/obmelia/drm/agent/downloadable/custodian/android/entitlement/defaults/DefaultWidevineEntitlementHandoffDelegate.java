// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the SDK's default Widevine transport (HTTP to the URL of the request).
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;

public class DefaultWidevineEntitlementHandoffDelegate extends AbstractEntitlementHandoffDelegate
        implements WidevineEntitlementHandoffDelegate {

    @Override
    public CustodianError acquireRights(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        return postRequest(component, request, response, null, true);
    }

    @Override
    public CustodianError obtainClientCertificate(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        return postRequest(component, request, response, null, false);
    }

    @Override
    public CustodianError obtainServerCertificate(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        return postRequest(component, request, response, null, false);
    }

    @Override
    public CustodianError deleteRights(Custodian.CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        return postRequest(component, request, response, null, false);
    }
}
