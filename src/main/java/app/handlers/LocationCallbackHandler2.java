package app.handlers;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.renridor.R;
import com.renridor.WholesaleScanActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.apiclient.RequestBuilder;
import app.checks.Checks;
import app.location.LocationProviders;
import app.tasks.ConfigCallback;
import app.tasks.ConfigResult;
import app.tasks.LocationFailureListener;
import app.tasks.LocationSuccessListener;

/**
 * Location callbacks for WholesaleScanActivity: resolves the address of the current
 * location, reports missing GPS and network providers, and starts location updates.
 */
public final class LocationCallbackHandler2 implements
        LocationSuccessListener,
        LocationFailureListener,
        ConfigCallback {

    public final WholesaleScanActivity activity;

    public LocationCallbackHandler2(WholesaleScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationResult(ConfigResult result) {
        WholesaleScanActivity act = this.activity;
        // A null result means there is no location yet. Updates are requested with the stored
        // request, and latitude, longitude and address keep their old values.
        Location loc = (Location) result.getResult();
        if (loc == null) {
            LocationProviders.activityUtils.requestLocationUpdates(act.locationClient, act.locationRequest, new LocationForwarder2(act, 1));
        } else {
            // Coordinates are stored as decimal strings, for example 13.7563 becomes "13.7563".
            act.latitude = String.valueOf(loc.getLatitude());
            act.longitude = String.valueOf(loc.getLongitude());
            StringBuilder sb = new StringBuilder();
            try {
                Geocoder geocoder = new Geocoder(act, Locale.getDefault());
                // Asks for at most one address. The list can be empty when nothing matches, and
                // the address is then stored with nothing appended.
                List addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                Objects.requireNonNull(addresses);
                if (addresses.size() > 0) {
                    // A non-empty first address line is used on its own. Otherwise each part that
                    // is present is appended with a trailing newline, for example locality and
                    // country give "Bangkok\nThailand\n".
                    if (!((Address) addresses.get(0)).getAddressLine(0).equals("")) {
                        sb.append(((Address) addresses.get(0)).getAddressLine(0));
                    } else {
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
                String s = e.getMessage();
                // requireNonNull throws NullPointerException if the IOException has no message.
                Objects.requireNonNull(s);
                Log.e("tag", s);
            }
            // Runs even after a failed lookup, so the coordinates stay set while the address holds
            // only what was appended before the failure.
            act.address = sb.toString();
        }
    }

    @Override
    public final void onLocationFailure(Exception e) {
        WholesaleScanActivity act = this.activity;
        LocationManager lm = (LocationManager) act.getSystemService("location");
        if (lm.getProvider("gps") != null) {
            if (act.locationClient.isConnected()) {
                // Updates stop before disconnecting. Once disconnected, isConnected is false, so
                // the network check below skips this step.
                act.locationClient.stopLocationUpdates();
                act.locationClient.disconnect();
            }
        } else {
            Toast.makeText(act, act.getResources().getString(R.string.position), 0).show();
        }
        if (lm.getProvider("network") != null) {
            if (act.locationClient.isConnected()) {
                act.locationClient.stopLocationUpdates();
                act.locationClient.disconnect();
            }
        } else {
            Toast.makeText(act, act.getResources().getString(R.string.networket), 0).show();
        }
    }

    @Override
    public final void onLocationAvailable(Object objIn) {
        LocationAvailability availability = (LocationAvailability) objIn;

        LocationRequest currentLocationRequest = LocationRequest.b();
        Checks.checkPriority(100);
        currentLocationRequest.a = 100;

        currentLocationRequest.d();
        currentLocationRequest.c = 1000L;
        // Stored on the activity before updates start, so a null result in onLocationResult reuses
        // this request.
        this.activity.locationRequest = currentLocationRequest;
        LocationProviders.activityUtils.requestLocationUpdates(this.activity.locationClient, currentLocationRequest, new LocationForwarder2(this.activity, 0));

        RequestBuilder builder = new RequestBuilder();
        builder.executor = androidx.fragment.app.O_2.g;
        builder.requestId = 2414;
        this.activity.locationController.getCurrentLocation(0, builder.build())
                .addOnSuccessListener(new LocationCallbackHandler2(this.activity));
    }
}
