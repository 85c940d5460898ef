// Stand-in for the Conviva 2.x Android SDK (not served by any registry): a player proxy of the LivePass API.
package com.conviva;

public interface ConvivaStreamerProxy {

    void Cleanup();
}
