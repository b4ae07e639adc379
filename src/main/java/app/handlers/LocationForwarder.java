/*
 * Passes each location update from the fused location API on to
 * RetailsaleScanActivity.onLocationChanged.
 */
package app.handlers;

import android.location.Location;

import com.renridor.RetailsaleScanActivity;

import com.google.android.gms.location.LocationListener;

/**
 * ส่งตำแหน่งใหม่ต่อให้ RetailsaleScanActivity
 */
public final class LocationForwarder implements LocationListener {

    public final RetailsaleScanActivity activity;
    /**
     * Given as 0 or 1 by LocationCallbackHandler. Every value forwards the location in the same
     * way.
     */
    public final int action;

    public LocationForwarder(RetailsaleScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location loc) {
        int action = this.action;
        activity.onLocationChanged(loc);
    }
}
