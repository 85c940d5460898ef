/*
 * Bound service whose onBind returns the binder of a new SytaFenGoAuthenticator built on the
 * application context.
 */
package com.sytafen.go.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SytaFenGoAuthenticatorService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return new SytaFenGoAuthenticator(getApplicationContext()).getIBinder();
	}
}
