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
    public final MarketingSurveyActivity activity;
    public final ProgressDialog progressDialog;

    public MarketingSurveyCallback(MarketingSurveyActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<BillingResponse> call, Throwable t) {
        call.cancel();
        this.progressDialog.dismiss();

        Dialog loginDialog = new Dialog(this.activity);
        Button btnOk = (Button) DialogUtils.setupDialog(loginDialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button btnCancel = loginDialog.findViewById(R.id.btn_cancel);
        TextView txtMsg = loginDialog.findViewById(R.id.txtMessage);
        txtMsg.setText(DialogUtils.configureWindow(loginDialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
        btnOk.setVisibility(8);
        btnCancel.setText(this.activity.getResources().getString(R.string.close));
        loginDialog.show();

        btnCancel.setOnClickListener(new DismissClickListener3(this, loginDialog, 0));
    }

    @Override
    public final void onResponse(Call<BillingResponse> call, Response<BillingResponse> response) {
        // When this test fails, the error body is logged below. When it passes, only the first
        // status entry of the reply is read.
        if (response.isSuccessful()) {
            BillingResponse billingResponse = response.body();
            List<BillingResponse.BillingStatus> dataBillingResponse = billingResponse != null ? billingResponse.messages : null;

            // A null body or an empty message list is treated as an error, not as success.
            if (dataBillingResponse != null && !dataBillingResponse.isEmpty()) {
                boolean status = dataBillingResponse.get(0).getStatus();

                this.progressDialog.dismiss();

                // On success only the billing id of the first entry is kept on the activity, and
                // no dialog is shown.
                if (status) {
                    this.activity.billingId = dataBillingResponse.get(0).getBillingId();
                } else {
                    Dialog loginDialog = new Dialog(activity);
                    loginDialog.requestWindowFeature(1);
                    loginDialog.setContentView(R.layout.dialog_confirm);
                    Button btnOk = loginDialog.findViewById(R.id.btn_success);
                    Button btnCancel = loginDialog.findViewById(R.id.btn_cancel);
                    TextView txtMsg = loginDialog.findViewById(R.id.txtMessage);
                    DialogUtils.applyWindowLayout(loginDialog, -1, -2, false);
                    String msgError = "";
                    // The server text is chosen by the activity language. An empty code uses the
                    // Thai text like "th", and any code not listed falls back to English.
                    switch (this.activity.languageId) {
                        case "":
                            msgError = dataBillingResponse.get(0).getMessageTh() + " " + this.activity.getResources().getString(R.string.msg_contact_admin);
                            txtMsg.setText(msgError);
                            break;
                        case "th":
                            msgError = dataBillingResponse.get(0).getMessageTh();
                            txtMsg.setText(msgError + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "my":
                            msgError = dataBillingResponse.get(0).getMessageMm();
                            txtMsg.setText(msgError + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "lo":
                            msgError = dataBillingResponse.get(0).getMessageLa();
                            txtMsg.setText(msgError + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "km":
                            msgError = dataBillingResponse.get(0).getMessageKh();
                            txtMsg.setText(msgError + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        case "vi":
                            msgError = dataBillingResponse.get(0).getMessageVn();
                            txtMsg.setText(msgError + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                        default:
                            msgError = dataBillingResponse.get(0).getMessageEn();
                            txtMsg.setText(msgError + " " + this.activity.getResources().getString(R.string.msg_contact_admin));
                            break;
                    }
                    btnOk.setVisibility(8);
                    btnCancel.setText(this.activity.getResources().getString(R.string.close));

                    loginDialog.show();

                    btnCancel.setOnClickListener(new DismissClickListener3(this, loginDialog, 2));
                }
            } else {
                this.progressDialog.dismiss();

                Dialog loginDialog = new Dialog(this.activity);
                loginDialog.requestWindowFeature(1);
                loginDialog.setContentView(R.layout.dialog_confirm);
                Button btnOk = loginDialog.findViewById(R.id.btn_success);
                Button btnCancel = loginDialog.findViewById(R.id.btn_cancel);
                TextView txtMsg = loginDialog.findViewById(R.id.txtMessage);
                txtMsg.setText(DialogUtils.configureWindow(loginDialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_no_data)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
                btnOk.setVisibility(8);
                btnCancel.setText(this.activity.getResources().getString(R.string.close));

                loginDialog.show();

                btnCancel.setOnClickListener(new DismissClickListener3(this, loginDialog, 1));
            }
        } else {
            this.progressDialog.dismiss();

            Dialog loginDialog = new Dialog(this.activity);
            loginDialog.requestWindowFeature(1);
            loginDialog.setContentView(R.layout.dialog_confirm);
            Button btnOk = loginDialog.findViewById(R.id.btn_success);
            Button btnCancel = loginDialog.findViewById(R.id.btn_cancel);
            TextView txtMsg = loginDialog.findViewById(R.id.txtMessage);
            txtMsg.setText(DialogUtils.configureWindow(loginDialog, -1, -2, false).append(this.activity.getResources().getString(R.string.msg_server_error)).append(" (API OpenBilling) ").append(this.activity.getResources().getString(R.string.msg_contact_admin)).toString());
            btnOk.setVisibility(8);
            btnCancel.setText(this.activity.getResources().getString(R.string.close));

            loginDialog.show();

            btnCancel.setOnClickListener(new DismissClickListener3(this, loginDialog, 3));

            // Reading the error body can throw IOException. It is only printed, and the dialog has
            // already been shown either way.
            try {
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
