// Stand-in for the Conviva 2.x Android SDK (not served by any registry): a player wrapper the SDK can release.
package com.conviva.api.player;

public interface IPlayerInterface {

    void cleanup();
}
