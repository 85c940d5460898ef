/*
 * Class-retained string error codes, each equal to its constant name, three of them about
 * concurrency sessions and limits.
 */
package com.sytafen.go.data.annotations;

public @interface ErrorCodeDTO {

    String NOT_FOUND = "NOT_FOUND";
    String UNAUTHORIZED = "UNAUTHORIZED";
    String TECHNICAL_ERROR = "TECHNICAL_ERROR";
    String CONCURRENCY_SESSION_CLOSED = "CONCURRENCY_SESSION_CLOSED";
    String CONCURRENCY_DEVICE_LIMIT_BREACHED = "CONCURRENCY_DEVICE_LIMIT_BREACHED";
    String CONCURRENCY_STREAM_LIMIT_BREACHED = "CONCURRENCY_STREAM_LIMIT_BREACHED";
}
