/*
 * No payload; subscribers match only on this event type.
 */
package com.sytafen.go.bus.events;

public class RebuildDaggerInDownloadService {
}
