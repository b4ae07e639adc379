package app.handlers;

import android.location.Location;

import com.renridor.WholesaleScanActivity;

import app.location.LocationChangeListener;

/**
 * Forwards location updates to WholesaleScanActivity.
 */
public final class LocationForwarder2 implements LocationChangeListener {
    public final int action;
    public final WholesaleScanActivity activity;

    public LocationForwarder2(WholesaleScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Every update goes to the activity, whatever the action value.
        this.activity.onLocationChanged(location);
    }
}
