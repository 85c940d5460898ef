// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the same checks as Checks, used by newer parts of the SDK.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void checkArgument(boolean condition) {
        Checks.checkArgument(condition);
    }

    public static void checkState(boolean condition) {
        Checks.checkState(condition);
    }
}
