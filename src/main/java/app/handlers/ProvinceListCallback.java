/*
 * Handles the reply to the province list request sent from CountryListCallback. A non-empty list
 * replaces all local province rows and stores the new province version for the location row. The
 * chain then continues to amphurs, to sub-districts or to the agreement, or it just closes the
 * progress dialog. The choice comes from comparing the carried server versions with the ones
 * SettingActivity holds. Empty data, HTTP errors and connection failures each show the shared
 * error layout with a request label and their own dismiss code.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api2.ProvinceResponse;
import app.util.DialogUtils;

import com.renridor.R;
import com.renridor.SettingActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProvinceListCallback implements Callback<ProvinceResponse> {
    /**
     * Server versions and the location row id carried from CountryListCallback; provinceVersion is
     * stored after the insert, and the others pick the next step.
     */
    public final int provinceVersion;
    public final int locationRowId;
    public final int amphurVersion;
    public final int subdistrictVersion;
    public final SettingActivity settingActivity;

    /**
     * Here locationRowId comes before provinceVersion, unlike CountryListCallback's constructor; a
     * swapped pair of ints would compile silently.
     */
    public ProvinceListCallback(SettingActivity settingActivity, int locationRowId, int provinceVersion, int amphurVersion, int subdistrictVersion) {
        this.settingActivity = settingActivity;
        this.locationRowId = locationRowId;
        this.provinceVersion = provinceVersion;
        this.amphurVersion = amphurVersion;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public final void onFailure(Call<ProvinceResponse> call, Throwable t) {
        // On failure the call is cancelled and the connection-error dialog is shown with only its
        // OK button visible.
        call.cancel();
        SettingActivity settingActivity = this.settingActivity;
        Dialog myDialog = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
        Button customButton = myDialog.findViewById(R.id.customBtn);
        Button dismissButton = myDialog.findViewById(R.id.dialogButtonOK);
        TextView errorText = myDialog.findViewById(R.id.error_text);
        DialogUtils.setMessage(settingActivity, R.string.err_connect, DialogUtils.configureWindow(myDialog, -1, -2, false), " (API GetProvinceLs)", errorText);
        customButton.setVisibility(View.GONE);
        myDialog.show();
        dismissButton.setOnClickListener(new DismissClickListener(myDialog, 16));
    }

    @Override
    public final void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {
        int i = 0;
        SettingActivity settingActivity = this.settingActivity;
        if (response.isSuccessful()) {
            ProvinceResponse body = response.body();
            List<ProvinceResponse.Province> provinces = body != null ? body.provinces : null;
            // A null body or an empty list returns before the delete, so the existing province
            // rows are kept.
            if (provinces == null || provinces.isEmpty()) {
                Dialog myDialogEmptyData = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
                Button customButtonEmptyData = myDialogEmptyData.findViewById(R.id.customBtn);
                Button dismissButtonEmptyData = myDialogEmptyData.findViewById(R.id.dialogButtonOK);
                TextView errorTextEmptyData = myDialogEmptyData.findViewById(R.id.error_text);
                DialogUtils.setMessage(settingActivity, R.string.err_response_data, DialogUtils.configureWindow(myDialogEmptyData, -1, -2, false), " (API GetProvinceLs)", errorTextEmptyData);
                customButtonEmptyData.setVisibility(View.GONE);
                myDialogEmptyData.show();
                dismissButtonEmptyData.setOnClickListener(new DismissClickListener(myDialogEmptyData, 14));
                return;
            }
            // Full replace: every province is deleted, then each server row is inserted in the
            // argument order insertProvince expects.
            settingActivity.dbHelper.getWritableDatabase().execSQL("DELETE FROM province");
            for (; i < provinces.size(); i++) {
                settingActivity.dbHelper.insertProvince(provinces.get(i).getProvinceIndex(), provinces.get(i).getCountryIndex(), provinces.get(i).getProvinceName(), provinces.get(i).getDeleteFlag(), provinces.get(i).getCode(), provinces.get(i).getProvinceNameEn(), provinces.get(i).getGeographyId());
            }
            // The new version is recorded only after all rows are written, and it is keyed by the
            // location row id; both values are passed as strings.
            settingActivity.dbHelper.updateVersionProvince(String.valueOf(this.locationRowId), String.valueOf(this.provinceVersion));
            int amphurVersion = this.amphurVersion;
            int locationRowId = this.locationRowId;
            // Amphurs are checked first. For example, server amphur 5 against stored 4 loads
            // amphurs and carries the sub-district version along. With amphurs current and
            // sub-districts at 9 against 8, sub-districts load directly.
            if (amphurVersion > settingActivity.storedAmphurVersion) {
                SettingActivity.loadAmphurs(settingActivity, locationRowId, amphurVersion, this.subdistrictVersion);
            } else if (this.subdistrictVersion > settingActivity.storedSubdistrictVersion) {
                SettingActivity.loadSubDistricts(settingActivity, locationRowId, this.subdistrictVersion);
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
            DialogUtils.setMessage(settingActivity, R.string.err_server, DialogUtils.configureWindow(myDialogServerError, -1, -2, false), " (API GetProvinceLs)", errorTextServerError);
            customButtonServerError.setVisibility(View.GONE);
            myDialogServerError.show();
            dismissButtonServerError.setOnClickListener(new DismissClickListener(myDialogServerError, 15));
            try {
                // The error body is read for the debug log only; a read failure is printed.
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
