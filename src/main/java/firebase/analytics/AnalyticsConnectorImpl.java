/*
 * Builds one process-wide analytics connector around a measurement service and passes calls to
 * that service, gating most of them with static checks from b_2. getInstance creates the instance
 * lazily with double-checked locking on the class object. When the options ask for it, getInstance
 * also subscribes to data-collection events on the event bus and seeds the service's creation
 * bundle with the default flag. Each instance method either forwards straight to the service or
 * returns silently when a b_2 check returns false.
 */
package firebase.analytics;

import core.AnalyticsOptions;
import core.DataCollectionEvent;
import events.EventBus;
import sdk.MeasurementService;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdv;
import com.google.firebase.analytics.connector.internal.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl
  implements AnalyticsConnector
{
  /**
   * Volatile so that the unlocked first null check in getInstance sees a fully constructed
   * connector once another thread has assigned it.
   */
  private static volatile AnalyticsConnector instance;
  private final MeasurementService measurement;
  final Map listeners;
  
  private AnalyticsConnectorImpl(MeasurementService measurement)
  {
    Preconditions.checkNotNull(measurement);
    this.measurement = measurement;
    listeners = new ConcurrentHashMap<>();
  }
  
  public static AnalyticsConnector getInstance(AnalyticsOptions options, Context context, EventBus eventBus)
  {
    Preconditions.checkNotNull(options);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(eventBus);
    Preconditions.checkNotNull(context.getApplicationContext());
    // The first check skips the lock once the instance exists. The second check, inside the lock,
    // keeps two racing threads from both building a service.
    if (instance == null)
    {
      synchronized (AnalyticsConnectorImpl.class)
      {
        if (instance == null)
        {
          // Capacity 1 because at most one key is ever put into this bundle.
          Bundle bundle = new Bundle(1);
          if (options.shouldTrackDataCollection())
          {
            // Forward later changes of the data collection setting to the measurement service
            eventBus.subscribe(DataCollectionEvent.class, Runnable::run, event -> {
              // Runnable::run runs this handler on the publishing thread. Taking the class lock
              // makes it wait for any getInstance still inside its critical section, so the
              // handler reads the assigned instance.
              boolean enabled = ((DataCollectionEvent) event.getPayload()).enabled;
              synchronized (AnalyticsConnectorImpl.class)
              {
                ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).measurement.setDataCollectionEnabled(enabled);
              }
            });
            // The default flag is only put into the bundle when tracking is on; otherwise the
            // service is built from an empty bundle.
            bundle.putBoolean("dataCollectionDefaultEnabled", options.isDataCollectionDefaultEnabled());
          }
          instance = new AnalyticsConnectorImpl(zzdv.zza(context, null, null, null, bundle).zzb());
        }
      }
    }
    return instance;
  }
  
  @Override
  public void clearConditionalUserProperty(String origin, String name, Bundle bundle)
  {
    // A null name skips the check and clears directly. A non-null name that b_2.d rejects drops
    // the call without any error.
    if (name != null && !b_2.d(name, bundle)) {
      return;
    }
    measurement.clearConditionalUserProperty(origin, name, bundle);
  }
  
  @Override
  public List getConditionalUserProperties(String origin, String name)
  {
    List properties = new ArrayList<>();
    // The cast assumes that the service returns Bundles. Each one is converted through b_2.b, and
    // an empty service result gives an empty list.
    for (Bundle bundle : (List<Bundle>) measurement.getConditionalUserProperties(origin, name)) {
      properties.add(b_2.b(bundle));
    }
    return properties;
  }
  
  @Override
  public int getMaxUserProperties(String appId)
  {
    return measurement.getMaxUserProperties(appId);
  }
  
  @Override
  public Map getUserProperties(boolean includeInternal)
  {
    // The first two arguments are always null here, so only the includeInternal flag varies.
    return measurement.getUserProperties(null, null, includeInternal);
  }
  
  @Override
  public void logEvent(String origin, String name, Bundle bundle)
  {
    // A null bundle is replaced with an empty one so that none of the checks, and not the service,
    // receive null.
    if (bundle == null) {
      bundle = new Bundle();
    }
    // Three checks run in order, and the first false result ends the call silently. b_2.c runs
    // only after all three pass, just before the event is forwarded.
    if (!b_2.h(origin)) {
      return;
    }
    if (!b_2.d(name, bundle)) {
      return;
    }
    if (!b_2.f(origin, name, bundle)) {
      return;
    }
    b_2.c(origin, name, bundle);
    measurement.logEvent(origin, name, bundle);
  }
  
  @Override
  public void registerConditionalUserProperty(AnalyticsConnector.ConditionalUserProperty property)
  {
    // A property rejected by b_2.g is dropped. Otherwise it is converted by b_2.a before being
    // handed to the service.
    if (!b_2.g(property)) {
      return;
    }
    measurement.setConditionalUserProperty(b_2.a(property));
  }
  
  @Override
  public void setUserProperty(String origin, String name, Object value)
  {
    // An origin that fails b_2.h is ignored just like a name that fails b_2.e; neither case
    // reports an error.
    if (b_2.h(origin))
    {
      if (!b_2.e(origin, name)) {
        return;
      }
      measurement.setUserProperty(origin, name, value);
    }
  }
}
