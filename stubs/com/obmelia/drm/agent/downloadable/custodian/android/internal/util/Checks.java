// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): argument, state and thread checks that fail with a CustodianException.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import android.os.Looper;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new CustodianException("Invalid argument", CustodianError.INVALID_ARGUMENT);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new CustodianException("Invalid state", CustodianError.INVALID_STATE);
        }
    }

    /** Blocking operations must not run on the main thread. */
    public static void checkThread() {
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new CustodianException("Must not be called on the main thread", CustodianError.INVALID_STATE);
        }
    }
}
