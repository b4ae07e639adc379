/*
 * A single-method callback, one call per fix.
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services location's LocationListener, answering from
 * android.location.LocationManager: LocationServices.FusedLocationApi passes each fix that
 * LocationManager delivers to onLocationChanged on the main thread.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
