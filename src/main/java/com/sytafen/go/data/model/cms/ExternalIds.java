/*
 * Holds two string identifiers that Gson fills from the JSON keys "advisory" and "id".
 */
package com.sytafen.go.data.model.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalIds implements Serializable {

  @SerializedName("advisory")
  private String advisory;

  @SerializedName("id")
  private String id;
}
