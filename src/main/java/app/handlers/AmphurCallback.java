/*
 * Handles the amphur list reply within the login screen's location download chain. A failed call,
 * an unsuccessful status, or a missing or empty list shows an error dialog and stops the chain. On
 * success it replaces the whole amphur table with the received rows and records amphurVersion
 * against locationRowId. It then either continues to loadSubDistricts or, when the stored
 * subdistrict version is already current, ends the chain by calling loadAgreement or by dismissing
 * the progress dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api2.AmphurResponse;
import app.util.DialogUtils;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import com.renridor.LoginActivity;
import com.renridor.R;

import java.io.IOException;
import java.util.List;

public final class AmphurCallback implements Callback<AmphurResponse> {

    private final LoginActivity activity;
    /**
     * Row identifier of the version record; it goes to updateVersionAmphur and is passed on to
     * loadSubDistricts.
     */
    private final int locationRowId;
    /**
     * Written as the new stored amphur version once the table has been refilled.
     */
    private final int amphurVersion;
    /**
     * Server-side subdistrict version; it is compared with activity.storedSubdistrictVersion and
     * passed on to the subdistrict load.
     */
    private final int subdistrictVersion;

    public AmphurCallback(LoginActivity activity, int locationRowId, int amphurVersion, int subdistrictVersion) {
        this.activity = activity;
        this.locationRowId = locationRowId;
        this.amphurVersion = amphurVersion;
        this.subdistrictVersion = subdistrictVersion;
    }

    @Override
    public void onFailure(Call<AmphurResponse> call, Throwable throwable) {
        call.cancel();

        // The error dialog is built around the activity's progress dialog, and btnYes is hidden so
        // only btnNo closes it.
        Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
        Button positiveButton = dialog.findViewById(R.id.btnYes);
        Button negativeButton = dialog.findViewById(R.id.btnNo);
        TextView messageView = dialog.findViewById(R.id.declaration_message);

        DialogUtils.setMessage(activity, R.string.information_no_connection,
                DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetAmphurLs)", messageView);
        positiveButton.setVisibility(View.GONE);
        dialog.show();

        negativeButton.setOnClickListener(new DismissClickListener2(dialog, 22));
    }

    @Override
    public void onResponse(Call<AmphurResponse> call, Response<AmphurResponse> response) {
        List<AmphurResponse.Amphur> amphurs = null;

        // On a non-2xx status the amphur table and version record are left untouched; the error
        // body is only logged at debug level.
        if (!response.isSuccessful()) {
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            TextView tvMessage = dialog.findViewById(R.id.declaration_message);

            DialogUtils.setMessage(activity, R.string.information_error_response,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetAmphurLs)", tvMessage);
            btnYes.setVisibility(View.GONE);
            dialog.show();

            btnNo.setOnClickListener(new DismissClickListener2(dialog, 21));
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

        // A null body is handled the same way as an empty list.
        AmphurResponse body = response.body();
        if (body != null) {
            amphurs = body.amphurs;
        }

        // Returning here leaves the old amphur rows and the old version in place.
        if (amphurs == null || amphurs.isEmpty()) {
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            TextView tvMessage = dialog.findViewById(R.id.declaration_message);

            DialogUtils.setMessage(activity, R.string.information_no_data,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API GetAmphurLs)", tvMessage);
            btnYes.setVisibility(View.GONE);
            dialog.show();

            btnNo.setOnClickListener(new DismissClickListener2(dialog, 20));
            return;
        }

        SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
        // Every existing row is deleted first, so amphurs the server no longer returns do not
        // remain in the table.
        db.execSQL("DELETE FROM amphur");
        for (int i = 0; i < amphurs.size(); i++) {
            String id = amphurs.get(i).getAidx();
            String pidx = amphurs.get(i).getPidx();
            String code = amphurs.get(i).getCode();
            String name = amphurs.get(i).getAmphurName();
            String nameEn = amphurs.get(i).getAmphurNameEn();
            String deleteFlag = amphurs.get(i).getDeleteFlag();
            // Each item is stored field by field as received, deleteFlag included; flagged rows
            // are stored rather than skipped.
            activity.dbHelper.insertAmphur(id, pidx, code, name, nameEn, deleteFlag);
        }

        // The version is written only after all inserts, so if an insert throws, the stored amphur
        // version is not advanced.
        activity.dbHelper.updateVersionAmphur(String.valueOf(locationRowId), String.valueOf(amphurVersion));
        // When storedSubdistrictVersion has reached subdistrictVersion the chain stops here. For example, storedSubdistrictVersion 5
        // and subdistrictVersion 5 stop it, while storedSubdistrictVersion 3 goes on to loadSubDistricts.
        if (activity.storedSubdistrictVersion >= subdistrictVersion) {
            // Account status is loaded only when both uidx and systemCidx are non-empty.
            // Otherwise the progress dialog is just closed.
            if (activity.uidx.equals("") || activity.systemCidx.equals("")) {
                activity.progressDialog.dismiss();
            } else {
                LoginActivity.loadAgreement(activity);
            }
            return;
        }

        // The chain continues with the same locationRowId and the server's subdistrict version.
        LoginActivity.loadSubDistricts(activity, locationRowId, subdistrictVersion);
    }
}
