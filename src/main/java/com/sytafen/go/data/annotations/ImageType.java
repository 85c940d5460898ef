/*
 * Source-retained marker annotation that declares no constants or elements.
 */
package com.sytafen.go.data.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageType {
}
