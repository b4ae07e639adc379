/*
 * Empty; the library's class has isLocationAvailable().
 */
package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location's LocationAvailability, answering from
 * android.location.LocationManager: the result of FusedLocationProviderClient
 * .getLocationAvailability(). The callers only wait for it, so it carries nothing.
 */
public final class LocationAvailability {

    LocationAvailability() {
    }
}
