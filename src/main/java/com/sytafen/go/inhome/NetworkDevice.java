package com.sytafen.go.inhome;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.ModelDetails;

/**
 * The model name and model number a UPnP device announces, which InHomeService matches against
 * the configured in-home devices. A device without details gives nulls.
 */
public class NetworkDevice {

    private final String mModelName;
    private final String mModelNumber;

    public NetworkDevice(Device device) {
        ModelDetails modelDetails = device.getDetails() != null ? device.getDetails().getModelDetails() : null;
        mModelName = modelDetails != null ? modelDetails.getModelName() : null;
        mModelNumber = modelDetails != null ? modelDetails.getModelNumber() : null;
    }

    public String getModelName() {
        return mModelName;
    }

    public String getModelNumber() {
        return mModelNumber;
    }
}
