/*
 * Receives metadata changes, with one overload for MetaData and one for BinaryMetaData.
 */
package com.sytafen.go.player.ads;

import com.sytafen.go.player.id3.model.BinaryMetaData;
import com.sytafen.go.player.id3.model.MetaData;

public interface UserTagInterface {

    void onMetadataChanged(MetaData metaData);

    void onMetadataChanged(BinaryMetaData metaData);
}
