/*
 * Handles the reply to the country list request in the location sync. A non-empty list replaces
 * the local country table; no country version is written here. The chain then continues by
 * comparing the versions carried in this callback with those stored in SettingActivity. It either
 * requests the province list with a ProvinceListCallback carrying all four values, loads amphurs,
 * loads the agreement, or just closes the progress dialog. Failure, empty data and HTTP errors
 * each show the shared error layout with their own message and dismiss code.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import app.network.ServiceLocator;
import okhttp3.ResponseBody;
import app.api2.CountryResponse;
import app.api.ApiService;
import app.util.DialogUtils;

import com.renridor.R;
import com.renridor.SettingActivity;

import java.io.IOException;
import java.util.List;

public final class CountryListCallback implements Callback<CountryResponse> {
    /**
     * Server versions and the location row id, passed on unchanged to ProvinceListCallback or to
     * the amphur load.
     */
    public final int subdistrictVersion;
    public final int amphurVersion;
    public final int provinceVersion;
    public final int locationRowId;
    public final SettingActivity settingActivity;

    /**
     * The argument order differs from the field order and from ProvinceListCallback's constructor:
     * amphurVersion comes before locationRowId here. Swapped ints still compile.
     */
    public CountryListCallback(SettingActivity settingActivity, int amphurVersion, int locationRowId, int provinceVersion, int subdistrictVersion) {
        this.settingActivity = settingActivity;
        this.amphurVersion = amphurVersion;
        this.locationRowId = locationRowId;
        this.provinceVersion = provinceVersion;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public final void onFailure(Call<CountryResponse> call, Throwable t) {
        // On failure the call is cancelled and the connection-error dialog is shown with only the
        // OK button visible.
        call.cancel();
        SettingActivity settingActivity = this.settingActivity;
        Dialog myDialog = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
        Button customButton = myDialog.findViewById(R.id.customBtn);
        Button dismissButton = myDialog.findViewById(R.id.dialogButtonOK);
        TextView errorText = myDialog.findViewById(R.id.error_text);
        DialogUtils.setMessage(settingActivity, R.string.err_connect, DialogUtils.configureWindow(myDialog, -1, -2, false), " (API GetCountryLs)", errorText);
        customButton.setVisibility(View.GONE);
        myDialog.show();
        dismissButton.setOnClickListener(new DismissClickListener(myDialog, 13));
    }

    @Override
    public final void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
        int i = 0;
        SettingActivity settingActivity = this.settingActivity;
        if (response.isSuccessful()) {
            CountryResponse body = response.body();
            List<CountryResponse.Country> countries = body != null ? body.countries : null;
            // A null body, a null list or an empty list shows the empty-data dialog and returns
            // before the delete, so the stored countries stay as they were.
            if (countries == null || countries.isEmpty()) {
                Dialog myDialogEmptyData = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
                Button customButtonEmptyData = myDialogEmptyData.findViewById(R.id.customBtn);
                Button dismissButtonEmptyData = myDialogEmptyData.findViewById(R.id.dialogButtonOK);
                TextView errorTextEmptyData = myDialogEmptyData.findViewById(R.id.error_text);
                DialogUtils.setMessage(settingActivity, R.string.err_response_data, DialogUtils.configureWindow(myDialogEmptyData, -1, -2, false), " (API GetCountryLs)", errorTextEmptyData);
                customButtonEmptyData.setVisibility(View.GONE);
                myDialogEmptyData.show();
                dismissButtonEmptyData.setOnClickListener(new DismissClickListener(myDialogEmptyData, 11));
                return;
            }
            // Full replace: every country row is deleted, then each server row is inserted with
            // its fields in the order insertCountry takes them.
            settingActivity.dbHelper.getWritableDatabase().execSQL("DELETE FROM country");
            for (; i < countries.size(); i++) {
                settingActivity.dbHelper.insertCountry(countries.get(i).getId(), countries.get(i).getIso(), countries.get(i).getName(), countries.get(i).getNicename(), countries.get(i).getIso3(), countries.get(i).getNumcode(), countries.get(i).getPhonecode(), countries.get(i).getDeleteFlag());
            }
            // The province request is gated on the amphur version, not a province version. For
            // example, server amphur 4 against stored 3 fetches provinces, and
            // ProvinceListCallback makes the same comparison and then loads amphurs.
            if (this.amphurVersion > settingActivity.storedAmphurVersion) {
                // The province list request is built from the app key and system id; the remaining
                // five arguments are empty strings.
                ServiceLocator.getClient().create(ApiService.class)
                        .getProvinceList(settingActivity.appKey, settingActivity.systemCidx, "", "", "", "", "")
                        .enqueue(new ProvinceListCallback(settingActivity, this.locationRowId, this.provinceVersion, this.amphurVersion, this.subdistrictVersion));
            } else if (this.subdistrictVersion > settingActivity.storedSubdistrictVersion) {
                // Reached only when the amphur version is not newer but the sub-district version
                // is; the amphur load still runs and is given both versions.
                SettingActivity.loadAmphurs(settingActivity, this.locationRowId, this.amphurVersion, this.subdistrictVersion);
            } else if (settingActivity.userId.equals("") || settingActivity.systemCidx.equals("")) {
                settingActivity.progressDialog.dismiss();
            } else {
                SettingActivity.loadAgreement(settingActivity);
            }
        } else {
            Dialog myDialogServerError = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
            Button customButtonServerError = myDialogServerError.findViewById(R.id.customBtn);
            Button dismissButtonServerError = myDialogServerError.findViewById(R.id.dialogButtonOK);
            TextView errorTextServerError = myDialogServerError.findViewById(R.id.error_text);
            DialogUtils.setMessage(settingActivity, R.string.err_server, DialogUtils.configureWindow(myDialogServerError, -1, -2, false), " (API GetCountryLs)", errorTextServerError);
            customButtonServerError.setVisibility(View.GONE);
            myDialogServerError.show();
            dismissButtonServerError.setOnClickListener(new DismissClickListener(myDialogServerError, 12));
            try {
                // The error body is read only for the debug log; an IOException while reading it
                // is printed and otherwise ignored.
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    Log.d("Error", errorBody.string());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
