/*
 * getLastLocation queries LocationManager afresh on every call, and getLocationAvailability
 * returns a new empty value each time.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Play services location's FusedLocationProviderClient, answering from
 * android.location.LocationManager. Both calls return an already successful task.
 */
public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** The last known gps fix, else the network one, else null (also without permission). */
    public Task<Location> getLastLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location;
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
        return Tasks.forResult(location);
    }

    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forResult(new LocationAvailability());
    }
}
