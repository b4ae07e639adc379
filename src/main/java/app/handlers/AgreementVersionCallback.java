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

/**
 * Callback for the agreement-version call. On success with a non-empty list, it fills consentTitle
 * and the terms text. A failure, an error status or an empty list each show a one-button dialog
 * whose message ends in " (API getAgreementVersionLs)".
 */
public final class AgreementVersionCallback implements Callback<AgreementResponse> {
    public final RetailsaleSignatureActivity activity;
    public final ProgressDialog progressDialog;

    public AgreementVersionCallback(RetailsaleSignatureActivity act, ProgressDialog pd) {
        this.activity = act;
        this.progressDialog = pd;
    }

    @Override
    public final void onFailure(Call<AgreementResponse> hd, Throwable th) {
        // The call is cancelled and the progress dialog closed before the error dialog appears.
        hd.cancel();
        this.progressDialog.dismiss();
        Dialog cb1 = new Dialog(this.activity);
        Button btn1 = (Button) DialogUtils.setupDialog(cb1, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button btn2 = cb1.findViewById(R.id.btn_cancel);
        TextView text = cb1.findViewById(R.id.txtMessage);
        text.setText((DialogUtils.configureWindow(cb1, -1, -2, false)).append(this.activity.getResources().getString(R.string.connect)).append(" (API getAgreementVersionLs)").toString());
        // 8 is View.GONE, so only the OK button is shown.
        btn1.setVisibility(8);
        btn2.setText(this.activity.getResources().getString(R.string.dialog_ok));
        cb1.show();
        // Each dialog gets its own RetailDismissListener action: 25 here, 23 for an empty list and
        // 24 for an error status.
        btn2.setOnClickListener(new RetailDismissListener(cb1, 25));
    }

    @Override
    public final void onResponse(Call<AgreementResponse> hd, Response<AgreementResponse> response) {
        if (response.isSuccessful()) {
            List<AgreementResponse.Agreement> list = null;
            AgreementResponse val = response.body();
            if (val != null) {
                list = val.agreements;
            }
            this.progressDialog.dismiss();
            // A null body and an empty list are treated the same. Only the first agreement is
            // read, and its version becomes agreementVersion, which saveCustomer later stores.
            if (list != null && !list.isEmpty()) {
                this.progressDialog.dismiss();
                this.activity.agreementVersion = list.get(0).getVersion();
                if (list.get(0).getText() != null) {
                    // 63 is Html.FROM_HTML_MODE_COMPACT. If the text is null, the terms already
                    // shown stay in place.
                    this.activity.agreementDetailText.setText(Html.fromHtml(list.get(0).getText(), 63));
                }
            } else {
                Dialog cb3 = new Dialog(this.activity);
                // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
                cb3.requestWindowFeature(1);
                cb3.setContentView(R.layout.dialog_confirm);
                Button btn1 = cb3.findViewById(R.id.btn_success);
                Button btn2 = cb3.findViewById(R.id.btn_cancel);
                TextView text = cb3.findViewById(R.id.txtMessage);
                text.setText((DialogUtils.configureWindow(cb3, -1, -2, false)).append(this.activity.getResources().getString(R.string.msg_no_data)).append(" (API getAgreementVersionLs)").toString());
                btn1.setVisibility(8);
                btn2.setText(this.activity.getResources().getString(R.string.dialog_ok));
                cb3.show();
                btn2.setOnClickListener(new RetailDismissListener(cb3, 23));
            }
        } else {
            this.progressDialog.dismiss();
            Dialog cb2 = new Dialog(this.activity);
            cb2.requestWindowFeature(1);
            cb2.setContentView(R.layout.dialog_confirm);
            Button btn1 = cb2.findViewById(R.id.btn_success);
            Button btn2 = cb2.findViewById(R.id.btn_cancel);
            TextView text = cb2.findViewById(R.id.txtMessage);
            text.setText((DialogUtils.configureWindow(cb2, -1, -2, false)).append(this.activity.getResources().getString(R.string.connect_fail)).append(" (API getAgreementVersionLs)").toString());
            btn1.setVisibility(8);
            btn2.setText(this.activity.getResources().getString(R.string.dialog_ok));
            cb2.show();
            btn2.setOnClickListener(new RetailDismissListener(cb2, 24));
            try {
                // Logs the raw error body. If reading it fails, the exception is only printed.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
