// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): error codes shared by the Java API and its native core.
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum CustodianError {
    SUCCESS(0),
    GENERAL_DRM_ERROR(1),
    NOT_IMPLEMENTED(2),
    INVALID_STATE(3),
    INVALID_ARGUMENT(4),
    DATA_PARSING_ERROR(5),
    IO_ERROR(6),
    NO_RIGHTS(7),
    OPERATION_CANCELLED(8),
    MISSING_DELEGATE(9),
    UNTRUSTED_TIME(10);

    private final int errorCode;

    CustodianError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Unknown codes map to GENERAL_DRM_ERROR. */
    public static CustodianError fromErrorCode(int errorCode) {
        for (CustodianError error : values()) {
            if (error.errorCode == errorCode) {
                return error;
            }
        }
        return GENERAL_DRM_ERROR;
    }
}
