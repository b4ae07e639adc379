/*
 * Lacks the library's removeLocationUpdates; only disconnect() stops updates.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services location's FusedLocationProviderApi
 * (LocationServices.FusedLocationApi), answering from android.location.LocationManager: each
 * request registers the listener with LocationManager until the client disconnects. The library's
 * method returns a PendingResult, which no caller reads, so this one returns nothing.
 */
public interface FusedLocationProviderApi {
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);
}
