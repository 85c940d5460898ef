/*
 * Callback for a finished program refresh, or the error that ended it.
 */
package com.sytafen.go.services;

public interface ProgramsDownloadListener {
	void  onProgramsRefresh ();
	void onProgramsRefreshError(Throwable t);
}
