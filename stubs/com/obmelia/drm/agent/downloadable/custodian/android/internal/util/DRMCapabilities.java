// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): which DRM technologies the device offers. The stand-in native core handles every technology, so only the caller's filter decides.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DRMCapabilities {

    public static final DRMCapabilities WIDEVINE = new DRMCapabilities(DRMTechnology.WIDEVINE_NATIVE);
    public static final DRMCapabilities PLAYREADY = new DRMCapabilities(DRMTechnology.PLAYREADY_NATIVE);

    public final DRMTechnology technology;

    public interface TechnologyFilter {
        boolean isSupported(DRMCapabilities capabilities);
    }

    private DRMCapabilities(DRMTechnology technology) {
        this.technology = technology;
    }

    /** Keeps the given order; technologies the filter refuses are left out. */
    public static Map<DRMTechnology, DRMCapabilities> filter(List<DRMTechnology> technologies, TechnologyFilter filter) {
        Map<DRMTechnology, DRMCapabilities> result = new LinkedHashMap<>();
        for (DRMTechnology technology : technologies) {
            DRMCapabilities capabilities = technology == DRMTechnology.WIDEVINE_NATIVE ? WIDEVINE
                    : technology == DRMTechnology.PLAYREADY_NATIVE ? PLAYREADY : new DRMCapabilities(technology);
            if (filter == null || filter.isSupported(capabilities)) {
                result.put(technology, capabilities);
            }
        }
        return result;
    }

    public static Map<DRMTechnology, DRMCapabilities> filterTechnologies(List<DRMTechnology> technologies, TechnologyFilter filter) {
        return filter(technologies, filter);
    }

    /** True when a technology that goes through Android's MediaDrm is in use. */
    public static boolean usesMediaDrm(Map<DRMTechnology, DRMCapabilities> technologies) {
        return technologies != null && (technologies.containsKey(DRMTechnology.WIDEVINE_NATIVE)
                || technologies.containsKey(DRMTechnology.PLAYREADY_NATIVE));
    }

    public static int[] toOrdinals(Collection<DRMTechnology> technologies) {
        int[] ordinals = new int[technologies.size()];
        int i = 0;
        for (DRMTechnology technology : technologies) {
            ordinals[i++] = technology.ordinal();
        }
        return ordinals;
    }

    /** Nothing is cached here, so there is nothing to refresh. */
    public static void refresh(List<DRMTechnology> technologies, TechnologyFilter filter) {
    }
}
