/*
 * Records a scanned product for a wholesale sale against a billing, either through the server or
 * in the local warranty database. onCreate reads sidxSold, billingFlag, billingId and statusOnline
 * from the launching intent. When billingFlag is "0" it opens a billing, on the server through
 * createNewBilling when statusOnline is true, or else by inserting a local row and using the
 * newest billing id. A location GoogleApiClient is built in onCreate, connected in onStart and
 * disconnected in onStop. onConnected checks providers and permissions before querying location
 * availability, and onLocationChanged stores coordinates and a geocoded address. A scan result in
 * onActivityResult is split into code and serial, then uploaded with uploadScan or stored as a
 * local transaction before handing off to WholesaleTransectionActivity.
 */
package com.renridor;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.util.DialogUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.location.LocationRequest;

import locale.LanguageHelper;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.handlers.ActionClickListener;
import app.handlers.LocationCallbackHandler2;
import app.handlers.WholesaleBillingCallback;
import app.handlers.WholesaleCheckProductCallback;
import app.handlers.WholesaleScanClickListener;

import app.api.ApiService;

import app.api2.BillingResponse;
import app.api2.ProductMessageResponse;

import app.warranty.WarrantyDatabase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.location.FusedLocationProviderClient;

import com.google.android.gms.location.LocationServices;

import app.network.ServiceLocator;

import retrofit2.Call;

public class WholesaleScanActivity extends AppCompatActivity implements ConnectionCallbacks,
        OnConnectionFailedListener, LocationListener {
    public WarrantyDatabase dbHelper;
    public GoogleApiClient apiClient;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;
    /**
     * Limits resolution to one attempt per activity instance: after the first attempt or an
     * unresolvable failure, later failures only show a toast.
     */
    public boolean resolutionAttempted = false;
    public ProgressDialog progressDialog;
    public String appKey, sidxSold, userSidx, userName, languageCode;
    /**
     * Shared between callbacks. latitude, longitude and address stay null until onLocationChanged
     * runs, and the offline insert passes them as they are.
     */
    public String scanCode, scanSerial, address, latitude, longitude, scanTime;
    public String billingId, billingFlag;
    /**
     * Unlike the register screen, this value comes from the intent extras, not from this
     * activity's own network check.
     */
    public boolean statusOnline;

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // In the Toast calls, 0 is LENGTH_SHORT and 1 is LENGTH_LONG.
        if (this.resolutionAttempted) {
            Toast.makeText(this, getResources().getString(R.string.msg_location_connect_failed), 0).show();
        } else if (connectionResult.hasResolution()) {
            try {
                this.resolutionAttempted = true;
                // The outcome returns to onActivityResult with request code 1001. There it
                // first goes through IntentIntegrator.parseActivityResult and reaches super only if
                // that returns null.
                connectionResult.startResolutionForResult(this, 1001);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the code simply tries connecting again.
                // resolutionAttempted is already true, so a second failure only shows a toast.
                this.apiClient.connect();
            }
        } else {
            // An unresolvable failure shows its numeric error code, and the flag is set so later
            // failures show only the plain message.
            Toast.makeText(this, getResources().getString(R.string.msg_location_connect_failed) + " -> " + connectionResult.getErrorCode(), 0).show();
            this.resolutionAttempted = true;
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // 2 and 1 are the GoogleApiClient suspension causes for a lost network and a disconnected
        // service. Any other cause is ignored.
        if (cause == 2) {
            Toast.makeText(this, getResources().getString(R.string.msg_location_network_lost), 0).show();
        } else if (cause == 1) {
            Toast.makeText(this, getResources().getString(R.string.msg_location_disconnected), 0).show();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        Api locationApi = LocationServices.API;
        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // At least one of the gps and network providers must be enabled. Otherwise control falls
        // through to the toast and the location settings screen at the end of the method.
        if (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network")) {
            int i = 0;
            // checkSelfPermission returns 0 when a permission is granted. The request happens only
            // when both fine and coarse are denied; if either is granted, the code goes on to
            // query availability.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                // Both permissions are denied on entry, so the first pass requests both with
                // request code 1 and returns.
                while (i < 2) {
                    if (ContextCompat.checkSelfPermission(this, permissions[i]) != 0) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        return;
                    }
                    i++;
                }
                return;
            }
            // Listener registered with this activity's lifecycle
            Task<LocationAvailability> availabilityTask = this.locationClient.getLocationAvailability();
            LocationCallbackHandler2 callbackHandler = new LocationCallbackHandler2(this);
            // The main-thread executor is used only for the failure listener below.
            Executor executor = TaskExecutors.MAIN_THREAD;
            availabilityTask.addOnSuccessListener(this, callbackHandler);
            // A second LocationCallbackHandler2 is attached to a second task as its failure
            // listener, without the lifecycle registration used above.
            Task<LocationAvailability> retryTask = this.locationClient.getLocationAvailability();
            LocationCallbackHandler2 secondCallbackHandler = new LocationCallbackHandler2(this);
            retryTask.addOnFailureListener(executor, secondCallbackHandler);
            return;
        }
        // Reached only when both providers are disabled: the user is told to enable location and
        // is sent to the system location settings.
        Toast.makeText(this, getResources().getString(R.string.msg_turn_on_location), 1).show();
        startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Coordinates are kept as decimal strings, e.g. 13.75 becomes "13.75".
        this.latitude = String.valueOf(location.getLatitude());
        this.longitude = String.valueOf(location.getLongitude());
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Asks the geocoder for at most one address near the point.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                // A non-empty first address line is used alone. Otherwise the available parts are
                // joined, each followed by a newline, skipping nulls. With only locality "A" and
                // country "B", the result is "A\nB\n".
                if (addresses.get(0).getAddressLine(0) != null && !addresses.get(0).getAddressLine(0).equals("")) {
                    stringBuilder.append(addresses.get(0).getAddressLine(0));
                } else {
                    if (addresses.get(0).getLocality() != null) {
                        stringBuilder.append(addresses.get(0).getLocality()).append("\n");
                    }
                    if (addresses.get(0).getSubAdminArea() != null) {
                        stringBuilder.append(addresses.get(0).getSubAdminArea()).append("\n");
                    }
                    if (addresses.get(0).getAdminArea() != null) {
                        stringBuilder.append(addresses.get(0).getAdminArea()).append("\n");
                    }
                    if (addresses.get(0).getCountryName() != null) {
                        stringBuilder.append(addresses.get(0).getCountryName()).append("\n");
                    }
                    if (addresses.get(0).getPostalCode() != null) {
                        stringBuilder.append(addresses.get(0).getPostalCode()).append("\n");
                    }
                }
            }
        } catch (IOException e) {
            String message = e.getMessage();
            // If the geocoder throws, nothing has been appended and address ends up "".
            Log.e("tag", String.valueOf(message));
        }
        // Overwrites any previous address, so an empty geocoder result clears it to "".
        this.address = stringBuilder.toString();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop. apiClient is built in onCreate, which always
        // runs before onStart.
        this.apiClient.connect();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Checked because the connection may have failed or never completed before the activity
        // stopped.
        if (this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("testapp", "\u0e02\u0e32\u0e22\u0e2a\u0e48\u0e07");
        // Language preference
        SharedPreferences languagePrefs = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        languageCode = languagePrefs.getString("keyLang", "");
        if (!languageCode.equals("")) {
            LanguageHelper.applyLanguage(this, languageCode);
        }

        setContentView(R.layout.activity_wholesale_scan);

        // Read from resources each time, not from preferences.
        appKey = getResources().getString(R.string.appKey);
        dbHelper = new WarrantyDatabase(this);

        // User info preference
        SharedPreferences userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // userSidx identifies the user in the billing, transaction and product-check calls below.
        userSidx = userPrefs.getString("userSidx", "");
        userName = userPrefs.getString("userName", "");

        // Find views
        ConstraintLayout formLayout = findViewById(R.id.constraintLayout);
        Button scanButton = findViewById(R.id.btn_scan);
        ImageView backButton = findViewById(R.id.img_back);
        EditText productCodeInput = findViewById(R.id.edt_search);
        EditText serialInput = findViewById(R.id.edt_name);
        Button btnSubmit = findViewById(R.id.btn_cancel);
        ImageView statusImageView = findViewById(R.id.img_status);
        TextView statusTextView = findViewById(R.id.tv_status);

        Bundle bundle = getIntent().getExtras();
        // Without extras, sidxSold is null and billingFlag, billingId and statusOnline keep their
        // defaults. A message dialog is shown, yet onCreate still wires up the rest of the screen.
        if (bundle == null) {
            sidxSold = null;
            Dialog dialog = new Dialog(this);
            // Feature 1 is Window.FEATURE_NO_TITLE, and visibility 8 below is View.GONE, so the
            // dialog shows only the message and one button.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);

            // The ids are swapped relative to the names: the hidden cancelButton is btn_success,
            // and the visible okButton is btn_cancel.
            Button cancelButton = dialog.findViewById(R.id.btn_success);
            Button okButton = dialog.findViewById(R.id.btn_cancel);
            TextView tvMessage = dialog.findViewById(R.id.txtMessage);

            DialogUtils.applyWindowLayout(dialog, -1, -2, false);
            tvMessage.setText("sidx is null");
            cancelButton.setVisibility(8);

            dialog.show();

            okButton.setOnClickListener(new WholesaleScanClickListener(this, 0));
        } else {
            // Retrieve values from Intent
            sidxSold = bundle.getString("sidxSold", "");
            // A missing billingFlag defaults to "0", so the screen opens a new billing unless the
            // caller passes another value.
            billingFlag = bundle.getString("billingFlag", "0");
            billingId = bundle.getString("billingId", "");
            statusOnline = bundle.getBoolean("statusOnline", false);

            Log.d("testapp", "billingFlag = " + billingFlag);

            // If billingFlag equals 0 (To insert new record)
            if (billingFlag.equals("0")) {

                // If online -> Create new billing via server
                if (statusOnline) {
                    createNewBilling();
                }
                // If offline
                else {
                    String tempBillingId = null;
                    // Opens a local billing with flag "0" for this user and sidxSold. The id is
                    // read back only if the insert reports success.
                    if (dbHelper.insertBilling(userSidx, "0", sidxSold)) {
                        Cursor cursor = dbHelper.getLatestBilling();
                        // Each row overwrites tempBillingId, so the value from the last row
                        // returned by getLatestBilling wins.
                        while (cursor.moveToNext()) {
                            // Get new billing id from SQLite
                            tempBillingId = cursor.getString(0);
                        }
                        cursor.close();
                    }
                    // If the insert fails or returns no row, billingId keeps the intent value, or
                    // "" when the extra was absent.
                    if (tempBillingId != null) {
                        billingId = tempBillingId;
                    }
                }
            }
        }

        // Back button
        backButton.setOnClickListener(new WholesaleScanClickListener(this, 1));

        // Check network
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobileState = DialogUtils.getNetworkState(cm, 0);
        NetworkInfo.State connectedState = NetworkInfo.State.CONNECTED;

        // If network available
        if (mobileState == connectedState || DialogUtils.getNetworkState(cm, 1) == connectedState) {
            Resources resources = getResources();
            Drawable onlineIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.online,
                    null
            );
            statusImageView.setImageDrawable(onlineIcon);
            statusTextView.setText(getResources().getString(R.string.status_online_label));
        }
        // If network not available
        else {
            Resources resources = getResources();
            Drawable offlineIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.offline,
                    null
            );
            statusImageView.setImageDrawable(offlineIcon);
            statusTextView.setText(getResources().getString(R.string.status_offline_label));
        }

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        // Built after the intent handling but before onStart, which needs apiClient for connect().
        this.apiClient = builder.build();

        formLayout.setOnClickListener(new WholesaleScanClickListener(this, 2));

        scanButton.setOnClickListener(new WholesaleScanClickListener(this, 3));

        // The submit button passes the two manual text fields to ActionClickListener with code 3,
        // an alternative to the barcode scan button.
        btnSubmit.setOnClickListener(new ActionClickListener(this, productCodeInput, serialInput, 3));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for request codes that IntentIntegrator did not start, which sends them to
        // super below.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String barcode = scanResult.getContents();
            // A null content means the user left the scanner without a result; an empty string is
            // ignored silently.
            if (barcode == null) {
                Toast.makeText(this, getResources().getString(R.string.msg_scan_cancelled), 1).show();
            } else if (!barcode.equals("")) {
                // The code is split on whitespace runs. "John Smith" gives first "John" and last
                // "Smith", and a third word is ignored. A single word does nothing. A leading
                // space gives ["", "John", "Smith"], so scanCode is "" and nothing happens.
                String[] parts = barcode.split("\\s+");
                if (parts.length > 1) {
                    if (parts[0] != null) {
                        scanCode = parts[0];
                    }
                    if (parts[1] != null) {
                        scanSerial = parts[1];
                    }
                    // Both values must be non-empty. The fields persist between scans, so a scan
                    // that fails this check leaves the previous code and serial in place.
                    if (!scanCode.equals("") && !scanSerial.equals("")) {
                        // The timestamp uses Locale.ENGLISH so its digits and calendar do not
                        // depend on the device locale.
                        scanTime = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss",
                                Locale.ENGLISH
                        ).format(
                                Calendar.getInstance().getTime()
                        );
                        if (statusOnline) {
                            // If online -> Upload data to server
                            uploadScan();
                        } else {
                            // Stores the transaction offline with an empty third argument and
                            // status "0", tied to the current billingId. If the insert fails,
                            // nothing happens and no message is shown.
                            if (dbHelper.insertTransection(userSidx, sidxSold, "", scanCode, scanSerial,
                                    scanTime, address, userName, latitude, longitude, "0",
                                    billingId)) {
                                // Set to "1" so the next screen receives a flag other than the "0"
                                // that triggers a new billing here.
                                billingFlag = "1";

                                // Go to transaction screen
                                Intent intent = new Intent(this,
                                        WholesaleTransectionActivity.class);
                                intent.putExtra("billingFlag", billingFlag);
                                intent.putExtra("billingId", billingId);
                                intent.putExtra("sidxSold", sidxSold);
                                intent.putExtra("statusOnline", statusOnline);
                                startActivity(intent);
                                // Finishing removes this scan screen from the back stack after the
                                // hand-off.
                                finish();
                            }
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Calls checkProduct with scanSerial in the third position and scanCode in the fifth. The
     * dialog is kept in the progressDialog field rather than passed to the callback.
     */
    public final void uploadScan() {
        ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
        // Serial is the third argument, code the fifth, and the fourth is an empty string.
        Call<ProductMessageResponse> call = apiService.checkProduct(
                appKey,
                userSidx,
                scanSerial,
                "",
                scanCode
        );

        progressDialog = ProgressDialog.show(this, "Load Data", "Loading...",
                true, false);
        progressDialog.show();
        // The callback gets only the activity; it can reach the dialog through the progressDialog
        // field.
        call.enqueue(new WholesaleCheckProductCallback(this));
    }

    public final void createNewBilling() {
        ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
        // Opens a billing for this user and sidxSold with flag "0" and an empty last argument.
        // When called from onCreate, this runs before apiClient is built.
        Call<BillingResponse> call = apiService.openBilling(
                appKey,
                userSidx,
                "0",
                userName,
                sidxSold,
                ""
        );
        ProgressDialog dialog = ProgressDialog.show(this, "New Billing",
                "Loading...", true, false);
        dialog.show();
        // The dialog goes directly to WholesaleBillingCallback, unlike uploadScan, which keeps its
        // dialog in a field.
        call.enqueue(new WholesaleBillingCallback(this, dialog));
    }
}
