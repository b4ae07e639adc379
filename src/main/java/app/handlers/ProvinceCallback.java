/*
 * Province step of the login location chain, enqueued by CountryCallback. A non-empty response
 * clears and refills the province table and records provinceVersion against locationRowId. It then
 * compares the activity's stored amphur and subdistrict versions with the versions this callback
 * was built with and picks one next step: loadAmphurs, loadSubDistricts, loadAgreement, or only
 * closing the progress dialog. Connection failures, empty results and non-2xx responses show a
 * message dialog instead, with the close button bound to a DismissClickListener2 numbered 19, 17
 * or 18.
 */
package app.handlers;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.LoginActivity;
import com.renridor.R;

import app.api2.ProvinceResponse;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProvinceCallback implements Callback<ProvinceResponse> {

    public final LoginActivity activity;
    /**
     * Passed on unchanged to loadAmphurs or loadSubDistricts, so every later step records its
     * version against the same version_location row.
     */
    public final int locationRowId;
    public final int provinceVersion;
    public final int amphurVersion;
    public final int subdistrictVersion;

    public ProvinceCallback(LoginActivity activity, int locationRowId, int provinceVersion, int amphurVersion, int subdistrictVersion) {
        this.activity = activity;
        this.locationRowId = locationRowId;
        this.provinceVersion = provinceVersion;
        this.amphurVersion = amphurVersion;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public void onFailure(Call<ProvinceResponse> call, Throwable t) {
        // Transport failure: the call is cancelled and a connection_error dialog is shown; the
        // province table is left as it was.
        call.cancel();
        Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
        Button btnMail = dialog.findViewById(R.id.buttonMail);
        Button btnClose = dialog.findViewById(R.id.buttonClose);
        TextView messageView = dialog.findViewById(R.id.messageDialog);
        DialogUtils.setMessage(activity, R.string.connection_error, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetProvinceLs)", messageView);
        btnMail.setVisibility(View.GONE);
        dialog.show();
        btnClose.setOnClickListener(new DismissClickListener2(dialog, 19));
    }

    @Override
    public void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {
        // Only a 2xx status with a non-null, non-empty province list changes the database.
        if (response.isSuccessful()) {
            ProvinceResponse body =  response.body();
            List<ProvinceResponse.Province> provinces;
            if (body != null) {
                provinces = body.provinces;
            } else {
                provinces = null;
            }
            if (provinces != null && !provinces.isEmpty()) {

                //Save Provinces from Response to Local Database
                SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                // Emptied first, so afterwards the table holds only this response's provinces.
                db.execSQL("DELETE FROM province");
                for (int i = 0; i < provinces.size(); i++) {
                    // Each province is inserted with its index, country index, name, delete flag,
                    // code, English name and geography id.
                    activity.dbHelper.insertProvince(provinces.get(i).getProvinceIndex(), provinces.get(i).getCountryIndex(),
                            provinces.get(i).getProvinceName(), provinces.get(i).getDeleteFlag(), provinces.get(i).getCode(),
                            provinces.get(i).getProvinceNameEn(), provinces.get(i).getGeographyId());
                }
                // Written only after every row is inserted, with both values stored as text. When
                // created by CountryCallback, locationRowId holds the version_location id taken
                // from versionLocationId.
                activity.dbHelper.updateVersionProvince(String.valueOf(locationRowId), String.valueOf(provinceVersion));

                // Strict less-than comparisons. For example, storedAmphurVersion 2 with amphurVersion 2
                // skips customer info and moves to the storedSubdistrictVersion check.
                if (activity.storedAmphurVersion < amphurVersion) {
                    // loadAmphurs receives both amphurVersion and subdistrictVersion, while
                    // loadSubDistricts below receives only subdistrictVersion.
                    LoginActivity.loadAmphurs(activity, locationRowId, amphurVersion, subdistrictVersion);
                } else {
                    if (activity.storedSubdistrictVersion < subdistrictVersion) {
                        // Reached only when storedAmphurVersion is not below amphurVersion and storedSubdistrictVersion is
                        // below subdistrictVersion.
                        LoginActivity.loadSubDistricts(activity, locationRowId, subdistrictVersion);
                    } else {
                        // Both uidx and systemCidx must be non-empty to continue; equals("")
                        // throws NullPointerException if either is null.
                        if (!activity.uidx.equals("") && !activity.systemCidx.equals("")) {
                            LoginActivity.loadAgreement(activity);
                        } else {
                            // No further request is made, so only the progress dialog is closed.
                            activity.progressDialog.dismiss();
                        }
                    }
                }
            } else {
                // Null body, null list or empty list: provinces and their version stay as they
                // were.
                Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
                Button btnMail = dialog.findViewById(R.id.buttonMail);
                Button btnClose = dialog.findViewById(R.id.buttonClose);
                TextView messageView = dialog.findViewById(R.id.messageDialog);
                DialogUtils.setMessage(activity, R.string.no_data_found, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetProvinceLs)", messageView);
                btnMail.setVisibility(View.GONE);
                dialog.show();
                btnClose.setOnClickListener(new DismissClickListener2(dialog, 17));
            }
        } else {
            // Non-2xx response: the error_message dialog is shown first, then the error body is
            // logged.
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
            Button btnMail = dialog.findViewById(R.id.buttonMail);
            Button btnClose = dialog.findViewById(R.id.buttonClose);
            TextView messageView = dialog.findViewById(R.id.messageDialog);
            DialogUtils.setMessage(activity, R.string.error_message, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetProvinceLs)", messageView);
            btnMail.setVisibility(View.GONE);
            dialog.show();
            btnClose.setOnClickListener(new DismissClickListener2(dialog, 18));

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
