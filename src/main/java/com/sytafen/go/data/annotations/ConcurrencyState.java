/*
 * Source-retained int state codes. -1 marks an error, and 0 to 3 number the steps from created to
 * stopped.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConcurrencyState {
    int ERROR = -1;
    int CREATED = 0;
    int STARTING = 1;
    int STREAMING = 2;
    int STOPPED = 3;
}
