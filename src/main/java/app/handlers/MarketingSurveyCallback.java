/*
 * Turns the reply to the OpenBilling request from MarketingSurveyActivity into either a stored
 * billing id or an error message. Retrofit calls onFailure or onResponse once per call. onResponse
 * branches on HTTP success, then on whether the body carries any status entries, then on the first
 * entry's status flag. Only a true flag writes to the activity, and it shows nothing. Each other
 * outcome builds a confirm-layout dialog whose text ends with the contact-admin string and whose
 * Close button gets a DismissClickListener3. The activity supplies the resources, the languageCode
 * that picks the server message, and the billingId field the result lands in.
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

import com.renridor.MarketingSurveyActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a request answered with a BillingResponse. Every path closes the progress dialog.
 * Every error path shows the same message dialog with OK hidden and a cancel button. The code
 * given to DismissClickListener3 tells the paths apart: 0 failure, 1 empty reply, 2 status false, 3
 * unsuccessful response.
 */
public final class MarketingSurveyCallback implements Callback<BillingResponse> {
    /**
     * The activity hosts every dialog, supplies strings and languageCode, and receives billingId
     * on success.
     */
    public final MarketingSurveyActivity activity;
    /**
     * The caller's progress dialog; this class never shows it and only dismisses it, once on each
     * path.
     */
    public final ProgressDialog progressDialog;

    /**
     * Both references are stored as given with no null check, so a null argument fails only when a
     * callback runs.
     */
    public MarketingSurveyCallback(MarketingSurveyActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    /**
     * Runs when no HTTP reply was obtained, such as a network error; t is never inspected, so
     * every cause gets the same cannot-connect text.
     */
    @Override
    public final void onFailure(Call<BillingResponse> call, Throwable t) {
        call.cancel();
        this.progressDialog.dismiss();

        Dialog dialog = new Dialog(this.activity);
        // setupDialog receives the dialog, the value 1, the confirm layout and the success button
        // id, and its result is used as that button; the other views are then found in the same
        // layout.
        Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);
        // The message starts from what configureWindow returns, which also receives the dialog and
        // the -1, -2 size used on the other paths, then appends the cannot-connect text, the
        // literal " (API OpenBilling) " and the contact-admin text.
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
        // 8 is View.GONE, so the success button takes no space and only the Close button is left.
        successButton.setVisibility(8);
        closeButton.setText(this.activity.getResources().getString(R.string.close));
        dialog.show();

        closeButton.setOnClickListener(new DismissClickListener3(this, dialog, 0));
    }

    /**
     * Runs for any HTTP reply, 2xx or not; in the 2xx case the first status entry alone decides,
     * and later entries are never read.
     */
    @Override
    public final void onResponse(Call<BillingResponse> call, Response<BillingResponse> response) {
        if (response.isSuccessful()) {
            BillingResponse body = response.body();
            // A null body and a body with null messages both end up null here, so the check below
            // treats them like an empty list and shows the no-data dialog.
            List<BillingResponse.BillingStatus> statuses = body != null ? body.messages : null;

            if (statuses != null && !statuses.isEmpty()) {
                // Only index 0 counts; entries [false, true] still show the error dialog.
                boolean status = statuses.get(0).getStatus();

                // Dismissed before the split so that both the success and the status-false
                // branches close it.
                this.progressDialog.dismiss();

                if (status) {
                    // Success ends here: no dialog appears and storing the first entry's billing
                    // id is the only effect.
                    this.activity.billingId = statuses.get(0).getBillingId();
                } else {
                    Dialog dialog = new Dialog(activity);
                    // 1 is Window.FEATURE_NO_TITLE; Android requires window features to be
                    // requested before setContentView, so these two lines must keep this order.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_confirm);
                    Button successButton = dialog.findViewById(R.id.btn_success);
                    Button closeButton = dialog.findViewById(R.id.btn_cancel);
                    TextView messageView = dialog.findViewById(R.id.txtMessage);
                    // Unlike the other paths, the return value of applyWindowLayout is not used;
                    // the text comes from the switch below.
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    String message = "";
                    // Picks the server message for the language code and adds a space plus the
                    // contact-admin text; an empty code and "th" both use the Thai message, and
                    // any unlisted code such as "fr" gets getMessageEn(). languageCode must not be
                    // null, since a switch on a null String throws.
                    switch (this.activity.languageCode) {
                        case "":
                            // Yields the same text as the "th" case; only the order of building it
                            // differs.
                            message = statuses.get(0).getMessageTh() + " " + this.activity.getResources().getString(R.string.msg_contact_admin);
                            messageView.setText(message);
                            break;
                        case "th":
                            message = statuses.get(0).getMessageTh();
                            messageView.setText(message + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "my":
                            message = statuses.get(0).getMessageMm();
                            messageView.setText(message + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "lo":
                            message = statuses.get(0).getMessageLa();
                            messageView.setText(message + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "km":
                            message = statuses.get(0).getMessageKh();
                            messageView.setText(message + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "vi":
                            message = statuses.get(0).getMessageVn();
                            messageView.setText(message + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        default:
                            message = statuses.get(0).getMessageEn();
                            messageView.setText(message + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                    }
                    successButton.setVisibility(8);
                    closeButton.setText(this.activity.getResources().getString(R.string.close));

                    dialog.show();

                    closeButton.setOnClickListener(new DismissClickListener3(this, dialog, 2));
                }
            } else {
                // Reached for a 2xx reply whose body, or whose messages list, is null or empty.
                this.progressDialog.dismiss();

                Dialog dialog = new Dialog(this.activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog.findViewById(R.id.btn_success);
                Button closeButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_no_data)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
                successButton.setVisibility(8);
                closeButton.setText(this.activity.getResources().getString(R.string.close));

                dialog.show();

                closeButton.setOnClickListener(new DismissClickListener3(this, dialog, 1));
            }
        } else {
            // Reached for any non-2xx status; the dialog is shown first and the error body is
            // logged afterwards.
            this.progressDialog.dismiss();

            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button successButton = dialog.findViewById(R.id.btn_success);
            Button closeButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_server_error)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
            successButton.setVisibility(8);
            closeButton.setText(this.activity.getResources().getString(R.string.close));

            dialog.show();

            closeButton.setOnClickListener(new DismissClickListener3(this, dialog, 3));

            try {
                // string() reads the whole error body and closes it, so it can be read only once;
                // an IOException is printed rather than rethrown, leaving the dialog in place.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
