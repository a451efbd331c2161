/*
 * Wraps the zzee instance given to the constructor and hands every public call to a single method
 * on it, passing the arguments through unchanged. The map, list and count returned by the three
 * getters come straight from that instance, and the proxy keeps no state of its own.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;

import measurement.MeasurementListener;

import java.util.List;
import java.util.Map;

/**
 * Forwards calls from the app to the measurement SDK.
 */
public class AnalyticsProxy {
    public final void setDataCollectionEnabled(boolean value) {
        analytics.zzH(value);
    }

    public void registerListener(AnalyticsListener listener) {
        analytics.zzB(listener);
    }

    public void setDefaultEventParameters(Bundle bundle) {
        analytics.zzD(bundle);
    }

    public void setUserProperty(String scope, String name, Object value) {
        // A fixed true is passed as the fourth argument, so callers cannot choose its value.
        analytics.zzN(scope, name, value, true);
    }

    public Map getUserProperties(String scope, String name, boolean includeInternal) {
        return analytics.zzq(scope, name, includeInternal);
    }

    public void setConditionalProperty(String scope, String origin, Bundle properties) {
        analytics.zzy(scope, origin, properties);
    }

    public List getConditionalEvents(String scope, String origin) {
        return analytics.zzp(scope, origin);
    }

    public int getEventCount(String eventName) {
        return analytics.zza(eventName);
    }

    public void logEvent(String scope, String event, Bundle bundle) {
        analytics.zzv(scope, event, bundle);
    }

    private final zzee analytics;

    public AnalyticsProxy(zzee analytics) { this.analytics = analytics; }

    public interface  AnalyticsListener extends MeasurementListener { }
}
