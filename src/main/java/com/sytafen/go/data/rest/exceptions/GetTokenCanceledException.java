/*
 * Unchecked exception with no message or fields, signalling a cancelled token fetch.
 */
package com.sytafen.go.data.rest.exceptions;

public class GetTokenCanceledException extends RuntimeException {
}
