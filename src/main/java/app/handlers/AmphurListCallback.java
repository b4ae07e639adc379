/*
 * Handles the reply to the amphur list request made during the settings sync. A non-empty list
 * replaces every row of the local amphur table and records the new amphur version against the
 * location row. The sync then moves on, chosen from versions held in SettingActivity:
 * sub-districts load next if the server's sub-district version is newer. Otherwise the agreement
 * loads when both user id and system id are set, and otherwise the progress dialog is just closed.
 * Connection failures, empty data and HTTP errors each show the shared error layout with their own
 * message and dismiss code.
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
import okhttp3.ResponseBody;
import app.api2.AmphurResponse;
import app.util.DialogUtils;

import com.renridor.R;
import com.renridor.SettingActivity;

import java.io.IOException;
import java.util.List;

public final class AmphurListCallback implements Callback<AmphurResponse> {
    /**
     * Server-side versions and the location row id, handed in by the caller; they are compared
     * against SettingActivity's stored versions to pick the next request.
     */
    public final int subdistrictVersion;
    public final int locationRowId;
    public final int amphurVersion;
    public final SettingActivity settingActivity;

    public AmphurListCallback(SettingActivity settingActivity, int locationRowId, int amphurVersion, int subdistrictVersion) {
        this.settingActivity = settingActivity;
        this.locationRowId = locationRowId;
        this.amphurVersion = amphurVersion;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public final void onFailure(Call<AmphurResponse> call, Throwable t) {
        // Connection or processing failure: the call is cancelled and an error dialog is shown
        // with only the OK button, because the custom button is hidden below.
        call.cancel();
        SettingActivity settingActivity = this.settingActivity;
        Dialog myDialog = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
        Button customButton = myDialog.findViewById(R.id.customBtn);
        Button dismissButton = myDialog.findViewById(R.id.dialogButtonOK);
        TextView errorText = myDialog.findViewById(R.id.error_text);
        // The error text comes from a string resource, and the request label is passed along so
        // the dialog identifies this request.
        DialogUtils.setMessage(settingActivity, R.string.err_connect, DialogUtils.configureWindow(myDialog, -1, -2, false), " (API GetAmphurLs)", errorText);
        customButton.setVisibility(View.GONE);
        myDialog.show();
        dismissButton.setOnClickListener(new DismissClickListener(myDialog, 19));
    }

    @Override
    public final void onResponse(Call<AmphurResponse> call, Response<AmphurResponse> response) {
        int i = 0;
        SettingActivity settingActivity = this.settingActivity;
        if (response.isSuccessful()) {
            AmphurResponse body = response.body();
            List<AmphurResponse.Amphur> amphurs = body != null ? body.amphurs : null;

            // A null body, a null list and an empty list all take the empty-data branch, so the
            // existing amphur rows are deleted only when replacement rows are in hand.
            if (amphurs != null && !amphurs.isEmpty()) {
                // The whole table is cleared rather than merged, so rows missing from the new list
                // do not survive; each server row is then inserted as given, delete flag included.
                settingActivity.dbHelper.getWritableDatabase().execSQL("DELETE FROM amphur");
                for (; i < amphurs.size(); i++) {
                    settingActivity.dbHelper.insertAmphur(amphurs.get(i).getAidx(), amphurs.get(i).getPidx(), amphurs.get(i).getCode(), amphurs.get(i).getAmphurName(), amphurs.get(i).getAmphurNameEn(), amphurs.get(i).getDeleteFlag());
                }
                // The version is written only after every row is inserted, so the recorded version
                // matches the new table contents; both values are passed as strings.
                settingActivity.dbHelper.updateVersionAmphur(String.valueOf(this.locationRowId), String.valueOf(this.amphurVersion));
                int subdistrictVersion = this.subdistrictVersion;
                // The comparison is strictly greater: server 7 against stored 6 loads
                // sub-districts for the same location row, while 6 against 6 skips to the user id
                // check.
                if (subdistrictVersion > settingActivity.storedSubdistrictVersion) {
                    SettingActivity.loadSubDistricts(settingActivity, this.locationRowId, subdistrictVersion);
                } else if (settingActivity.userId.equals("") || settingActivity.systemCidx.equals("")) {
                    settingActivity.progressDialog.dismiss();
                } else {
                    SettingActivity.loadAgreement(settingActivity);
                }
            } else {
                Dialog myDialogEmptyData = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
                Button customButtonEmptyData = myDialogEmptyData.findViewById(R.id.customBtn);
                Button dismissButtonEmptyData = myDialogEmptyData.findViewById(R.id.dialogButtonOK);
                TextView errorTextEmptyData = myDialogEmptyData.findViewById(R.id.error_text);
                DialogUtils.setMessage(settingActivity, R.string.err_response_data, DialogUtils.configureWindow(myDialogEmptyData, -1, -2, false), " (API GetAmphurLs)", errorTextEmptyData);
                customButtonEmptyData.setVisibility(View.GONE);
                myDialogEmptyData.show();
                dismissButtonEmptyData.setOnClickListener(new DismissClickListener(myDialogEmptyData, 17));
            }
        } else {
            Dialog myDialogServerError = DialogUtils.createDialog(settingActivity.progressDialog, settingActivity, 1, R.layout.alert_error_custom);
            Button customButtonServerError = myDialogServerError.findViewById(R.id.customBtn);
            Button dismissButtonServerError = myDialogServerError.findViewById(R.id.dialogButtonOK);
            TextView errorTextServerError = myDialogServerError.findViewById(R.id.error_text);
            DialogUtils.setMessage(settingActivity, R.string.err_server, DialogUtils.configureWindow(myDialogServerError, -1, -2, false), " (API GetAmphurLs)", errorTextServerError);
            customButtonServerError.setVisibility(View.GONE);
            myDialogServerError.show();
            dismissButtonServerError.setOnClickListener(new DismissClickListener(myDialogServerError, 18));
            try {
                // isSuccessful is false for any status outside 200–299. The error body is read as
                // a string only for the debug log, and an IOException while reading it is just
                // printed.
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
