/*
 * First step of the login location chain. On a non-empty version list it scans every
 * version_location row, so versionLocationId, storedAmphurVersion and storedSubdistrictVersion end
 * up holding the last row's values, with null version columns read as 0. A versionLocationId of 0
 * clears the country, province, amphur and subdistricts tables and requests countries, passing the
 * three target versions from the first list entry into CountryCallback; any other value calls
 * loadAgreement directly. Error paths show a dialog whose close button gets a
 * LoginRetryClickListener holding this callback and a code of 0, 1 or 2.
 */
package app.handlers;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.LoginActivity;
import com.renridor.R;

import okhttp3.ResponseBody;
import app.api.ApiService;
import app.api2.CountryResponse;
import app.api2.LocationVersionResponse;
import app.network.ServiceLocator;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the location version check for LoginActivity. The stored versionLocationId decides whether
 * all location tables are rebuilt, starting from countries, or login moves straight on to account
 * status.
 */
public final class VersionLocationCallback implements Callback<LocationVersionResponse> {

    public final LoginActivity activity;

    public VersionLocationCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<LocationVersionResponse> call, Throwable t) {
        // Transport failure: the call is cancelled and the dialog is built through setupDialog,
        // which returns the mail button view that is then cast to Button.
        call.cancel();
        Dialog dialog = new Dialog(activity);
        Button btnMail = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_message, R.id.buttonMail);
        Button btnClose = dialog.findViewById(R.id.buttonClose);
        TextView messageView = dialog.findViewById(R.id.messageDialog);
        DialogUtils.setMessage(activity, R.string.connection_error, DialogUtils.configureWindow(dialog, -1, -2, false), " (API getVersionLocation)", messageView);
        btnMail.setVisibility(View.GONE);
        dialog.show();
        // The listener receives this callback itself along with the dialog; code 2 is used only on
        // this connection-failure path.
        btnClose.setOnClickListener(new LoginRetryClickListener(this, dialog, 2));
    }

    @Override
    public void onResponse(Call<LocationVersionResponse> call, Response<LocationVersionResponse> response) {
        if (response.isSuccessful()) {
            LocationVersionResponse body = response.body();
            List<LocationVersionResponse.LocationVersion> locationVersions;
            if (body != null) {
                locationVersions = body.locationVersions;
            } else {
                locationVersions = null;
            }
            if (locationVersions != null && !locationVersions.isEmpty()) {
                SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                // SELECT * relies on column positions: 0 is read as the row id, 2 and 3 as the
                // amphur and subdistrict versions, and column 1 is not read.
                Cursor cursor = db.rawQuery("SELECT * FROM version_location", null);
                while (cursor.moveToNext()) {
                    // Integer.parseInt throws NumberFormatException if the id column is null or
                    // not numeric.
                    activity.versionLocationId = Integer.parseInt(cursor.getString(0));
                    // A null version column becomes 0, so any positive target counts as newer
                    // later on; for example, a null column 3 with a server subdistrict version of
                    // 5 gives 0 < 5.
                    if (cursor.getString(2) == null) {
                        activity.storedAmphurVersion = 0;
                    } else {
                        activity.storedAmphurVersion = Integer.parseInt(cursor.getString(2));
                    }

                    if (cursor.getString(3) == null) {
                        activity.storedSubdistrictVersion = 0;
                    } else {
                        activity.storedSubdistrictVersion = Integer.parseInt(cursor.getString(3));
                    }
                }
                cursor.close();

                // If version_location has no rows, versionLocationId keeps whatever value it held
                // before this call.
                if (activity.versionLocationId == 0) {
                    SQLiteDatabase db2 = activity.dbHelper.getWritableDatabase();
                    // All four location tables are emptied before any request, so the chain that
                    // follows refills them from nothing.
                    db2.execSQL("DELETE FROM country");
                    db2.execSQL("DELETE FROM province");
                    db2.execSQL("DELETE FROM amphur");
                    db2.execSQL("DELETE FROM subdistricts");
                    // Only the first entry is used, and its string versions are parsed, so a
                    // non-numeric value throws NumberFormatException before any request is sent.
                    int amphurVersion = Integer.parseInt(locationVersions.get(0).getAmphur());
                    int provinceVersion = Integer.parseInt(locationVersions.get(0).getProvince());
                    int subdistrictVersion = Integer.parseInt(locationVersions.get(0).getSubdistricts());
                    ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                    Call<CountryResponse> countryCall = apiService.getCountryList(activity.appKey, activity.systemCidx, "");
                    countryCall.enqueue(new CountryCallback(activity, amphurVersion, provinceVersion, subdistrictVersion));

                } else {
                    // A non-zero id skips every location download; the server's versions are not
                    // compared at all on this path.
                    LoginActivity.loadAgreement(activity);
                }
            } else {
                // Null body, null list or empty list: the database is untouched and the close
                // button gets code 0.
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_message);
                Button btnMail = dialog.findViewById(R.id.buttonMail);
                Button btnClose = dialog.findViewById(R.id.buttonClose);
                TextView messageView = dialog.findViewById(R.id.messageDialog);
                DialogUtils.setMessage(activity, R.string.no_data_found, DialogUtils.configureWindow(dialog, -1, -2, false), " (API version location)", messageView);
                btnMail.setVisibility(View.GONE);
                dialog.show();
                btnClose.setOnClickListener(new LoginRetryClickListener(this, dialog, 0));
            }
        } else {
            // Non-2xx response: the dialog uses code 1, then the error body is logged.
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_message);
            Button btnMail = dialog.findViewById(R.id.buttonMail);
            Button btnClose = dialog.findViewById(R.id.buttonClose);
            TextView messageView = dialog.findViewById(R.id.messageDialog);
            DialogUtils.setMessage(activity, R.string.error_message, DialogUtils.configureWindow(dialog, -1, -2, false), " (API getVersionLocation)", messageView);
            btnMail.setVisibility(View.GONE);
            dialog.show();
            btnClose.setOnClickListener(new LoginRetryClickListener(this, dialog, 1));

            // errorBody().string() can throw IOException while reading, which is only printed.
            try {
                ResponseBody apiError = response.errorBody();
                if (apiError != null) {
                    Log.d("Error", apiError.string());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
