package app.handlers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.renridor.RetailsaleScanActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import clients.LocationClient;
import clients.RequestBuilder;
import providers.LocationProvider;
import services.ServiceLocator;
import tasks.ConfigCallback;
import tasks.ConfigResult;
import tasks.LocationFailureListener;
import tasks.LocationSuccessListener;
import util.ActivityUtils;

/**
 * Listener ตำแหน่งของ RetailsaleScanActivity — แปลงพิกัดเป็นที่อยู่ และขอรับการอัปเดตตำแหน่ง
 */
public final class LocationCallbackHandler implements LocationSuccessListener, LocationFailureListener, ConfigCallback {

    /**
     * One instance serves as the success and failure listener of the location task and as the
     * location-availability callback.
     */
    public final RetailsaleScanActivity activity;

    public LocationCallbackHandler(RetailsaleScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ConfigResult configResult) {
        int flag = RetailsaleScanActivity.DEFAULT_FLAG;
        RetailsaleScanActivity activity = this.activity;
        Location locationResult = (Location) configResult.getResult();
        // A null result means no location is available yet. Updates are then requested with
        // activity.locationRequest, which onLocationAvailability assigns. This path uses forwarder
        // action 1.
        if (locationResult == null) {
            LocationClient client = activity.apiClient;
            LocationRequest request = activity.locationRequest;
            LocationForwarder forwarder = new LocationForwarder(activity, 1);
            ActivityUtils.requestLocationUpdates(client, request, forwarder);
        } else {
            activity.latitude = String.valueOf(locationResult.getLatitude());
            activity.longitude = String.valueOf(locationResult.getLongitude());
            StringBuilder stringBuilder = new StringBuilder();
            try {
                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                // Only the first match is requested. Its first address line is preferred. If that
                // line is blank, the locality, sub-admin area, admin area, country and postal code
                // are joined, each followed by a newline, and null parts are skipped.
                List<Address> addressList = geocoder.getFromLocation(locationResult.getLatitude(), locationResult.getLongitude(), 1);
                // A null list throws NullPointerException, which the IOException catch below does
                // not handle.
                Objects.requireNonNull(addressList);
                if (addressList.size() > 0) {
                    String addressLine = addressList.get(0).getAddressLine(0);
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
                String err = e.getMessage();
                Objects.requireNonNull(err);
                Log.e("tag", err);
            }
            // After a geocoder IOException nothing has been appended, so address becomes empty
            // while latitude and longitude keep the new values.
            activity.address = stringBuilder.toString();
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        int flag = RetailsaleScanActivity.DEFAULT_FLAG;
        RetailsaleScanActivity activity = this.activity;
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Each provider is checked on its own. A present provider with a connected client causes a
        // disconnect and then a connect, so with both providers present the client reconnects
        // twice. A missing provider only shows a toast, and a client that is not connected is left
        // as it is.
        if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            if (activity.apiClient.isConnected()) {
                activity.apiClient.disconnect();
                activity.apiClient.connect();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(2131820602), Toast.LENGTH_SHORT).show();
        }
        if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
            if (activity.apiClient.isConnected()) {
                activity.apiClient.disconnect();
                activity.apiClient.connect();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(2131820924), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onLocationAvailability(Object locationAvailabilityObj) {
        int flag = RetailsaleScanActivity.DEFAULT_FLAG;
        RetailsaleScanActivity activity = this.activity;
        LocationRequest locationRequest = LocationRequest.b();
        ServiceLocator.checkPriority(100);
        locationRequest.a = 100;
        locationRequest.d();
        locationRequest.c = 1000L;
        // The request is stored on the activity before updates are requested, so the null-location
        // path in onSuccess reuses it.
        activity.locationRequest = locationRequest;
        LocationClient client = activity.apiClient;
        LocationForwarder forwarder = new LocationForwarder(activity, 0);
        ActivityUtils.requestLocationUpdates(client, locationRequest, forwarder);

        LocationProvider provider = activity.locationClient;
        RequestBuilder builder = new RequestBuilder();
        builder.features = androidx.fragment.app.O_2.g;
        builder.methodKey = 2414;
        // The result of this request comes back to a new handler bound to the same activity.
        provider.submitRequest(0, builder.build()).addListener(new LocationCallbackHandler(activity));
    }
}
