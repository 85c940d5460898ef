// Stand-in for the Conviva 2.x Android SDK (not served by any registry): measurements the SDK polls from the player.
package com.conviva.api.player;

public interface IClientMeasureInterface {

    long getPHT();

    int getBufferLength();

    double getSignalStrength();

    default int getFrameRate() {
        return -1;
    }
}
