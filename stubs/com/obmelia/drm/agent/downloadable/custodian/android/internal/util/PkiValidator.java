// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): checks that the PKI material each enabled technology needs was given.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.util.List;
import java.util.Map;

public final class PkiValidator {
    private PkiValidator() {
    }

    public static boolean hasSufficientPkiData(DRMTechnology technology, Map<PKIType, byte[]> pkiData) {
        switch (technology) {
            case PLAYREADY:
                return pkiData.containsKey(PKIType.PLAYREADY_MODEL_PRIVATE_KEY)
                        && pkiData.containsKey(PKIType.PLAYREADY_MODEL_CERTIFICATE);
            case WIDEVINE:
                return pkiData.containsKey(PKIType.WIDEVINE_KEY_BOX);
            default:
                return true;
        }
    }

    /** Every given entry must hold data. */
    public static void validate(List<DRMTechnology> technologies, Map<PKIType, byte[]> pkiData) {
        for (Map.Entry<PKIType, byte[]> entry : pkiData.entrySet()) {
            if (entry.getValue() == null || entry.getValue().length == 0) {
                throw new CustodianException("Empty PKI data for " + entry.getKey(), CustodianError.INVALID_ARGUMENT);
            }
        }
    }
}
