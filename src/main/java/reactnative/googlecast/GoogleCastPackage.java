/*
 * Registers the cast functionality with React Native. Each call to createNativeModules builds five
 * new native modules around the given context, and each call to createViewManagers builds one new
 * cast button view manager. No instances are cached between calls, so repeated calls return new
 * objects.
 */
package reactnative.googlecast;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactnative.googlecast.api.RNGCCastContext;
import com.reactnative.googlecast.api.RNGCCastSession;
import com.reactnative.googlecast.api.RNGCDiscoveryManager;
import com.reactnative.googlecast.api.RNGCRemoteMediaClient;
import com.reactnative.googlecast.api.RNGCSessionManager;
import com.reactnative.googlecast.components.RNGoogleCastButtonManager;

import java.util.ArrayList;
import java.util.List;

public class GoogleCastPackage
  implements ReactPackage
{
  @Override
  public List createNativeModules(ReactApplicationContext reactApplicationContext)
  {
    // The modules are added in a fixed order, and all of them share the same application context.
    List modules = new ArrayList();
    modules.add(new RNGCCastContext(reactApplicationContext));
    modules.add(new RNGCCastSession(reactApplicationContext));
    modules.add(new RNGCDiscoveryManager(reactApplicationContext));
    modules.add(new RNGCRemoteMediaClient(reactApplicationContext));
    modules.add(new RNGCSessionManager(reactApplicationContext));
    return modules;
  }
  
  @Override
  public List createViewManagers(ReactApplicationContext reactApplicationContext)
  {
    List viewManagers = new ArrayList();
    // The button manager takes no context, unlike the native modules.
    viewManagers.add(new RNGoogleCastButtonManager());
    return viewManagers;
  }
}
