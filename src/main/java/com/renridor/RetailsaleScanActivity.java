/*
 * Scans a product code and serial as one whitespace-separated barcode and records it against the
 * billing and customer passed in the launching intent. onCreate reads user and language
 * preferences, builds a GoogleApiClient for location, and sets statusOnline from the intent extra
 * or from the current mobile/Wi-Fi state. onStart connects the client, which leads to onConnected
 * checking providers and permissions, while onLocationChanged keeps latitude, longitude and a
 * geocoded address in fields. When a scan returns in onActivityResult, the transaction is either
 * sent to the server through uploadScan or stored in the local WarrantyDatabase and handed to the
 * transaction screen.
 */
package com.renridor;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.util.DialogUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import app.handlers.ScanActivityClickListener;
import app.handlers.LocationCallbackHandler;
import app.handlers.CheckProductCallback;
import app.handlers.ActionClickListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import app.api.ApiService;

import app.warranty.WarrantyDatabase;

import com.google.android.gms.common.ConnectionResult;

import app.api2.ProductMessageResponse;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import com.google.android.gms.location.FusedLocationProviderClient;

import app.network.ServiceLocator;

import com.google.android.gms.location.LocationServices;

import retrofit2.Call;

public class RetailsaleScanActivity extends AppCompatActivity
        implements ConnectionCallbacks, OnConnectionFailedListener, LocationListener {
    /**
     * scanCode and scanSerial hold the first two whitespace-separated tokens of the last scan;
     * appKey comes from resources and userSidx from the userInfo preferences, and both are sent by
     * uploadScan.
     */
    public String scanCode, scanSerial, appKey, userSidx;
    /**
     * Set by uploadScan; held in a field rather than a local so it stays reachable after that
     * method returns.
     */
    public ProgressDialog loadingDialog;
    public String languageKey;
    // Provides the entry point to Google Play Location Services
    public GoogleApiClient apiClient;
    public FusedLocationProviderClient locationClient;
    // Contains quality of service parameter
    public LocationRequest locationRequest;
    /**
     * latitude, longitude and address stay null until the first onLocationChanged call; billingId
     * and customerId are null when the activity starts without extras; transactionDate is stamped
     * at scan time.
     */
    public String latitude, longitude, billingId, userName, transactionDate, address, customerId;
    /**
     * Boxed so it can stay null when there are no extras; the scan handler compares it with
     * Boolean.TRUE.equals, which treats null as offline.
     */
    public Boolean statusOnline;
    public boolean networkOnline;
    public WarrantyDatabase dbHelper;
    /**
     * Limits onConnectionFailed to one resolution attempt, since nothing here resets it; once
     * true, every later failure only shows a toast.
     */
    public boolean resolutionAttempted = false;

    /**
     * After a previous attempt, only a toast is shown. If a resolution is available, the Play
     * services resolution screen is launched with request code 1001. Otherwise a toast shows the
     * error code and the flag is set, so the next failure goes straight to the first branch.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        // If we have already tried to resolve the connection failure, stop repeating
        if (resolutionAttempted) {
            Toast.makeText(this, getResources().getString(R.string.mm90_error_text), Toast.LENGTH_SHORT).show();
        } else if (result.hasResolution()) {
            try {
                // Mark that the connection failure has attempted to resolve
                resolutionAttempted = true;
                // If sending the resolution intent fails, the catch reconnects while
                // resolutionAttempted is already true, so a further failure only toasts.
                result.startResolutionForResult(this, 1001);
            } catch (IntentSender.SendIntentException e) {
                // Attempt failed, try to reconnect again
                apiClient.connect();
            }
        } else {
            // Notify and display a toast with error code
            Toast.makeText(this, getResources().getString(R.string.mm90_error_text) + " -> " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
            // Mark that the connection failure has attempted to resolve, stop repeating
            resolutionAttempted = true;
        }
    }

    /**
     * Causes 1 and 2 match GoogleApiClient's CAUSE_SERVICE_DISCONNECTED and CAUSE_NETWORK_LOST;
     * any other value shows nothing.
     */
    @Override
    // It is called if the connection to Google Play services has been lost temporarily
    public final void onConnectionSuspended(int cause) {
        // Notify and display a toast with error code
        if (cause == 2) {
            // Display the connection status
            Toast.makeText(this, getResources().getString(R.string.mm86_error_text), Toast.LENGTH_SHORT).show();
        } else if (cause == 1) {
            // Display the connection status
            Toast.makeText(this, getResources().getString(R.string.mm85_error_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after apiClient.connect() in onStart succeeds. With neither the GPS nor the network
     * provider enabled, it sends the user to the system location settings. With providers on but
     * no location permission, it requests permission and returns. Otherwise it queries location
     * availability through the fused client.
     */
    @Override
    public final void onConnected(Bundle connectionHint) {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Acquire a reference to the system Location Manager
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnable || networkEnable) {
            String[] permissions = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            // True only when both fine and coarse are denied, so holding either one is enough to
            // skip the request.
            boolean permissionRequest = ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED;
            if (permissionRequest) {
                // Reaching this loop means both permissions are denied, so the first iteration
                // always requests both together under request code 1, and the break prevents a
                // second prompt.
                for (String permission : permissions) {
                    boolean accessPermission = ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
                    if (accessPermission) {
                        // Request permission
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        break;
                    }
                }
                // Returns without querying location; nothing in this method retries once the
                // permission answer arrives.
                return;
            }

            // The first handler is registered against the activity's lifecycle, so an already
            // available result is delivered to it on the main thread.
            Task<LocationAvailability> availabilityTask = locationClient.getLocationAvailability();
            LocationCallbackHandler locationCallbackHandler = new LocationCallbackHandler(RetailsaleScanActivity.this);
            Executor mainExecutor = TaskExecutors.MAIN_THREAD;
            // Success listener tied to this activity's lifecycle
            availabilityTask.addOnSuccessListener(this, locationCallbackHandler);

            // A second handler is attached to a fresh availability task as its failure listener,
            // which reconnects the client when the lookup fails.
            Task<LocationAvailability> retryTask = locationClient.getLocationAvailability();
            retryTask.addOnFailureListener(mainExecutor, new LocationCallbackHandler(RetailsaleScanActivity.this));
        } else {
            // The scan screen stays underneath; coming back from settings runs onStart again,
            // which reconnects the client and repeats this check.
            Toast.makeText(this, getResources().getString(R.string.mm20_error_text), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * parseActivityResult returns null for results that did not come from the scanner, and those
     * fall through to super. Null contents mean the scan was cancelled and show a toast; empty
     * contents are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            if (scanContent == null) {
                Toast.makeText(this, getResources().getString(R.string.mm109_error_text), Toast.LENGTH_LONG).show();
            } else if (!scanContent.equals("")) {
                // Splits on runs of whitespace. For example, "ABC123  SN0045" gives scanCode
                // ABC123 and scanSerial SN0045; a single token does nothing, and any tokens after
                // the second are dropped.
                String[] parts = scanContent.split("\\s+");
                if (parts.length > 1) {
                    if (parts[0] != null) {
                        scanCode = parts[0];
                    }
                    if (parts[1] != null) {
                        scanSerial = parts[1];
                    }
                    // A leading space leaves parts[0] empty. For example, " ABC SN" splits into
                    // "", "ABC" and "SN", so the scan stops here.
                    if (scanCode.equals("") || scanSerial.equals("")) {
                        return;
                    }
                    // Locale.ENGLISH keeps ASCII digits in the fixed yyyy-MM-dd HH:mm:ss layout,
                    // whatever language LanguageHelper applied.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date date = Calendar.getInstance().getTime();
                    transactionDate = simpleDateFormat.format(date);
                    // When online, the check request is sent. When offline, or when statusOnline
                    // is null because there were no extras, the scan is saved locally.
                    if (Boolean.TRUE.equals(statusOnline)) {
                        uploadScan();
                    } else {
                        // The location fields hold whatever onLocationChanged last set and may
                        // still be null if no fix has arrived.
                        boolean isInserted = dbHelper.insertTransection(
                                userSidx, "", customerId, scanCode, scanSerial, transactionDate,
                                address, userName, latitude, longitude, "1", billingId);
                        // Only a successful insert moves on. The next screen receives the same
                        // billingId, customerId and statusOnline, and finish removes the scanner
                        // from the back stack.
                        if (isInserted) {
                            Intent intent = new Intent(this, RetailesaleTransectionActivity.class);
                            intent.putExtra("billingId", billingId);
                            intent.putExtra("customerId", customerId);
                            intent.putExtra("statusOnline", statusOnline);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied before setContentView so the layout inflates with that
        // locale's strings.
        SharedPreferences languageSharedPreferences = getSharedPreferences("languageInfo", MODE_PRIVATE);
        languageKey = languageSharedPreferences.getString("keyLang", "");
        if (!languageKey.equals("")) {
            LanguageHelper.applyLanguage(this, languageKey);
        }

        setContentView(R.layout.activity_retailesale_scan);

        dbHelper = new WarrantyDatabase(this);
        appKey = getResources().getString(R.string.appKey);
        SharedPreferences sharedPreferencesUser = getSharedPreferences("userInfo", MODE_PRIVATE);
        userSidx = sharedPreferencesUser.getString("userSidx", "");
        userName = sharedPreferencesUser.getString("userName", "");

        ConstraintLayout scanInitialLayout = findViewById(R.id.view_scan_initial);
        Button scanButton = findViewById(R.id.submitBtn);
        ImageView backButton = findViewById(R.id.btnBackBarcode);
        EditText codeInput = findViewById(R.id.code);
        EditText serialInput = findViewById(R.id.product);
        Button submitBtn = findViewById(R.id.btnOk);
        ImageView onlineImg = findViewById(R.id.img_status);
        TextView textStatusOnline = findViewById(R.id.text_status_online);

        Bundle extras;
        extras = getIntent().getExtras();
        // Without extras, billingId and customerId stay null and an error dialog with only an OK
        // button is shown; the rest of setup below still runs.
        if (extras == null) {
            customerId = null;
            billingId = null;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_error_data);
            Button cancelButton = dialog.findViewById(R.id.btnCancel);
            Button okButton = dialog.findViewById(R.id.btnOk);
            TextView text = dialog.findViewById(R.id.text);
            String content = "billingId and customerId is null";
            DialogUtils.applyWindowLayout(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            text.setText(content);
            cancelButton.setVisibility(View.GONE);
            dialog.show();
            okButton.setOnClickListener(new ScanActivityClickListener(this, 0));
        } else {
            // Missing keys read as empty strings here, unlike the nulls set when there are no
            // extras at all.
            billingId = extras.getString("billingId", "");
            customerId = extras.getString("customerId", "");
            // networkOnline is not computed until further down; without the extra, statusOnline
            // takes it there.
            statusOnline = extras.getBoolean("statusOnline", networkOnline);
        }
        //Click event
        backButton.setOnClickListener(view -> {
            finish();
        });

        // Built here but connected only in onStart and disconnected in onStop.
        GoogleApiClient.Builder apiBuilder = new GoogleApiClient.Builder(this);
        apiBuilder.addApi(LocationServices.API);
        apiBuilder.addConnectionCallbacks(this);
        apiBuilder.addOnConnectionFailedListener(this);
        apiClient = apiBuilder.build();

        scanInitialLayout.setOnClickListener(new ScanActivityClickListener(this, 2));

        //Click event
        scanButton.setOnClickListener(new ScanActivityClickListener(this, 3));

        //CHECK CONNECT WIFI
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen counts as online when either mobile or Wi-Fi reports CONNECTED; any other
        // state, including CONNECTING, shows offline.
        NetworkInfo.State mobile = DialogUtils.getNetworkState(connManager, ConnectivityManager.TYPE_MOBILE);
        Drawable drawable;
        // CHECK CONNECT 3G ONLINE
        if (mobile == NetworkInfo.State.CONNECTED
                || DialogUtils.getNetworkState(connManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.online, null);
            onlineImg.setImageDrawable(drawable);
            textStatusOnline.setText(getResources().getString(R.string.online));
            networkOnline = true;
        } else { // CHECK CONNECT OFFLINE
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.offline, null);
            onlineImg.setImageDrawable(drawable);
            textStatusOnline.setText(getResources().getString(R.string.offline));
            networkOnline = false;
        }
        // Without this, an intent lacking the extra would leave statusOnline false, because
        // networkOnline still held its default of false when read above.
        if (extras != null && !extras.containsKey("statusOnline")) {
            statusOnline = networkOnline;
        }
        submitBtn.setOnClickListener(new ActionClickListener(this, codeInput, serialInput, 2));
    }

    /**
     * Sends appKey, userSidx, scanSerial, an empty string and scanCode to checkProduct. The
     * non-cancelable progress dialog is shown before the asynchronous call is enqueued, and
     * CheckProductCallback receives this activity.
     */
    public final void uploadScan() {
        ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
        Call<ProductMessageResponse> checkProductCall = apiService.checkProduct(appKey, userSidx, scanSerial, "", scanCode);

        loadingDialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
        loadingDialog.show();
        checkProductCall.enqueue(new CheckProductCallback(this));
    }

    /**
     * Asks the geocoder for one result. A non-empty first address line is used as is; otherwise
     * locality, sub-admin area, admin area, country and postal code are appended in that order,
     * each followed by a newline, skipping nulls.
     */
    @Override
    public final void onLocationChanged(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        StringBuilder addressStrBuilder = new StringBuilder();
        List<Address> addresses;
        try {
            Geocoder geocoder = new Geocoder(RetailsaleScanActivity.this, Locale.getDefault());
            // The lookup blocks the calling thread. If it throws IOException, the builder stays
            // empty, so address becomes an empty string while latitude and longitude are still
            // updated.
            addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                if (addresses.get(0).getAddressLine(0) != null && !addresses.get(0).getAddressLine(0).equals("")) {
                    addressStrBuilder.append(addresses.get(0).getAddressLine(0));
                } else {
                    if (addresses.get(0).getLocality() != null) {
                        addressStrBuilder.append(addresses.get(0).getLocality()).append("\n");
                    }
                    if (addresses.get(0).getSubAdminArea() != null) {
                        addressStrBuilder.append(addresses.get(0).getSubAdminArea()).append("\n");
                    }
                    if (addresses.get(0).getAdminArea() != null) {
                        addressStrBuilder.append(addresses.get(0).getAdminArea()).append("\n");
                    }
                    if (addresses.get(0).getCountryName() != null) {
                        addressStrBuilder.append(addresses.get(0).getCountryName()).append("\n");
                    }
                    if (addresses.get(0).getPostalCode() != null) {
                        addressStrBuilder.append(addresses.get(0).getPostalCode()).append("\n");
                    }
                }
            }
        } catch (IOException e) {
            String message = e.getMessage();
            Log.e("tag", String.valueOf(message));
        }

        address = addressStrBuilder.toString();
    }

    @Override
    public final void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }
}
