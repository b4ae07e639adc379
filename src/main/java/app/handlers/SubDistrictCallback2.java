/*
 * Handles the subdistrict list reply, the last download step of the login screen's location chain.
 * A failed call, an unsuccessful status, or a missing or empty list shows an error dialog with
 * only its dismiss button and stops the chain. On success it replaces the whole subdistrict table,
 * records subdistrictVersion against locationRowId, and then either calls
 * LoginActivity.loadAgreement or dismisses the progress dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api2.SubDistrictResponse;
import app.util.DialogUtils;

import com.renridor.LoginActivity;
import com.renridor.R;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubDistrictCallback2 implements Callback<SubDistrictResponse> {

    private final LoginActivity activity;
    /**
     * Row identifier of the version record that updateVersionSubdistricts writes.
     */
    private final int locationRowId;
    /**
     * Saved as the stored subdistrict version after the table has been refilled.
     */
    private final int subdistrictVersion;

    public SubDistrictCallback2(LoginActivity activity, int locationRowId, int subdistrictVersion) {
        this.activity = activity;
        this.locationRowId = locationRowId;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public void onFailure(Call<SubDistrictResponse> call, Throwable throwable) {
        call.cancel();

        // The dialog is built around the activity's progress dialog, and btnYes is hidden so btnNo
        // is the only button left.
        Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
        Button positiveButton = dialog.findViewById(R.id.btnYes);
        Button negativeButton = dialog.findViewById(R.id.btnNo);
        TextView messageView = dialog.findViewById(R.id.declaration_message);

        DialogUtils.setMessage(activity, R.string.information_no_connection,
                DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetSubDistrictLs)", messageView);
        positiveButton.setVisibility(View.GONE);
        dialog.show();

        negativeButton.setOnClickListener(new DismissClickListener2(dialog, 23));
    }

    @Override
    public void onResponse(Call<SubDistrictResponse> call, Response<SubDistrictResponse> response) {
        List<SubDistrictResponse.SubDistrict> subDistricts = null;

        // A non-2xx status leaves the subdistrict table and its version unchanged; the error body,
        // when present, is logged at debug level.
        if (!response.isSuccessful()) {
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            TextView tvMessage = dialog.findViewById(R.id.declaration_message);

            DialogUtils.setMessage(activity, R.string.information_error_response,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetSubDistrictLs)", tvMessage);
            btnYes.setVisibility(View.GONE);
            dialog.show();

            btnNo.setOnClickListener(new DismissClickListener2(dialog, 25));
            try {
                ResponseBody error = response.errorBody();
                if (error != null) {
                    Log.d("Error", error.string());
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            return;
        }

        // A null body takes the same no-data path as an empty list.
        SubDistrictResponse body = response.body();
        if (body != null) {
            subDistricts = body.subDistricts;
        }

        // Returning here keeps the previously stored subdistricts and version.
        if (subDistricts == null || subDistricts.isEmpty()) {
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            TextView tvMessage = dialog.findViewById(R.id.declaration_message);

            DialogUtils.setMessage(activity, R.string.information_no_data,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetSubDistrictLs)", tvMessage);
            btnYes.setVisibility(View.GONE);
            dialog.show();

            btnNo.setOnClickListener(new DismissClickListener2(dialog, 24));
            return;
        }

        SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
        // The table is emptied before inserting, so subdistricts missing from the reply do not
        // remain.
        db.execSQL("DELETE FROM subdistricts");
        for (int i = 0; i < subDistricts.size(); i++) {
            String subId = subDistricts.get(i).getSubId();
            String code = subDistricts.get(i).getCode();
            String subName = subDistricts.get(i).getSubName();
            String subNameEn = subDistricts.get(i).getSubNameEn();
            String latitude = subDistricts.get(i).getLatitude();
            String longitude = subDistricts.get(i).getLongitude();
            String amphur = subDistricts.get(i).getAmphurIndex();
            String zipCode = subDistricts.get(i).getZipCode();
            String deleteFlag = subDistricts.get(i).getDeleteFlag();
            // Each row stores its own amphur index from the response. locationRowId is used only for
            // the version record below.
            activity.dbHelper.insertSubdistrict(subId, code, subName, subNameEn, latitude, longitude, amphur, zipCode, deleteFlag);
        }

        // The version is written only after every insert, so a throwing insert leaves the stored
        // subdistrict version where it was.
        activity.dbHelper.updateVersionSubdistricts(String.valueOf(locationRowId), String.valueOf(subdistrictVersion));
        // Only systemCidx is checked here. An empty value just closes the progress dialog, and any
        // other value goes on to account status.
        if (activity.systemCidx.equals("")) {
            activity.progressDialog.dismiss();
        } else {
            LoginActivity.loadAgreement(activity);
        }
    }
}
