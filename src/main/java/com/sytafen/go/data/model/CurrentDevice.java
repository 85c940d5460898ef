/*
 * Describes the device this code runs on. It passes MyDevice a device id from ApiParams and a
 * display name built from the Build manufacturer and model.
 */
package com.sytafen.go.data.model;

import android.os.Build;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.rest.ApiParams;

public class CurrentDevice extends MyDevice {

    public CurrentDevice() {
        super(ApiParams.getDeviceId(SytaFenGoApplication.get()), getDeviceName());
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // Avoids repeating the brand when the model already starts with it, ignoring case. For
        // example, manufacturer "acme" with model "Acme X1" gives "Acme X1", while model "Z5"
        // gives "Acme Z5".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
            return capitalize(model);
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Returns "" for null or empty input and upper-cases only the first character, leaving the
     * rest unchanged.
     */
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) return "";
        char first = str.charAt(0);
        return Character.isUpperCase(first) ? str : Character.toUpperCase(first) + str.substring(1);
    }

}
