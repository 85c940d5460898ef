/*
 * Checked exception with no fields, so callers must declare or catch it.
 */
package com.sytafen.go.data.rest.exceptions;

public class NoNetworkException extends Exception {

}
