/*
 * Exposes a React Native method that sets the current activity's root view background from RGBA
 * channels. It does nothing when no activity is attached, and it applies the colour on the UI
 * thread, where views must be changed.
 */
package vn.misavel.reactnativerootviewbackground

import android.app.Activity
import android.graphics.Color
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

class RootViewBackgroundModule(reactContext: ReactApplicationContext) :
  RootViewBackgroundSpec(reactContext) {

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  override fun setBackground(red: Double, green: Double, blue: Double, alpha: Double) {
    val activity: Activity = currentActivity ?: return
    activity.runOnUiThread(Runnable {
      val decorView = activity.window.decorView
      // Color.argb takes alpha first and expects each channel in 0 to 255. toInt truncates, so
      // 127.9 becomes 127.
      decorView.rootView.setBackgroundColor(
        Color.argb(
          alpha.toInt(),
          red.toInt(),
          green.toInt(),
          blue.toInt()
        )
      )
    })
  }

  companion object {
    const val NAME = "RootViewBackground"
  }
}
