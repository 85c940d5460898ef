// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): where persistent MediaDrm sessions are remembered between runs.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.mediadrm;

import android.content.Context;
import android.content.SharedPreferences;

public class PersistentSessionStore {
    final SharedPreferences preferences;

    public PersistentSessionStore(Context context) {
        preferences = context.getSharedPreferences("custodian_sessions", Context.MODE_PRIVATE);
    }
}
