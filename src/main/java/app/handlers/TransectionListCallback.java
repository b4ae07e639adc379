/*
 * Fills the retail transaction list from the GetTransectionLs reply. A successful reply with items
 * becomes a CustomerAdapter on the activity's onlineList, and its size is shown in countText. A
 * reply with no items clears both instead. An HTTP error or a network failure shows a one-button
 * prompt whose text ends with " (API GetTransectionLs)", and the Yes button goes to
 * RetailDismissListener with code 5 or 6. Each path dismisses progressDialog first.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;

import app.api2.SaleResponse;
import app.util.DialogUtils;
import app.transaction.CustomerAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransectionListCallback implements Callback<SaleResponse> {
    public final RetailesaleTransectionActivity activity;
    public final ProgressDialog progressDialog;

    public TransectionListCallback(RetailesaleTransectionActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<SaleResponse> call, Response<SaleResponse> response) {
        if (response.isSuccessful()) {
            SaleResponse body = response.body();
            List<SaleResponse.SaleItem> items;
            // A null body and a null transactions list both count as empty.
            items = body != null ? body.transactions : null;
            if (items == null || items.isEmpty()) {
                this.progressDialog.dismiss();
                // Setting the adapter to null removes rows from any earlier load, so the list and
                // the count "0" agree.
                this.activity.onlineList.setAdapter(null);
                this.activity.countText.setText("0");
            } else {
                this.progressDialog.dismiss();
                RetailesaleTransectionActivity activity = this.activity;
                // The adapter receives the activity's appKey and customerId along with the
                // items.
                CustomerAdapter customerAdapter = new CustomerAdapter(activity, items, activity.appKey, this.activity.customerId);
                this.activity.onlineList.setAdapter(customerAdapter);
                this.activity.onlineList.setNestedScrollingEnabled(false);
                TextView countView = this.activity.countText;
                StringBuilder countBuilder = new StringBuilder();
                // The count is read from the adapter's items list rather than from items and shown
                // as plain digits, e.g. "4".
                countBuilder.append(customerAdapter.items.size());
                countView.setText(countBuilder.toString());
            }
        } else {
            this.progressDialog.dismiss();
            RetailesaleTransectionActivity activity = this.activity;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.empty_loading_dialog);
            Button btnNo = dialog.findViewById(R.id.prompt_button_no);
            Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
            TextView tvMsg = dialog.findViewById(R.id.prompt_text);
            // The message is the StringBuilder from configureWindow with the dialog_anon_title
            // string and the request name appended.
            StringBuilder msgBuilder = DialogUtils.configureWindow(dialog, -1, -2, false);
            msgBuilder.append(activity.getResources().getString(R.string.dialog_anon_title));
            msgBuilder.append(" (API GetTransectionLs)");
            tvMsg.setText(msgBuilder.toString());
            btnNo.setVisibility(8);
            dialog.show();
            btnYes.setOnClickListener(new RetailDismissListener(dialog, 5));
            try {
                // The error body is read only for logging; an IOException during the read is
                // printed and the dialog stays as shown.
                ResponseBody err = response.errorBody();
                Log.d("Error", err.string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<SaleResponse> call, Throwable t) {
        this.progressDialog.dismiss();
        // Here the progress dialog is dismissed before the failed call is cancelled; the user then
        // sees the not-login message tagged with the request name.
        call.cancel();
        RetailesaleTransectionActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        // The result of setupDialog is cast to Button, so prompt_button_no must be a Button in
        // empty_loading_dialog.
        Button btnNo = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.empty_loading_dialog, R.id.prompt_button_no);
        Button btnYes = dialog.findViewById(R.id.prompt_button_yes);
        TextView tvMsg = dialog.findViewById(R.id.prompt_text);
        StringBuilder msgBuilder = DialogUtils.configureWindow(dialog, -1, -2, false);
        msgBuilder.append(activity.getResources().getString(R.string.prompt_txt_not_login_message));
        msgBuilder.append(" (API GetTransectionLs)");
        tvMsg.setText(msgBuilder.toString());
        btnNo.setVisibility(8);
        dialog.show();
        btnYes.setOnClickListener(new RetailDismissListener(dialog, 6));
    }
}
