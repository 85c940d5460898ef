/*
 * Declares setters for a device's name, date and Runnable listener, plus a no-last-download call.
 */
package com.sytafen.go.ui.mvp.views;

import java.util.Date;

public interface MyDeviceView {
    void setName(String name);

    void setListener(Runnable listener);

    void noLastDownload();

    void setDate(Date mRegisterDate);
}
