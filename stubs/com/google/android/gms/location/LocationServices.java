/*
 * API is only a token; each getFusedLocationProviderClient call builds a new client.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services location's LocationServices, answering from
 * android.location.LocationManager.
 */
public class LocationServices {
    public static final Api<Api.ApiOptions> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationApiImpl();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    /**
     * Registers the listener with LocationManager on the main looper, on gps for high accuracy
     * (network when gps is off) and on network otherwise (gps when network is off). The client
     * keeps it, so disconnect() removes it.
     */
    private static final class FusedLocationApiImpl implements FusedLocationProviderApi {
        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // No isConnected() check, unlike the library, which throws IllegalStateException for
            // an unconnected client.
            LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // With both providers off, high accuracy picks gps and other priorities network.
            boolean useGps = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? gpsEnabled || !networkEnabled
                    : !networkEnabled && gpsEnabled;
            android.location.LocationListener forwarder = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            locationManager.requestLocationUpdates(
                    useGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                    request.getFastestInterval(), 0f, forwarder, Looper.getMainLooper());
            client.locationListeners.add(forwarder);
        }
    }
}
