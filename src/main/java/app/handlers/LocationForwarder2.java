/*
 * Adapts the fused-location LocationListener to the activity's own onLocationChanged, so every fix
 * is handled there. action records which request created the forwarder (0 from onSuccess, 1 from
 * onComplete in LocationCallbackHandler2), and forwarding is the same for both.
 */
package app.handlers;

import android.location.Location;

import com.renridor.WholesaleScanActivity;

import com.google.android.gms.location.LocationListener;

/**
 * Forwards location updates to WholesaleScanActivity.
 */
public final class LocationForwarder2 implements LocationListener {
    public final int action;
    public final WholesaleScanActivity activity;

    public LocationForwarder2(WholesaleScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.activity.onLocationChanged(location);
    }
}
