/*
 * Last location step for SettingActivity. A non-empty sub-district list clears and refills the
 * subdistricts table and records its version. The chain then continues to
 * SettingActivity.loadAgreement only when userId and systemCidx are both non-empty; otherwise the
 * progress dialog is closed. Every other outcome stops with a message dialog: connection_error
 * from onFailure, no_data_found for a null body or empty list, and error_message for a non-2xx
 * status, each closed by a DismissClickListener numbered 22, 20 or 21.
 */
package app.handlers;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.SettingActivity;

import okhttp3.ResponseBody;
import app.api2.SubDistrictResponse;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the sub-district list result for SettingActivity. It replaces the local subdistricts
 * table, records locationRowId and subdistrictVersion as the new version, and then either loads the profile or
 * ends the chain.
 */
public final class SubDistrictCallback implements Callback<SubDistrictResponse> {

    public final SettingActivity activity;
    /**
     * Stored as the first value of the version update, next to subdistrictVersion; neither field
     * changes after construction.
     */
    public final int locationRowId;
    public final int subdistrictVersion;

    public SubDistrictCallback(SettingActivity activity, int locationRowId, int subdistrictVersion) {
        this.activity = activity;
        this.locationRowId = locationRowId;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public void onFailure(Call<SubDistrictResponse> call, Throwable t) {
        // Transport failure: the call is cancelled and a connection_error dialog is shown, with no
        // database changes.
        call.cancel();
        Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
        Button btnMail = dialog.findViewById(R.id.buttonMail);
        Button btnClose = dialog.findViewById(R.id.buttonClose);
        TextView messageView = dialog.findViewById(R.id.messageDialog);
        DialogUtils.setMessage(activity, R.string.connection_error, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetSubDistrictLs)", messageView);
        btnMail.setVisibility(View.GONE);
        dialog.show();
        btnClose.setOnClickListener(new DismissClickListener(dialog, 22));
    }

    @Override
    public void onResponse(Call<SubDistrictResponse> call, Response<SubDistrictResponse> response) {
        // When response.isSuccessful() is false, the dialog shows error_message and the text of response.errorBody()
        // is logged.
        if (response.isSuccessful()) {
            SubDistrictResponse body = response.body();
            List<SubDistrictResponse.SubDistrict> subDistricts;
            if (body != null) {
                subDistricts = body.subDistricts;
            } else {
                subDistricts = null;
            }
            // A null body, a null list and an empty list all go to the no_data_found dialog below.
            if (subDistricts != null && !subDistricts.isEmpty()) {

                //Save Sub Districts from Response to Local Database
                SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
                // Emptying first means the table ends up holding only this response's
                // sub-districts.
                db.execSQL("DELETE FROM subdistricts");
                for (int i = 0; i < subDistricts.size(); i++) {
                    // Each row carries id, code, Thai and English names, latitude, longitude,
                    // parent amphur index, zip code and delete flag, in response order.
                    activity.dbHelper.insertSubdistrict(subDistricts.get(i).getSubId(),
                                    subDistricts.get(i).getCode(),
                                    subDistricts.get(i).getSubName(),
                                    subDistricts.get(i).getSubNameEn(),
                                    subDistricts.get(i).getLatitude(),
                                    subDistricts.get(i).getLongitude(),
                                    subDistricts.get(i).getAmphurIndex(),
                                    subDistricts.get(i).getZipCode(),
                                    subDistricts.get(i).getDeleteFlag());
                }
                // The version is written only after every row has been inserted. Both ids are
                // stored as text in the order locationRowId, subdistrictVersion.
                activity.dbHelper.updateVersionSubdistricts(String.valueOf(locationRowId), String.valueOf(subdistrictVersion));

                // Both ids must be non-empty; equals("") throws NullPointerException if userId or
                // systemCidx is null.
                if (!activity.userId.equals("") && !activity.systemCidx.equals("")) {
                    SettingActivity.loadAgreement(activity);
                } else {
                    // Nothing further is requested, so closing the progress dialog ends the
                    // loading.
                    activity.progressDialog.dismiss();
                }

            } else {
                // The subdistricts table and its version are left as they were on this path.
                Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
                Button btnMail = dialog.findViewById(R.id.buttonMail);
                Button btnClose = dialog.findViewById(R.id.buttonClose);
                TextView messageView = dialog.findViewById(R.id.messageDialog);
                DialogUtils.setMessage(activity, R.string.no_data_found, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetSubDistrictLs)", messageView);
                btnMail.setVisibility(View.GONE);
                dialog.show();
                btnClose.setOnClickListener(new DismissClickListener(dialog, 20));
            }
        } else {
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
            Button btnMail = dialog.findViewById(R.id.buttonMail);
            Button btnClose = dialog.findViewById(R.id.buttonClose);
            TextView messageView = dialog.findViewById(R.id.messageDialog);
            DialogUtils.setMessage(activity, R.string.error_message, DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetSubDistrictLs)", messageView);
            btnMail.setVisibility(View.GONE);
            dialog.show();
            btnClose.setOnClickListener(new DismissClickListener(dialog, 21));

            // errorBody().string() reads the stream and can throw IOException, which is only
            // printed since the dialog is already shown.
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
