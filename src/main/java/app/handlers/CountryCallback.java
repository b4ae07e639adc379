/*
 * Country step of the login location chain, enqueued by VersionLocationCallback. A non-empty
 * response clears and refills the country table, then inserts a version_location row with country
 * = 1 and the current time. It reads the largest id back into activity.versionLocationId, which
 * the next step carries forward. Strict comparisons of stored versions against the constructor
 * values pick exactly one next step: a province request through ProvinceCallback, loadAmphurs,
 * loadAgreement, or only closing the progress dialog. Connection errors, empty results and non-2xx
 * responses each stop the chain with a message dialog whose close button gets a
 * DismissClickListener2 numbered 14, 15 or 16.
 */
package app.handlers;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.LoginActivity;
import com.renridor.R;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.api.ApiService;
import app.api2.CountryResponse;
import app.network.ServiceLocator;
import app.util.DialogUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles the country list result during login. It replaces the country table and adds a
 * version_location row. It then compares activity.storedAmphurVersion and activity.storedSubdistrictVersion with the
 * constructor's versions to choose the next request.
 */
public final class CountryCallback implements Callback<CountryResponse> {

    public final LoginActivity activity;
    /**
     * amphurVersion and subdistrictVersion are compared against the activity's stored values,
     * while provinceVersion is only forwarded to ProvinceCallback; none of the three change after
     * construction.
     */
    public final int amphurVersion;
    public final int provinceVersion;
    public final int subdistrictVersion;

    public CountryCallback(LoginActivity activity, int amphurVersion, int provinceVersion, int subdistrictVersion) {
        this.activity = activity;
        this.amphurVersion = amphurVersion;
        this.provinceVersion = provinceVersion;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public void onFailure(Call<CountryResponse> call, Throwable t) {
        // Transport failure: the call is cancelled and a connection_error dialog is shown; no
        // table is touched.
        call.cancel();
        Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
        Button btnMail = dialog.findViewById(R.id.buttonMail);
        Button btnClose = dialog.findViewById(R.id.buttonClose);
        TextView messageView = dialog.findViewById(R.id.messageDialog);
        DialogUtils.setMessage(activity, R.string.connection_error, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetCountryLs)", messageView);
        btnMail.setVisibility(View.GONE);
        dialog.show();
        btnClose.setOnClickListener(new DismissClickListener2(dialog, 14));
    }

    @Override
    public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
        // Only a 2xx status with a non-null, non-empty country list changes the database.
        if (response.isSuccessful()) {
            CountryResponse body =  response.body();
            List<CountryResponse.Country> countries;
            if (body != null) {
                countries = body.countries;
            } else {
                countries = null;
            }
            if (countries != null && !countries.isEmpty()) {

                //Save Countries from Response to Local Database
                SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                // The table is emptied first, so afterwards it holds only this response's
                // countries.
                db.execSQL("DELETE FROM country");
                // Each country is inserted with its id, iso, name, nicename, iso3, numcode,
                // phonecode and delete flag, in response order.
                for (int i = 0; i < countries.size(); i++) {
                    activity.dbHelper.insertCountry(countries.get(i).getId(),
                            countries.get(i).getIso(),
                            countries.get(i).getName(),
                            countries.get(i).getNicename(),
                            countries.get(i).getIso3(),
                            countries.get(i).getNumcode(),
                            countries.get(i).getPhonecode(),
                            countries.get(i).getDeleteFlag());
                }

                // Locale.ENGLISH keeps the digits and separators of the timestamp independent of
                // the device language; the time itself is local time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                String currentDateandTime = sdf.format(new Date());

                SQLiteDatabase db2 = activity.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                // Only the country and create_date columns are set on the new row; the other
                // columns are left unset here.
                values.put("country", 1);
                values.put("create_date", currentDateandTime);

                // SQLiteDatabase.insert returns -1 on failure. In that case versionLocationId is not
                // updated.
                boolean saved = db2.insert("version_location", null, values) != -1;
                String id = null;
                if (saved) {
                    SQLiteDatabase db3 = activity.dbHelper.getWritableDatabase();
                    // The aggregate returns one row, so the loop reads at most one value; a NULL
                    // result leaves id null and versionLocationId unchanged.
                    Cursor cursor = db3.rawQuery("SELECT MAX(id) FROM version_location ORDER by id DESC LIMIT 1 ", null);
                    while (cursor.moveToNext()) {
                        id = cursor.getString(0);
                    }
                    cursor.close();
                    if (id != null) {
                        // versionLocationId now holds the largest version_location id, which is passed
                        // on as lastId.
                        activity.versionLocationId = Integer.parseInt(id);
                    }
                }

                // All comparisons are strict, so an equal version skips that step. For example,
                // storedAmphurVersion 3 with amphurVersion 4 requests provinces, while storedAmphurVersion 4 does
                // not.
                if (activity.storedAmphurVersion < amphurVersion) {
                    int lastId = activity.versionLocationId;
                    ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                    // appKey and systemCidx come from the activity, the other five arguments are
                    // empty strings; enqueue sends the request asynchronously, so this method
                    // returns right after it.
                    Call provinceCall = apiService.getProvinceList(activity.appKey, activity.systemCidx, "", "", "", "", "");
                    // ProvinceCallback receives lastId as its locationRowId.
                    provinceCall.enqueue(new ProvinceCallback(activity, lastId, provinceVersion, amphurVersion, subdistrictVersion));
                } else {
                    // Reached when storedAmphurVersion is not below amphurVersion, so provinces
                    // are not reloaded; a newer subdistrictVersion goes to loadAmphurs together
                    // with the current versionLocationId.
                    if (activity.storedSubdistrictVersion < subdistrictVersion) {
                        LoginActivity.loadAmphurs(activity, activity.versionLocationId, amphurVersion, subdistrictVersion);
                    } else {
                        // If uidx or systemCidx is empty, the chain ends and only the progress
                        // dialog is closed.
                        if (!activity.uidx.equals("") && !activity.systemCidx.equals("")) {
                            LoginActivity.loadAgreement(activity);
                        } else {
                            // Nothing more is requested, so closing the progress dialog ends the
                            // loading.
                            activity.progressDialog.dismiss();
                        }
                    }
                }
            } else {
                // Null body, null list or empty list: the country table and version_location are
                // left as they were.
                Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
                Button btnMail = dialog.findViewById(R.id.buttonMail);
                Button btnClose = dialog.findViewById(R.id.buttonClose);
                TextView messageView = dialog.findViewById(R.id.messageDialog);
                DialogUtils.setMessage(activity, R.string.no_data_found, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetCountryLs)", messageView);
                btnMail.setVisibility(View.GONE);
                dialog.show();
                btnClose.setOnClickListener(new DismissClickListener2(dialog, 15));
            }
        } else {
            // Non-2xx response: the error_message dialog is shown first, then the error body is
            // logged.
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
            Button btnMail = dialog.findViewById(R.id.buttonMail);
            Button btnClose = dialog.findViewById(R.id.buttonClose);
            TextView messageView = dialog.findViewById(R.id.messageDialog);
            DialogUtils.setMessage(activity, R.string.error_message, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetCountryLs)", messageView);
            btnMail.setVisibility(View.GONE);
            dialog.show();
            btnClose.setOnClickListener(new DismissClickListener2(dialog, 16));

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
