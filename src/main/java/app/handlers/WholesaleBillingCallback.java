/*
 * Handles the OpenBilling reply on the wholesale scan screen. Every path first dismisses the
 * progress dialog. When the first status entry is true, its billing id is stored on the activity,
 * and WholesaleDialogClickListener later sends that id with the wholesale request. A missing or
 * empty body, a false status, an HTTP error or a connection failure each show a close-only confirm
 * dialog instead. Its close button gets DismissDialogClickListener with code 0 for failure, 1 for
 * no data, 2 for refused and 3 for server error.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.BillingResponse;
import app.util.DialogUtils;

import com.renridor.WholesaleScanActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Billing API callback
public final class WholesaleBillingCallback implements Callback<BillingResponse> {
    /**
     * Shown while the request runs. Both callbacks dismiss it on every path before any other
     * dialog appears.
     */
    public final ProgressDialog progressDialog;
    public final WholesaleScanActivity activity;

    public WholesaleBillingCallback(final WholesaleScanActivity activity, final ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(final Call<BillingResponse> call, final Response<BillingResponse> response) {
        // This checks for a 2xx HTTP status. A 2xx reply whose body is missing is handled the same
        // way as an empty list.
        if (response.raw().isSuccessful()) {
            List<BillingResponse.BillingStatus> billingStatuses;
            final BillingResponse body = response.body();
            if (body != null) {
                billingStatuses = body.messages;
            } else
                billingStatuses = null;

            if (billingStatuses == null || billingStatuses.isEmpty()) {
                this.progressDialog.dismiss();
                final Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                final Button successButton = dialog.findViewById(R.id.btn_success);
                final Button closeButton = dialog.findViewById(R.id.btn_cancel);
                final TextView messageView = dialog.findViewById(R.id.txtMessage);
                // configureWindow takes the same window arguments as applyWindowLayout and returns
                // a builder. The message is built on it as the no-data text, then the API tag,
                // then the contact-admin text.
                messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_no_data)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
                successButton.setVisibility(8);
                closeButton.setText(this.activity.getResources().getString(R.string.close));
                dialog.show();
                closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog, 1));
            } else {
                String language;
                // Only entry 0 decides the outcome, and any later entries are ignored.
                if (billingStatuses.get(0).getStatus()) {
                    this.progressDialog.dismiss();
                    // On success no dialog is shown. The stored billingId is the only visible
                    // effect.
                    this.activity.billingId = billingStatuses.get(0).getBillingId();
                } else {
                    this.progressDialog.dismiss();
                    final Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    final Button successButton = dialog.findViewById(R.id.btn_success);
                    final Button closeButton = dialog.findViewById(R.id.btn_cancel);
                    final TextView messageView = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    language = this.activity.languageCode;
                    String message;
                    // An empty code sets Thai text and then falls into the th case, so it ends up
                    // the same as th. The codes km, lo, my and vi pick their own field, and any
                    // other code picks English.
                    switch (language) {
                        case "":
                            messageView.setText(billingStatuses.get(0).getMessageTh() + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            // falls through to the Thai message
                        case "th":
                            message = billingStatuses.get(0).getMessageTh();
                            break;
                        case "km":
                            message = billingStatuses.get(0).getMessageKh();
                            break;
                        case "lo":
                            message = billingStatuses.get(0).getMessageLa();
                            break;
                        case "my":
                            message = billingStatuses.get(0).getMessageMm();
                            break;
                        case "vi":
                            message = billingStatuses.get(0).getMessageVn();
                            break;
                        default:
                            message = billingStatuses.get(0).getMessageEn();
                            break;
                    }
                    // For example, "lo" shows getMessageLa(), a space, and then the contact-admin
                    // string.
                    messageView.setText(message + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                    successButton.setVisibility(8);
                    dialog.show();
                    closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog, 2));
                }
            }
        } else {
            this.progressDialog.dismiss();
            final Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            final Button successButton = dialog.findViewById(R.id.btn_success);
            final Button closeButton = dialog.findViewById(R.id.btn_cancel);
            final TextView messageView = dialog.findViewById(R.id.txtMessage);
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_server_error)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
            successButton.setVisibility(8);
            closeButton.setText(this.activity.getResources().getString(R.string.close));
            dialog.show();
            closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog, 3));
            // The error body is read only for the debug log, after the dialog is already shown. If
            // the read fails, the stack trace is printed and the dialog stays as it is.
            try {
                final String errorText = response.errorBody().string();
                Log.d("Error", errorText);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(final Call<BillingResponse> call, final Throwable throwable) {
        // The call is cancelled before the failure dialog is built. The dialog has the same form
        // as the server-error dialog but uses the cannot-connect text.
        call.cancel();
        this.progressDialog.dismiss();
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm);
        final Button successButton = dialog.findViewById(R.id.btn_success);
        final Button closeButton = dialog.findViewById(R.id.btn_cancel);
        final TextView messageView = dialog.findViewById(R.id.txtMessage);
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
        successButton.setVisibility(8);
        closeButton.setText(this.activity.getResources().getString(R.string.close));
        dialog.show();
        closeButton.setOnClickListener(new DismissDialogClickListener(this, dialog, 0));
    }
}
