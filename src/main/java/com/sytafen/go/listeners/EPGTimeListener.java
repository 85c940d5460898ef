/*
 * Callback that asks an EPG view to scroll to a given time.
 */
package com.sytafen.go.listeners;

import java.util.Date;

public interface EPGTimeListener {
     /**
      * The value -1 passed as indexElementId in scrollToTime.
      */
     public static final int SCROLLED_NOT_BY_ELEMENT = -1;
     void scrollToTime(Date date, int indexElementId);
}
