/*
 * Source-retained approval values for downloads, distinct from the class of the same name in the
 * custom package.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadStatus {
    String UNAPPROVED = "UNAPPROVED";
    String APPROVED = "APPROVED";
}
