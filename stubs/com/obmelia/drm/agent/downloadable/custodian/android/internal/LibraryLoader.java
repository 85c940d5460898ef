// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): finds and loads the agent's native library. Here the native core is the Java stand-in CustodianNativeCore: only the production library name resolves to it, the testing builds (metafortress, debug) are absent.
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;

import java.io.File;
import java.io.FileNotFoundException;

public class LibraryLoader {

    static final String PRODUCTION_LIBRARY = "custodian-player-android";

    public void load(Custodian.Initialization initialization, String libraryName) {
        if (!PRODUCTION_LIBRARY.equals(libraryName)) {
            throw new UnsatisfiedLinkError("No library " + libraryName);
        }
        CustodianNativeCore.load();
    }

    public String findLibraryPath(Custodian.Initialization initialization, String fileName) throws FileNotFoundException {
        if (!("lib" + PRODUCTION_LIBRARY + ".so").equals(fileName)) {
            throw new FileNotFoundException(fileName);
        }
        String dir = initialization == null ? null : initialization.getContext().getApplicationInfo().nativeLibraryDir;
        return dir == null ? "" : dir + File.separator;
    }

    public String getDataPath(Custodian.Initialization initialization) {
        return initialization.getContext().getFilesDir().getAbsolutePath();
    }
}
