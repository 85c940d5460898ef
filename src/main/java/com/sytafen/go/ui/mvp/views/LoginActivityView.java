/*
 * Declares paired success and error callbacks for login and for the settings download, plus a
 * separate unknown-error call.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.custom.SplashZippedResponse;

public interface LoginActivityView {


  void onLoginSuccess();

  void onLoginError(Throwable throwable);

  void onSettingsDownloadSuccess(SplashZippedResponse splashZippedResponse);

  void onSettingsDownloadError(Throwable throwable);

  void showUnknownError();

}
