package com.sytafen.go.controllers.advertisingsystem;

/**
 * Used for passing params upward, while reopening the stream, if any Ad error occurred.
 */

public interface AdSystemParams {
}
