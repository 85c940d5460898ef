/*
 * Holds two measurement id strings, exposed read-only through getters.
 */
package com.sytafen.go.data.model;

import java.io.Serializable;

public class MeasurementId implements Serializable {

	private String kantar;
	private String comscore;

	public String getKantar() {
		return kantar;
	}

	public String getComscore() {
		return comscore;
	}
}
