// Stand-in for the Swrve Android SDK (not served by any registry): answer to an identify call.
package com.swrve.sdk;

public interface SwrveIdentityResponse {

    void onSuccess(String status, String swrveId);

    void onError(int responseCode, String errorMessage);
}
