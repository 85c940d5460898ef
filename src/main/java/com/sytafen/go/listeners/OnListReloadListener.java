/*
 * Contract to mark a list for forced reload and trigger it.
 */
package com.sytafen.go.listeners;

public interface OnListReloadListener {

    public void setForceReload();

    public void triggerReload();
}
