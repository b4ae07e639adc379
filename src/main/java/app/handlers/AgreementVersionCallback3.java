/*
 * Handles the agreement version result for SettingActivity. On a successful, non-empty list it
 * reads the stored agreement version from the local database through dbHelper.queryAgreements("0")
 * and compares it with the first agreement in the response. It stores that agreement when the
 * versions differ and then calls SettingActivity.loadEnglishAgreement. Connection failures, empty
 * results and non-2xx responses each show a message dialog built the same way, with the mail
 * button hidden and a DismissClickListener numbered 23, 24 or 25 on the close button. The
 * activity's storedAgreementVersion field is read and written here, so its value carries over
 * between calls.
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

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import app.api2.AgreementResponse;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

/**
 * Retrofit calls exactly one of onFailure or onResponse for each enqueued call.
 */
public final class AgreementVersionCallback3 implements Callback<AgreementResponse> {

    /**
     * Supplies progressDialog, dbHelper, storedAgreementVersion and userId, which this callback
     * reads and in one case updates.
     */
    public final SettingActivity activity;

    public AgreementVersionCallback3(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AgreementResponse> call, Throwable t) {
        // onFailure covers transport problems such as no connection, and no HTTP status is
        // available here; the call is cancelled before the error dialog is built.
        call.cancel();
        Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
        Button btnMail = dialog.findViewById(R.id.buttonMail);
        Button btnClose = dialog.findViewById(R.id.buttonClose);
        TextView messageView = dialog.findViewById(R.id.messageDialog);
        // The same message setup is repeated in every error path of this class, differing only in
        // the string resource and the listener number.
        DialogUtils.setMessage(activity, R.string.connection_error, DialogUtils.configureWindow(dialog, -1, -2, false), " (API getAgreementVersionLs)", messageView);
        btnMail.setVisibility(View.GONE);
        dialog.show();
        // The listener is attached after show(); until then the close button has no action.
        btnClose.setOnClickListener(new DismissClickListener(dialog, 23));
    }

    @Override
    public void onResponse(Call<AgreementResponse> call, Response<AgreementResponse> response) {
        // isSuccessful() is true only for HTTP status codes 200 to 299, so any other status goes
        // to the error_message branch at the end.
        if (response.isSuccessful()) {
            AgreementResponse body = response.body();
            List<AgreementResponse.Agreement> agreements;
            if (body != null) {
                agreements = body.agreements;
            } else {
                agreements = null;
            }
            if (agreements != null && !agreements.isEmpty()) {
                // storedVersion only tests each row; the value that is kept lives in
                // activity.storedAgreementVersion.
                String storedVersion = null;
                // activity.storedAgreementVersion ends up with column 1 of the last row whose value is
                // non-null. If no row has one, it keeps its previous value.
                Cursor cursor = activity.dbHelper.queryAgreements("0");
                while (cursor.moveToNext()) {
                    storedVersion = cursor.getString(1);
                    if (storedVersion != null) {
                        activity.storedAgreementVersion = cursor.getString(1);
                    }
                }
                // The cursor is closed before the comparison, because only storedAgreementVersion
                // is needed from here on.
                cursor.close();

                // Only the first agreement is compared. A null storedAgreementVersion makes the check false,
                // so the agreement is stored. A null version from the response throws
                // NullPointerException.
                boolean sameVersion = agreements.get(0).getVersion().equals(activity.storedAgreementVersion);
                if (sameVersion) {
                    // With an unchanged version and an empty userId, the method ends here and
                    // loadEnglishAgreement is not called.
                    if (activity.userId.equals("")) {
                        return;
                    }
                } else {
                    // The "0" passed here matches the key used in queryAgreements above; version,
                    // file name and text all come from the first agreement only.
                    activity.dbHelper.insertAgreement(agreements.get(0).getVersion(), agreements.get(0).getFileName(), "0", agreements.get(0).getText());
                }
                // Reached either after a changed version was stored, or when the version matched
                // and userId is non-empty.
                SettingActivity.loadEnglishAgreement(activity);
            } else {
                // A null body, a null list and an empty list all end here, and the database is
                // left untouched.
                Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
                Button btnMail = dialog.findViewById(R.id.buttonMail);
                Button btnClose = dialog.findViewById(R.id.buttonClose);
                TextView messageView = dialog.findViewById(R.id.messageDialog);
                DialogUtils.setMessage(activity, R.string.no_data_found, DialogUtils.configureWindow(dialog, -1, -2, false), " (API getAgreementVersionLs)", messageView);
                btnMail.setVisibility(View.GONE);
                dialog.show();
                btnClose.setOnClickListener(new DismissClickListener(dialog, 24));
            }
        } else {
            // Non-2xx response: the error_message dialog is shown first, then the error body is
            // logged.
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.dialog_message);
            Button btnMail = dialog.findViewById(R.id.buttonMail);
            Button btnClose = dialog.findViewById(R.id.buttonClose);
            TextView messageView = dialog.findViewById(R.id.messageDialog);
            DialogUtils.setMessage(activity, R.string.error_message, DialogUtils.configureWindow(dialog, -1, -2, false), " (API getAgreementVersionLs)", messageView);
            btnMail.setVisibility(View.GONE);
            dialog.show();
            btnClose.setOnClickListener(new DismissClickListener(dialog, 25));

            // Reading errorBody().string() consumes the body stream and can throw IOException,
            // which is only printed because the dialog is already up.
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
