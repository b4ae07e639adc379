/*
 * Handles the transaction list reply for the results screen. Every path dismisses the progress
 * dialog that was passed in. A failed call or a non-2xx status shows an error dialog with an OK
 * button, and a missing or empty list clears the results view. Otherwise it builds a
 * TransectionAdapter from the bills together with the activity's product type, transaction type
 * and date range.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.api2.BillResponse;
import app.util.DialogUtils;
import app.transaction.TransectionAdapter;

import com.renridor.R;
import com.renridor.TransectionResultsActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransectionCallback implements Callback<BillResponse> {

    private final TransectionResultsActivity activity;
    /**
     * Owned by the caller; this callback only dismisses it.
     */
    private final ProgressDialog progressDialog;

    public TransectionCallback(TransectionResultsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<BillResponse> call, Throwable throwable) {
        // The progress dialog is closed before the error dialog is built, so both are never shown
        // together.
        this.progressDialog.dismiss();
        call.cancel();

        Dialog dialog = new Dialog(this.activity);
        // setupDialog returns the view with the btnYes id, cast here to a Button.
        Button positiveButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.custom_error_message, R.id.btnYes);
        Button negativeButton = dialog.findViewById(R.id.btnNo);
        TextView message = dialog.findViewById(R.id.declaration_message);

        message.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                .append(this.activity.getResources().getString(R.string.information_no_connection))
                .append(" (API getTransectionLs4Mobile)")
                .toString());
        positiveButton.setVisibility(View.GONE);
        // Unlike the login callbacks, the dismiss button's label is set to OK here.
        negativeButton.setText(this.activity.getResources().getString(R.string.action_ok));
        dialog.show();

        negativeButton.setOnClickListener(new DismissClickListener(dialog, 27));
    }

    @Override
    public void onResponse(Call<BillResponse> call, Response<BillResponse> response) {
        List<BillResponse.BillItem> bills = null;

        if (!response.isSuccessful()) {
            this.progressDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.custom_error_message);
            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnNo = dialog.findViewById(R.id.btnNo);
            TextView tvMessage = dialog.findViewById(R.id.declaration_message);

            tvMessage.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                    .append(this.activity.getResources().getString(R.string.information_error_response))
                    .append(" (API getTransectionLs4Mobile)")
                    .toString());
            btnYes.setVisibility(View.GONE);
            btnNo.setText(this.activity.getResources().getString(R.string.action_ok));
            dialog.show();

            btnNo.setOnClickListener(new DismissClickListener(dialog, 28));
            try {
                Log.d("Error", response.errorBody().string());
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            return;
        }

        BillResponse body = response.body();
        if (body != null) {
            bills = body.transactions;
        }

        // Setting a null adapter clears rows from any earlier search instead of leaving them on
        // screen.
        if (bills == null || bills.isEmpty()) {
            this.progressDialog.dismiss();
            this.activity.resultsView.setAdapter(null);
            return;
        }

        this.progressDialog.dismiss();
        // The adapter receives the filter and date values the activity holds when the reply
        // arrives.
        TransectionAdapter adapter = new TransectionAdapter(
                this.activity,
                bills,
                this.activity.productType,
                this.activity.transactionType,
                this.activity.startDate,
                this.activity.endDate);
        this.activity.resultsView.setAdapter(adapter);
        this.activity.resultsView.setNestedScrollingEnabled(false);
    }
}
