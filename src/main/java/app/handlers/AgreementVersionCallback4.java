/*
 * Handles the reply to the agreement version request made from the login screen. A failed call, an
 * unsuccessful HTTP status, or a missing or empty agreement list each shows an error dialog with
 * only its dismiss button and ends the handling there. Otherwise it reads the locally stored
 * version into the activity's storedAgreementVersion and inserts the first agreement from the
 * server when its version is higher. It then calls LoginActivity.loadEnglishAgreement, so the next
 * step runs whether or not a row was inserted.
 */
package app.handlers;

import android.app.Dialog;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api2.AgreementResponse;
import app.util.DialogUtils;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import com.renridor.LoginActivity;
import com.renridor.R;

import java.io.IOException;
import java.util.List;

public final class AgreementVersionCallback4 implements Callback<AgreementResponse> {

    /**
     * The login activity supplies the progress dialog, database helper and storedAgreementVersion
     * that this callback reads and writes.
     */
    private final LoginActivity activity;

    public AgreementVersionCallback4(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<AgreementResponse> call, Throwable throwable) {
        call.cancel();

        // The activity's progress dialog is handed to createDialog along with the error layout,
        // and btnYes is hidden below so btnNo is the only way to close the dialog.
        Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
        Button positiveButton = dialog.findViewById(R.id.btnYes);
        Button negativeButton = dialog.findViewById(R.id.btnNo);
        TextView messageView = dialog.findViewById(R.id.declaration_message);

        // The message joins the no-connection string with a suffix naming the API, so the user can
        // tell which request in the chain failed.
        DialogUtils.setMessage(activity, R.string.information_no_connection,
                DialogUtils.configureWindow(dialog, -1, -2, false), " (API getAgreementVersionLs)", messageView);
        positiveButton.setVisibility(View.GONE);
        dialog.show();

        negativeButton.setOnClickListener(new DismissClickListener2(dialog, 26));
    }

    @Override
    public void onResponse(Call<AgreementResponse> call, Response<AgreementResponse> response) {
        List<AgreementResponse.Agreement> agreements = null;

        // A non-2xx status gets the error-response message, and the error body is logged at debug
        // level; an IOException while reading that body is only printed, because the dialog is
        // already showing.
        if (!response.isSuccessful()) {
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            TextView tvMessage = dialog.findViewById(R.id.declaration_message);

            DialogUtils.setMessage(activity, R.string.information_error_response,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API getAgreementVersionLs)", tvMessage);
            btnYes.setVisibility(View.GONE);
            dialog.show();

            btnNo.setOnClickListener(new DismissClickListener2(dialog, 28));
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

        // A successful status with a null body falls through to the same no-data dialog as an
        // empty list.
        AgreementResponse body = response.body();
        if (body != null) {
            agreements = body.agreements;
        }

        if (agreements == null || agreements.isEmpty()) {
            Dialog dialog = DialogUtils.createDialog(activity.progressDialog, activity, 1, R.layout.custom_error_message);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            TextView tvMessage = dialog.findViewById(R.id.declaration_message);

            DialogUtils.setMessage(activity, R.string.information_no_data,
                    DialogUtils.configureWindow(dialog, -1, -2, false), " (API getAgreementVersionLs)", tvMessage);
            btnYes.setVisibility(View.GONE);
            dialog.show();

            btnNo.setOnClickListener(new DismissClickListener2(dialog, 27));
            return;
        }

        // The last row with a non-null second column wins. With no such row, storedAgreementVersion keeps
        // whatever value it already had.
        Cursor cursor = activity.dbHelper.queryAgreements("0");
        while (cursor.moveToNext()) {
            if (cursor.getString(1) != null) {
                activity.storedAgreementVersion = Integer.parseInt(cursor.getString(1));
            }
        }
        cursor.close();

        // Only the first agreement is compared, and both sides are parsed as integers, so a
        // non-numeric version throws NumberFormatException. With server "4" and stored 3 the row
        // is inserted; with server "3" and stored 3 nothing is written.
        if (Integer.parseInt(agreements.get(0).getVersion()) > activity.storedAgreementVersion) {
            activity.dbHelper.insertAgreement(
                    agreements.get(0).getVersion(),
                    agreements.get(0).getFileName(),
                    "0",
                    agreements.get(0).getText());
        }

        // Reached on both the insert path and the no-insert path.
        LoginActivity.loadEnglishAgreement(activity);
    }
}
