/*
 * Fills the wholesale transaction screen with the list from the transaction-list request. A
 * non-empty reply becomes a TransactionRecordAdapter built from the items and the activity's
 * soldSidx, billingFlag, billingId and statusOnline; it is set on onlineList and its item count is
 * written to countView. An empty or null reply clears the list and shows 0 without any dialog.
 * Unsuccessful responses and thrown failures close the progress dialog and show a one-button
 * dialog whose close button gets a WholesaleDismissListener carrying a case code.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import com.renridor.WholesaleTransectionActivity;

import app.api2.SaleResponse;
import app.transaction.TransactionRecordAdapter;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WholesaleListCallback
        implements Callback<SaleResponse> {
    public final WholesaleTransectionActivity activity;
    public final ProgressDialog progressDialog;

    public WholesaleListCallback(WholesaleTransectionActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<SaleResponse> call, Throwable t) {
        WholesaleTransectionActivity activity = this.activity;
        ProgressDialog progressDialog = this.progressDialog;

        // The spinner is dismissed before the error dialog is built, so only the dialog remains on
        // screen.
        progressDialog.dismiss();
        call.cancel();

        Dialog dialog = new Dialog(activity);
        View leftDialogButton = DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        View rightDialogButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);
        // The message is assembled by appending the cannot-connect string and the request tag to
        // the builder configureWindow returns, then set in a single call.
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                .append(activity.getResources().getString(R.string.msg_cannot_connect))
                .append(" (API GetTransectionLs)").toString());
        leftDialogButton.setVisibility(View.GONE);
        ((Button) rightDialogButton).setText(activity.getResources().getString(R.string.close));
        dialog.show();
        rightDialogButton.setOnClickListener(new WholesaleDismissListener(dialog, 13));
    }

    @Override
    public final void onResponse(Call<SaleResponse> call, Response<SaleResponse> response) {
        WholesaleTransectionActivity activity1 = this.activity;
        ProgressDialog progressDialog = this.progressDialog;

        List<SaleResponse.SaleItem> items;
        boolean isSuccessful = response.isSuccessful();
        if (isSuccessful) {
            SaleResponse body = response.body();
            items = body != null ? body.transactions : null;
            // A null body and an empty list are treated alike: both clear the screen instead of
            // raising an error dialog.
            if (items != null && !items.isEmpty()) {
                progressDialog.dismiss();
                WholesaleTransectionActivity activity = this.activity;

                // A new adapter is built on every successful reply and replaces whatever adapter
                // onlineList held before.
                TransactionRecordAdapter adapter = new TransactionRecordAdapter(activity, items, activity.soldSidx, activity.billingFlag, activity.billingId, activity.statusOnline);
                activity1.onlineList.setAdapter(adapter);

                // Stops onlineList from taking part in nested scrolling with a scrolling parent.
                activity1.onlineList.setNestedScrollingEnabled(false);

                // The count comes from the adapter's own item list; for example, 5 records show
                // "5".
                activity1.countView.setText(String.valueOf(adapter.items.size()));
            } else {
                progressDialog.dismiss();
                // A null adapter removes the rows left from an earlier load, and the count is
                // reset to match.
                activity1.onlineList.setAdapter(null);
                activity1.countView.setText("0");
            }
        } else {
            this.progressDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            View leftBtn = dialog.findViewById(R.id.btn_success);
            Button rightBtn = dialog.findViewById(R.id.btn_cancel);
            TextView errorText = dialog.findViewById(R.id.txtMessage);
            errorText.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                    .append(activity1.getResources().getString(R.string.msg_server_error))
                    .append(" (API GetTransectionLs)").toString());

            leftBtn.setVisibility(View.GONE);
            rightBtn.setText(activity1.getResources().getString(R.string.close));
            dialog.show();
            rightBtn.setOnClickListener(new WholesaleDismissListener(dialog, 14));
            try {

                final ResponseBody errorBody = response.errorBody();

                // Only logs the error body; string() consumes it, and an IOException is printed
                // rather than shown to the user.
                Log.d("Error", errorBody.string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
