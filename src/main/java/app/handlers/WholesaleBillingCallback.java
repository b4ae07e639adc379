package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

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
     * Retrofit callback for the OpenBilling request. Every path first dismisses the progress
     * dialog passed in. Only a first status of true leaves the screen without a dialog.
     */
    public final ProgressDialog progressDialog;
    public final WholesaleScanActivity activity;

    public WholesaleBillingCallback(final WholesaleScanActivity activity, final ProgressDialog progressdialog) {
        this.activity = activity;
        this.progressDialog = progressdialog;
    }

    @Override
    public final void onResponse(final Call<BillingResponse> call, final Response<BillingResponse> response) {
        // Only the HTTP status of the raw response is checked here. A 2xx with a null body or an
        // empty list still goes to the no-data dialog below.
        if (response.raw().isSuccessful()) {
            List<BillingResponse.BillingStatus> billingStatuses;
            final BillingResponse resp = (BillingResponse) response.body();
            if (resp != null) {
                billingStatuses = resp.messages;
            } else
                billingStatuses = null;

            // A null body, a null list and an empty list are all treated the same way.
            if (billingStatuses == null || billingStatuses.isEmpty()) {
                this.progressDialog.dismiss();
                final Dialog dialog2 = new Dialog(this.activity);
                dialog2.requestWindowFeature(1);
                dialog2.setContentView(2131492926);
                final Button ok_button = (Button) dialog2.findViewById(2131296364);
                final Button cancel_button = (Button) dialog2.findViewById(2131296367);
                final TextView message = (TextView) dialog2.findViewById(2131296961);
                // The message is appended to the StringBuilder that setupWindowWithBuilder
                // returns. The " (API OpenBilling) " tag names the failing request, giving
                // "<no-data text> (API OpenBilling) <trailing text>".
                message.setText(DialogUtils.configureWindow(dialog2, -1, -2, false).append(this.activity.getResources().getString(2131820894)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(2131820853)).toString());
                // Visibility 8 is View.GONE, so only the cancel button can close this dialog.
                ok_button.setVisibility(8);
                cancel_button.setText(this.activity.getResources().getString(2131820584));
                dialog2.show();
                // Mode 1 marks the empty-data dialog. The other outcomes use 2 (rejected status),
                // 3 (HTTP error) and 0 (network failure).
                cancel_button.setOnClickListener(new DismissDialogClickListener(this, dialog2, 1));
            } else {
                String language;
                // Only the first status entry is read. Any further entries are ignored.
                if (billingStatuses.get(0).getStatus()) {
                    this.progressDialog.dismiss();
                    // No dialog is shown here. WholesaleDialogClickListener later sends this id
                    // with the wholesale request.
                    this.activity.billingId = billingStatuses.get(0).getBillingId();
                } else {
                    this.progressDialog.dismiss();
                    final Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(2131492926);
                    final Button ok_button = (Button) dialog.findViewById(2131296364);
                    final Button cancel_button = (Button) dialog.findViewById(2131296367);
                    final TextView messageText = (TextView) dialog.findViewById(2131296961);
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    language = this.activity.languageCode;
                    String message;
                    // Switching on a null String throws NullPointerException, so languageCode must
                    // be set. Any code not listed, English included, gets the English message.
                    switch (language) {
                        // An empty code ends up showing the Thai message, the same as "th". The
                        // text set here is replaced by the setText below.
                        case "":
                            messageText.setText(billingStatuses.get(0).getMessageTh() + " " + this.activity.getResources().getString(2131820853));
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
                    messageText.setText(message + " " + this.activity.getResources().getString(2131820853));
                    ok_button.setVisibility(8);
                    dialog.show();
                    cancel_button.setOnClickListener(new DismissDialogClickListener(this, dialog, 2));
                }
            }
        } else {
            this.progressDialog.dismiss();
            final Dialog dialog3 = new Dialog(this.activity);
            dialog3.requestWindowFeature(1);
            dialog3.setContentView(2131492926);
            final Button ok_button = (Button) dialog3.findViewById(2131296364);
            final Button cancel_button = (Button) dialog3.findViewById(2131296367);
            final TextView messageText = (TextView) dialog3.findViewById(2131296961);
            messageText.setText(DialogUtils.configureWindow(dialog3, -1, -2, false).append(this.activity.getResources().getString(2131820710)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(2131820853)).toString());
            ok_button.setVisibility(8);
            cancel_button.setText(this.activity.getResources().getString(2131820584));
            dialog3.show();
            cancel_button.setOnClickListener(new DismissDialogClickListener(this, dialog3, 3));
            // The error body is read after the dialog is shown, so a failed read loses only the
            // log line. The body can be consumed only once.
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
        // This runs when no HTTP response was obtained. The dialog text differs from the
        // HTTP-error branch, but the request tag is the same.
        call.cancel();
        this.progressDialog.dismiss();
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131492926);
        final Button ok_button = (Button) dialog.findViewById(2131296364);
        final Button cancel_button = (Button) dialog.findViewById(2131296367);
        final TextView message = (TextView) dialog.findViewById(2131296961);
        message.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(2131820593)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(2131820853)).toString());
        ok_button.setVisibility(8);
        cancel_button.setText(this.activity.getResources().getString(2131820584));
        dialog.show();
        cancel_button.setOnClickListener(new DismissDialogClickListener(this, dialog, 0));
    }
}
