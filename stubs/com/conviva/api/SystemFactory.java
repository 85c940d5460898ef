// Stand-in for the Conviva 2.x Android SDK (not served by any registry): joins platform bindings and settings.
package com.conviva.api;

import com.conviva.api.system.SystemInterface;

public class SystemFactory {

    public SystemFactory(SystemInterface systemInterface, SystemSettings settings) {
    }
}
