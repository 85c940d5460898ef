/*
 * Date subtype that keeps the given epoch milliseconds unchanged and adds no behaviour beyond its
 * type.
 */
package com.sytafen.go.data.model;

import java.util.Date;

public class NoTimezoneDate extends Date {

	public NoTimezoneDate(long timeInMillis) {
		super(timeInMillis);
	}
}
