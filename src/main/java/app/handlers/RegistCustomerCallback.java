/*
 * Handles the Retrofit result of the customer-registration request from
 * RetailsaleSignatureActivity. A successful response whose first status is true clears the
 * activity's registration preferences, opens MarketingSurveyActivity with the customer flag and
 * the returned customer id, and finishes the signature screen. A false status shows the server's
 * message in the app's language. A missing status list, an HTTP error status or a transport
 * failure each show a one-button dialog naming the API. The caller's progress dialog is dismissed
 * on every path.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.MarketingSurveyActivity;
import com.renridor.R;
import com.renridor.RetailsaleSignatureActivity;

import java.io.IOException;
import java.util.List;

import app.api2.CustomerStatusResponse;
import app.util.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegistCustomerCallback implements Callback<CustomerStatusResponse> {
    public final RetailsaleSignatureActivity activity;
    public final ProgressDialog progressDialog;

    public RegistCustomerCallback(RetailsaleSignatureActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<CustomerStatusResponse> call, Throwable t) {
        this.progressDialog.dismiss();
        call.cancel();
        RetailsaleSignatureActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        // setupDialog hands back the success button so it can be hidden with GONE (8), leaving
        // only the OK button.
        Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button okButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);
        messageView.setText((DialogUtils.configureWindow(dialog, -1, -2, false)).append(activity.getResources().getString(R.string.connect)).append(" (API registCustomer)").toString());
        successButton.setVisibility(8);
        okButton.setText(activity.getResources().getString(R.string.dialog_ok));
        dialog.show();
        okButton.setOnClickListener(new RetailDismissListener(dialog, 26));
    }

    @Override
    public final void onResponse(Call<CustomerStatusResponse> call, Response<CustomerStatusResponse> response) {
        // Only HTTP 2xx reaches the parsing branch. Whether registration succeeded is decided by
        // the status flag of the first entry, not by the HTTP code.
        if (response.isSuccessful()) {
            CustomerStatusResponse body = response.body();
            List<CustomerStatusResponse.CustomerStatus> statuses = null;

            if (body != null) {
                statuses = body.messages;
            }
            // A null body, a null list and an empty list all end up here with msg_no_data.
            if (statuses == null || statuses.isEmpty()) {
                this.progressDialog.dismiss();
                RetailsaleSignatureActivity activity = this.activity;
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog.findViewById(R.id.btn_success);
                Button okButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                messageView.setText((DialogUtils.configureWindow(dialog, -1, -2, false)).append(activity.getResources().getString(R.string.msg_no_data)).append(" (API registCustomer)").toString());
                successButton.setVisibility(8);
                okButton.setText(activity.getResources().getString(R.string.dialog_ok));
                dialog.show();
                okButton.setOnClickListener(new RetailDismissListener(dialog, 27));
            } else {
                // Only the first status is used; any later entries are ignored.
                CustomerStatusResponse.CustomerStatus firstStatus = statuses.get(0);
                boolean status = firstStatus.getStatus();
                // Dismissed before branching, so neither the navigation nor the message dialog
                // leaves the spinner showing.
                this.progressDialog.dismiss();

                if (status) {
                    RetailsaleSignatureActivity activity = this.activity;
                    // Every key in regisPreferences is removed before leaving the screen. apply
                    // writes the change in the background.
                    SharedPreferences.Editor editor = activity.regisPreferences.edit();
                    editor.clear();
                    editor.apply();
                    Intent intent = new Intent(activity, MarketingSurveyActivity.class);
                    intent.putExtra("customerFlag", activity.customerFlag);
                    // The customer id comes from the same first status that reported success.
                    intent.putExtra("customerId", statuses.get(0).getCustomerId());
                    activity.startActivity(intent);
                    // finish removes the signature screen from the back stack. The return skips
                    // the failure dialog below.
                    activity.finish();
                    return;
                }
                RetailsaleSignatureActivity activity = this.activity;
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog.findViewById(R.id.btn_success);
                Button okButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                // Unlike the other dialogs, the text is not appended to a configureWindow result;
                // here applyWindowLayout is used and the message comes from the server response.
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                // Show the status message in the app's language
                String lang = activity.languageKey;
                // A null languageKey would throw NullPointerException in this String switch. An
                // empty key falls back to Thai, and any code not listed, such as "en", gets the
                // English message.
                switch (lang) {
                    case "":
                        messageView.setText(firstStatus.getMessageTh());
                        messageView.setText(firstStatus.getMessageTh());
                        break;
                    case "th":
                        messageView.setText(firstStatus.getMessageTh());
                        break;
                    case "my":
                        messageView.setText(firstStatus.getMessageMm());
                        break;
                    case "km":
                        messageView.setText(firstStatus.getMessageKh());
                        break;
                    case "lo":
                        messageView.setText(firstStatus.getMessageLa());
                        break;
                    case "vi":
                        messageView.setText(firstStatus.getMessageVn());
                        break;
                    default:
                        messageView.setText(firstStatus.getMessageEn());
                        break;
                }
                successButton.setVisibility(8);
                okButton.setText(activity.getResources().getString(R.string.dialog_ok));
                dialog.show();
                okButton.setOnClickListener(new RetailDismissListener(dialog, 28));
            }
        } else {
            // A non-2xx status: the dialog uses connect_fail and action code 29, and the error
            // body is logged.
            this.progressDialog.dismiss();
            RetailsaleSignatureActivity activity = this.activity;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button successButton = dialog.findViewById(R.id.btn_success);
            Button okButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            messageView.setText((DialogUtils.configureWindow(dialog, -1, -2, false)).append(activity.getResources().getString(R.string.connect_fail)).append(" (API registCustomer)").toString());
            successButton.setVisibility(8);
            okButton.setText(activity.getResources().getString(R.string.dialog_ok));
            dialog.show();
            okButton.setOnClickListener(new RetailDismissListener(dialog, 29));

            try {
                // string() reads the whole error body. A read failure is printed, not shown to the
                // user.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
