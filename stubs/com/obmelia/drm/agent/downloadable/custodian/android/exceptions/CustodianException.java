// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the unchecked exception carrying a CustodianError.
package com.obmelia.drm.agent.downloadable.custodian.android.exceptions;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public class CustodianException extends RuntimeException {
    private final CustodianError custodianError;

    public CustodianException(String message, CustodianError custodianError) {
        super(message);
        this.custodianError = custodianError;
    }

    public CustodianException(String message, CustodianError custodianError, Throwable cause) {
        super(message, cause);
        this.custodianError = custodianError;
    }

    public CustodianError getCustodianError() {
        return custodianError;
    }
}
