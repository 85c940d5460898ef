// Stand-in for the Conviva 2.x Android SDK (not served by any registry): handle of a repeating timer.
package com.conviva.api.system;

public interface ICancelTimer {

    void cancel();
}
