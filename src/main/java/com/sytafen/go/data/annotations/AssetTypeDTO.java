/*
 * Annotation type with default class retention that holds one asset-type constant.
 */
package com.sytafen.go.data.annotations;

public @interface AssetTypeDTO {
    String ONDEMAND = "ONDEMAND";
}
