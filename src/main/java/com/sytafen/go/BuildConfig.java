// Build constants of the app (Gradle used to generate this file); no outside host is named here.
package com.sytafen.go;

import com.annimon.stream.function.Supplier;
import com.sytafen.go.data.model.Version;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sytafen.go";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 411015810;
    public static final String VERSION_NAME = "4.11.0";
    /** The running app version, compared by VersionController with versions from the config. */
    public static final Supplier<Version> APP_VERSION = () -> new Version(4, 11, 0);
    /** UPnP model names or numbers of the operator's set-top boxes that mean "in home". */
    public static final String[] INHOME_DEVICES = new String[]{"SytaFen HD Box", "SytaFen 4K Box"};

    private BuildConfig() {
    }
}
