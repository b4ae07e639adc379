/*
 * Decides which location data to refresh after the version-location request made from
 * SettingActivity. On a non-empty reply it loads the locally stored version numbers from the
 * version_location table into the activity and compares them with the first server entry. It then
 * starts at most one download: the country list, the amphurs or the subdistricts. When nothing is
 * newer it continues with loadAgreement or dismisses the activity's progress dialog. Empty,
 * unsuccessful and failed replies show a confirm dialog whose ConfirmDialogClickListener resumes
 * that agreement-or-dismiss step once its button is pressed.
 */
package app.handlers;

import android.app.Dialog;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import com.renridor.SettingActivity;

import app.api.ApiService;
import app.api2.LocationVersionResponse;
import app.network.ServiceLocator;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SettingVersionCallback
        implements Callback<LocationVersionResponse> {
    public final SettingActivity activity;

    public SettingVersionCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<LocationVersionResponse> call, Throwable t) {
        // The activity's progress dialog stays open on this path; ConfirmDialogClickListener with
        // mode 2 later closes it or calls loadAgreement.
        call.cancel();

        Dialog dialog = new Dialog(this.activity);
        View leftBtn = DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        View rightBtn = dialog.findViewById(R.id.btn_cancel);
        TextView messageText = dialog.findViewById(R.id.txtMessage);
        DialogUtils.setMessage(this.activity, R.string.msg_cannot_connect,
                DialogUtils.configureWindow(dialog, -1, -2, false), " (API getVersionLocation)", messageText);
        leftBtn.setVisibility(View.GONE);
        dialog.show();
        rightBtn.setOnClickListener(new ConfirmDialogClickListener(this, dialog, 2));
    }

    @Override
    public final void onResponse(Call<LocationVersionResponse> call, Response<LocationVersionResponse> response) {
        boolean isSuccessful = response.isSuccessful();
        // Only HTTP 2xx replies enter this branch; any other status falls to the server-error
        // dialog with mode 1.
        if (isSuccessful) {
            LocationVersionResponse body = response.body();
            // A null body and an empty list both count as no data and reach the dialog with mode
            // 0.
            List<LocationVersionResponse.LocationVersion> items = body != null ? body.locationVersions : null;
            if (items != null && !items.isEmpty()) {
                // Every row is read, and each row overwrites versionLocationId to storedSubdistrictVersion, so the last row wins.
                // With no rows, the fields keep their previous values. Columns 0 to 3 must parse
                // as integers, or NumberFormatException is thrown.
                Cursor cursor = this.activity.dbHelper.getWritableDatabase().rawQuery("SELECT * FROM version_location", null);

                while (cursor.moveToNext()) {

                    this.activity.versionLocationId = Integer.parseInt(cursor.getString(0));
                    this.activity.storedProvinceVersion = Integer.parseInt(cursor.getString(1));
                    this.activity.storedAmphurVersion = Integer.parseInt(cursor.getString(2));

                    this.activity.storedSubdistrictVersion = Integer.parseInt(cursor.getString(3));
                }
                cursor.close();

                // An empty systemCidx skips all version comparisons and the agreement step and
                // goes straight to dismissing the progress dialog.
                if (!this.activity.systemCidx.equals("")) {
                    int locationRowId;
                    // The checks run in order: province, then amphur, then subdistricts. Only the
                    // first one found higher starts work, and each branch returns. For example,
                    // storedProvinceVersion 3 and server province "4" triggers the country list fetch,
                    // whatever the other two values are.
                    if (Integer.parseInt((items.get(0)).getProvince()) > this.activity.storedProvinceVersion) {
                        // The three server versions are parsed again and passed to
                        // CountryListCallback together with the local row id. A non-numeric value
                        // throws NumberFormatException before any request is sent.
                        locationRowId = this.activity.versionLocationId;
                        int provinceNum = Integer.parseInt((items.get(0)).getProvince());
                        int districtNum = Integer.parseInt((items.get(0)).getAmphur());
                        int subdistrictNum = Integer.parseInt((items.get(0)).getSubdistricts());
                        ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                        // The constructor takes the amphur number, row id, province number and
                        // subdistrict number, in that order.
                        apiService.getCountryList(this.activity.appKey, this.activity.systemCidx, "").enqueue(new CountryListCallback(this.activity, districtNum, locationRowId, provinceNum, subdistrictNum));
                        return;
                    } else if (Integer.parseInt((items.get(0)).getAmphur()) > this.activity.storedAmphurVersion) {
                        // The province version is current here, so only the amphur and subdistrict
                        // versions are passed on.
                        int rowId = this.activity.versionLocationId;
                        int districtNum = Integer.parseInt((items.get(0)).getAmphur());
                        int subdistrictNum = Integer.parseInt((items.get(0)).getSubdistricts());
                        SettingActivity.loadAmphurs(this.activity, rowId, districtNum, subdistrictNum);
                        return;
                    } else if (Integer.parseInt((items.get(0)).getSubdistricts()) > this.activity.storedSubdistrictVersion) {
                        // Only the subdistrict version is newer, so only that list is reloaded.
                        int subdistrictsNum = Integer.parseInt((items.get(0)).getSubdistricts());
                        locationRowId = this.activity.versionLocationId;
                        SettingActivity.loadSubDistricts(this.activity, locationRowId, subdistrictsNum);
                        return;
                    }

                    // Reached only when no server version exceeds the stored one. Equal values
                    // count as current: stored 4 and server "4" trigger no refresh.
                    if (!this.activity.userId.equals("") && !this.activity.systemCidx.equals("")) {
                        SettingActivity.loadAgreement(activity);
                        return;
                    }
                }
                // Reached when systemCidx is empty, or when every version is current but userId is
                // empty.
                activity.progressDialog.dismiss();
            } else {
                // The progress dialog stays open here too; mode 0 on the button decides what
                // happens next, and it tests userName rather than userId.
                Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                View leftBtn = dialog.findViewById(R.id.btn_success);
                Button rightBtn = dialog.findViewById(R.id.btn_cancel);
                TextView messageText = dialog.findViewById(R.id.txtMessage);
                DialogUtils.setMessage(this.activity, R.string.msg_no_data,
                        DialogUtils.configureWindow(dialog, -1, -2, false), " (API version location)", messageText);
                leftBtn.setVisibility(View.GONE);
                dialog.show();
                rightBtn.setOnClickListener(new ConfirmDialogClickListener(this, dialog, 0));
            }
        } else {
            // For a server error the button gets mode 1, which continues or dismisses on the same
            // userId check as a thrown failure.
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            View leftBtn = dialog.findViewById(R.id.btn_success);
            Button rightBtn = dialog.findViewById(R.id.btn_cancel);
            TextView errorText = dialog.findViewById(R.id.txtMessage);
            DialogUtils.setMessage(this.activity, R.string.msg_server_error,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API getVersionLocation)", errorText);
            leftBtn.setVisibility(View.GONE);
            dialog.show();
            rightBtn.setOnClickListener(new ConfirmDialogClickListener(this, dialog, 1));

            // The error body is only logged; an IOException while reading it is printed and does
            // not affect the dialog already shown.
            try {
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
