/*
 * Handles the Retrofit result of the agreement-version request for RetailsaleSignatureActivity.
 * When the response is successful and has at least one agreement, it stores the first agreement's
 * version on the activity and renders that agreement's HTML text into agreementDetailText.
 * Otherwise it shows a one-button dialog that names the API, with one message for a transport
 * failure, another for an HTTP error status and a third for an empty result. Every path dismisses
 * the progress dialog passed in by the caller. Both fields are set once by the constructor and are
 * only read afterwards.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.RetailsaleSignatureActivity;

import java.io.IOException;
import java.util.List;

import app.api2.AgreementResponse;
import app.util.DialogUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AgreementVersionCallback implements Callback<AgreementResponse> {
    public final RetailsaleSignatureActivity activity;
    public final ProgressDialog progressDialog;

    public AgreementVersionCallback(RetailsaleSignatureActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<AgreementResponse> call, Throwable t) {
        call.cancel();
        this.progressDialog.dismiss();
        Dialog dialog = new Dialog(this.activity);
        // setupDialog returns the success button, which is hidden further down. Only the cancel-id
        // button stays visible, relabelled OK.
        Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button okButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);
        // The message is R.string.connect followed by the API name in parentheses, appended to
        // what configureWindow returns, so the user can see which request failed.
        messageView.setText((DialogUtils.configureWindow(dialog, -1, -2, false)).append(this.activity.getResources().getString(R.string.connect)).append(" (API getAgreementVersionLs)").toString());
        // 8 is View.GONE, so the confirm button takes no space in the layout.
        successButton.setVisibility(8);
        okButton.setText(this.activity.getResources().getString(R.string.dialog_ok));
        dialog.show();
        // Each dialog in this handler gives RetailDismissListener its own action code: 25 here,
        // and 23 and 24 in onResponse.
        okButton.setOnClickListener(new RetailDismissListener(dialog, 25));
    }

    @Override
    public final void onResponse(Call<AgreementResponse> call, Response<AgreementResponse> response) {
        if (response.isSuccessful()) {
            List<AgreementResponse.Agreement> agreements = null;
            AgreementResponse body = response.body();
            if (body != null) {
                agreements = body.agreements;
            }
            this.progressDialog.dismiss();
            // A null body and an empty list are treated the same. Only the first agreement is
            // read, and its version becomes agreementVersion, which saveCustomer later stores.
            if (agreements != null && !agreements.isEmpty()) {
                this.progressDialog.dismiss();
                this.activity.agreementVersion = agreements.get(0).getVersion();
                if (agreements.get(0).getText() != null) {
                    // 63 is Html.FROM_HTML_MODE_COMPACT. A null text skips this step, and the view
                    // keeps whatever it already showed.
                    this.activity.agreementDetailText.setText(Html.fromHtml(agreements.get(0).getText(), 63));
                }
            } else {
                Dialog dialog = new Dialog(this.activity);
                // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
                // platform throws.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog.findViewById(R.id.btn_success);
                Button okButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                // Same dialog layout as onFailure, but the message is msg_no_data.
                messageView.setText((DialogUtils.configureWindow(dialog, -1, -2, false)).append(this.activity.getResources().getString(R.string.msg_no_data)).append(" (API getAgreementVersionLs)").toString());
                successButton.setVisibility(8);
                okButton.setText(this.activity.getResources().getString(R.string.dialog_ok));
                dialog.show();
                okButton.setOnClickListener(new RetailDismissListener(dialog, 23));
            }
        } else {
            this.progressDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button successButton = dialog.findViewById(R.id.btn_success);
            Button okButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            // connect_fail marks a response that arrived with a non-2xx status, as opposed to
            // connect in onFailure, where no response arrived.
            messageView.setText((DialogUtils.configureWindow(dialog, -1, -2, false)).append(this.activity.getResources().getString(R.string.connect_fail)).append(" (API getAgreementVersionLs)").toString());
            successButton.setVisibility(8);
            okButton.setText(this.activity.getResources().getString(R.string.dialog_ok));
            dialog.show();
            okButton.setOnClickListener(new RetailDismissListener(dialog, 24));
            try {
                // string() reads the error body for the debug log. A read failure throws
                // IOException, which is only printed.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
