/*
 * Declares the bridge module base whose setBackground RootViewBackgroundModule implements;
 * channels arrive as Double, the bridge's JavaScript number type.
 */
package vn.misavel.reactnativerootviewbackground

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

abstract class RootViewBackgroundSpec internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
  abstract fun setBackground(red: Double, green: Double, blue: Double, alpha: Double)
}
