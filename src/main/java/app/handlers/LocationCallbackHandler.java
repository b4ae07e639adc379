/*
 * Finds a location fix and a readable address for RetailsaleScanActivity. onSuccess builds a
 * high-accuracy LocationRequest and stores it on the activity. It then starts updates forwarded
 * through LocationForwarder and asks the fused client for the last location, with a new handler as
 * completion listener. onComplete saves that location's coordinates and reverse-geocodes it into
 * activity.address; with no last location, it starts updates using the stored request. onFailure
 * checks the GPS and network providers, reconnecting the GoogleApiClient or showing a toast for
 * each.
 */
package app.handlers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.renridor.R;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.renridor.RetailsaleScanActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Listener ตำแหน่งของ RetailsaleScanActivity — แปลงพิกัดเป็นที่อยู่ และขอรับการอัปเดตตำแหน่ง
 */
public final class LocationCallbackHandler implements OnSuccessListener<Object>, OnFailureListener, OnCompleteListener<Location> {

    /**
     * One instance serves as the success and failure listener of the location-availability task
     * and as the completion listener of the last-location task.
     */
    public final RetailsaleScanActivity activity;

    public LocationCallbackHandler(RetailsaleScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Location> task) {
        RetailsaleScanActivity activity = this.activity;
        Location locationResult = task.getResult();
        // A null result means no location is available yet. Updates are then requested with
        // activity.locationRequest, which onSuccess assigns. This path uses forwarder
        // action 1.
        if (locationResult == null) {
            GoogleApiClient client = activity.apiClient;
            LocationRequest request = activity.locationRequest;
            LocationForwarder forwarder = new LocationForwarder(activity, 1);
            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, forwarder);
        } else {
            // Coordinates are stored as String.valueOf(double) text, so 13.75 becomes "13.75".
            activity.latitude = String.valueOf(locationResult.getLatitude());
            activity.longitude = String.valueOf(locationResult.getLongitude());
            StringBuilder stringBuilder = new StringBuilder();
            try {
                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                // At most one address is requested, and only the first result is read.
                List<Address> addressList = geocoder.getFromLocation(locationResult.getLatitude(), locationResult.getLongitude(), 1);
                // A null list, like an empty one, appends nothing.
                if (addressList != null && addressList.size() > 0) {
                    String addressLine = addressList.get(0).getAddressLine(0);
                    // A non-empty first address line is used alone. Otherwise, locality, sub-admin
                    // area, admin area, country and postal code are appended in that order,
                    // skipping nulls, each followed by a newline. For example, locality "A" and
                    // admin area "B" alone give "A\nB\n".
                    if (addressLine != null && !addressLine.equals("")) {
                        stringBuilder.append(addressLine);
                    } else {
                        if (addressList.get(0).getLocality() != null) {
                            stringBuilder.append(addressList.get(0).getLocality()).append("\n");
                        }
                        if (addressList.get(0).getSubAdminArea() != null) {
                            stringBuilder.append(addressList.get(0).getSubAdminArea()).append("\n");
                        }
                        if (addressList.get(0).getAdminArea() != null) {
                            stringBuilder.append(addressList.get(0).getAdminArea()).append("\n");
                        }
                        if (addressList.get(0).getCountryName() != null) {
                            stringBuilder.append(addressList.get(0).getCountryName()).append("\n");
                        }
                        if (addressList.get(0).getPostalCode() != null) {
                            stringBuilder.append(addressList.get(0).getPostalCode()).append("\n");
                        }
                    }
                }
            } catch (IOException e) {
                // The IOException can only come from getFromLocation, before anything is appended,
                // so address ends up an empty string.
                String err = e.getMessage();
                Log.e("tag", String.valueOf(err));
            }
            // address is overwritten on every non-null fix, with an empty string when nothing was
            // found.
            activity.address = stringBuilder.toString();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        RetailsaleScanActivity activity = this.activity;
        // getProvider returns null for a provider the device does not have, which selects the
        // toast branch below.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Each provider is checked on its own. A present provider with a connected client causes a
        // disconnect and then a connect; the client is not connected again until onConnected, so
        // the second check leaves it alone. A missing provider only shows a toast, and a client
        // that is not connected is left as it is.
        if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            if (activity.apiClient.isConnected()) {
                activity.apiClient.disconnect();
                activity.apiClient.connect();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_no_gps_provider), Toast.LENGTH_SHORT).show();
        }
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            if (activity.apiClient.isConnected()) {
                activity.apiClient.disconnect();
                activity.apiClient.connect();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_no_network_provider), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess(Object locationAvailabilityObj) {
        RetailsaleScanActivity activity = this.activity;
        // Only the fastest interval of 1000 ms is set, with no regular interval. The request is
        // stored on the activity so that onComplete's null branch can reuse it.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setFastestInterval(1000L);
        activity.locationRequest = locationRequest;
        GoogleApiClient client = activity.apiClient;
        // This registration uses forwarder action 0, while the one in onComplete uses action 1.
        LocationForwarder forwarder = new LocationForwarder(activity, 0);
        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, forwarder);

        FusedLocationProviderClient provider = activity.locationClient;
        // locationRequest is assigned above, before getLastLocation is called, so the new
        // handler's onComplete finds it set when it needs it.
        provider.getLastLocation().addOnCompleteListener(new LocationCallbackHandler(activity));
    }
}
