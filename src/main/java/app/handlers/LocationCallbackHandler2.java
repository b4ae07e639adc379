/*
 * Drives location lookup for WholesaleScanActivity through one class that serves as three Play
 * services listeners, writing every result into public fields of the activity. onSuccess, given a
 * LocationAvailability result, builds a high-accuracy request, stores it on the activity, starts
 * continuous updates into LocationForwarder2, and asks the fused client for the last known
 * location with a new handler as the completion listener. onComplete then either saves latitude,
 * longitude and a geocoded address, or, when there is no last location, starts another update
 * stream using the stored request. onFailure checks for the GPS and network providers,
 * reconnecting the API client or showing a toast for each.
 */
package app.handlers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.renridor.R;
import com.renridor.WholesaleScanActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location callbacks for WholesaleScanActivity: resolves the address of the current
 * location, reports missing GPS and network providers, and starts location updates.
 */
public final class LocationCallbackHandler2 implements
        OnSuccessListener<Object>,
        OnFailureListener,
        OnCompleteListener<Location> {

    public final WholesaleScanActivity activity;

    public LocationCallbackHandler2(WholesaleScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Location> result) {
        WholesaleScanActivity activity = this.activity;
        Location loc = result.getResult();
        if (loc == null) {
            // Reuses activity.locationRequest, which onSuccess sets before attaching this
            // listener. This forwarder gets action 1; the one created in onSuccess gets 0.
            LocationServices.FusedLocationApi.requestLocationUpdates(activity.apiClient, activity.locationRequest, new LocationForwarder2(activity, 1));
        } else {
            // Coordinates are kept as decimal strings from String.valueOf(double); for example,
            // 13.75 becomes "13.75".
            activity.latitude = String.valueOf(loc.getLatitude());
            activity.longitude = String.valueOf(loc.getLongitude());
            StringBuilder sb = new StringBuilder();
            try {
                Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                // Asks for at most one result. getFromLocation does blocking I/O on the calling
                // thread and throws IOException when the geocoder service cannot be reached.
                List addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    // A non-empty first address line is used on its own. The separate parts are
                    // joined only when that line is null or empty.
                    if (((Address) addresses.get(0)).getAddressLine(0) != null && !((Address) addresses.get(0)).getAddressLine(0).equals("")) {
                        sb.append(((Address) addresses.get(0)).getAddressLine(0));
                    } else {
                        // The parts are appended in the order locality, sub-admin area, admin
                        // area, country, postal code, each followed by a newline, and null parts
                        // are skipped. For example, an address with only a locality and a country
                        // gives the locality, a newline, the country, and a newline.
                        if (((Address) addresses.get(0)).getLocality() != null) {
                            sb.append(((Address) addresses.get(0)).getLocality());
                            sb.append("\n");
                        }
                        if (((Address) addresses.get(0)).getSubAdminArea() != null) {
                            sb.append(((Address) addresses.get(0)).getSubAdminArea());
                            sb.append("\n");
                        }
                        if (((Address) addresses.get(0)).getAdminArea() != null) {
                            sb.append(((Address) addresses.get(0)).getAdminArea());
                            sb.append("\n");
                        }
                        if (((Address) addresses.get(0)).getCountryName() != null) {
                            sb.append(((Address) addresses.get(0)).getCountryName());
                            sb.append("\n");
                        }
                        if (((Address) addresses.get(0)).getPostalCode() != null) {
                            sb.append(((Address) addresses.get(0)).getPostalCode());
                            sb.append("\n");
                        }
                    }
                }
            } catch (IOException e) {
                // A geocoder failure is only logged. The coordinates stay set and the address ends
                // up empty.
                String message = e.getMessage();
                Log.e("tag", String.valueOf(message));
            }
            // Runs whenever a location was found, even after a geocoder error, so address is
            // overwritten, possibly with an empty string.
            activity.address = sb.toString();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        WholesaleScanActivity activity = this.activity;
        // getProvider tests whether the provider exists on the device, not whether it is turned
        // on.
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.getProvider("gps") != null) {
            if (activity.apiClient.isConnected()) {
                // The client reconnects. Until onConnected, isConnected is false, so the network
                // check below skips this step.
                activity.apiClient.disconnect();
                activity.apiClient.connect();
            }
        } else {
            // 0 is Toast.LENGTH_SHORT. R.string.position is shown when the device has no GPS
            // provider.
            Toast.makeText(activity, activity.getResources().getString(R.string.position), 0).show();
        }
        if (locationManager.getProvider("network") != null) {
            if (activity.apiClient.isConnected()) {
                activity.apiClient.disconnect();
                activity.apiClient.connect();
            }
        } else {
            // R.string.networket is shown when the device has no network provider.
            Toast.makeText(activity, activity.getResources().getString(R.string.networket), 0).show();
        }
    }

    @Override
    public final void onSuccess(Object objIn) {
        LocationAvailability availability = (LocationAvailability) objIn;

        // setFastestInterval(1000L) limits delivered updates to at most one per second. No regular
        // interval is set here, so LocationRequest's default applies.
        LocationRequest currentLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setFastestInterval(1000L);
        // Stored on the activity before updates start, so a null result in onComplete reuses
        // this request.
        this.activity.locationRequest = currentLocationRequest;
        // Each fix from this stream goes through LocationForwarder2 to the activity's
        // onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(this.activity.apiClient, currentLocationRequest, new LocationForwarder2(this.activity, 0));

        // The last known location is fetched while the update stream runs. A fresh handler
        // receives it in onComplete.
        this.activity.locationClient.getLastLocation()
                .addOnCompleteListener(new LocationCallbackHandler2(this.activity));
    }
}
