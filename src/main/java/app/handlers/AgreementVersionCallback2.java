/*
 * Handles the reply to the getAgreementVersionLs request made from WholesaleSignatureActivity.
 * Every outcome first closes the progress indicator. Three outcomes show an OK-only box built from
 * dialog_message_box_ls: a transport failure, a non-2xx reply, and an empty or missing agreement
 * list. They differ only in the message resource and in the WholesaleDismissListener code (4, 3,
 * 2). Only a reply that holds at least one agreement writes to the activity.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renridor.R;
import com.renridor.WholesaleSignatureActivity;

import java.io.IOException;
import java.util.List;

import app.util.DialogUtils;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import app.api2.AgreementResponse;

/**
 * Loads the latest agreement for WholesaleSignatureActivity. The first entry's version becomes
 * agreementVersion and its HTML text fills htmlTextView.
 */
public final class AgreementVersionCallback2 implements Callback<AgreementResponse> {
    /**
     * Receives agreementVersion and the rendered text in htmlTextView, and serves as the context
     * for every error box.
     */
    public final WholesaleSignatureActivity activity;
    /**
     * Shown while the request runs and dismissed on every path before any box appears, so the
     * spinner never sits under a message.
     */
    public final ProgressDialog progressDialog;

    public AgreementVersionCallback2(WholesaleSignatureActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(@NonNull Call<AgreementResponse> call, @NonNull Throwable t) {
        // The failed call is cancelled and the indicator closed before the error box is built.
        call.cancel();
        progressDialog.dismiss();
        WholesaleSignatureActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        // setupDialog hands back the bt_YesNo view, cast to Button, from the same message layout
        // that the other two error boxes use.
        @SuppressLint("CutPasteId") Button yesNoButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_message_box_ls, R.id.bt_YesNo);
        Button okButton = dialog.findViewById(R.id.bt_ok);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        // The text is the MSG_E999 string followed by " (API getAgreementVersionLs)", so the box
        // names the request that failed.
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E999)).append(" (API getAgreementVersionLs)").toString());
        // With bt_YesNo hidden, OK is the only way to close the box.
        yesNoButton.setVisibility(View.GONE);
        dialog.show();
        okButton.setOnClickListener(new WholesaleDismissListener(dialog,4));
    }

    @Override
    public void onResponse(@NonNull Call<AgreementResponse> call, @NonNull Response<AgreementResponse> response) {
        WholesaleSignatureActivity activity = this.activity;
        // Only HTTP 2xx replies are read; any other status code goes to the MSG_E102 branch below.
        if (response.isSuccessful()) {
            AgreementResponse body = response.body();
            // A null body and a missing list both leave this null, so a single check below covers
            // both.
            List<AgreementResponse.Agreement> agreements = null;
            if (body != null) {
                agreements = body.agreements;
            }
            progressDialog.dismiss();
            // An empty list is treated the same as a missing one: the MSG_E014 box with code 2.
            if (agreements == null || agreements.isEmpty()) {
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_message_box_ls);
                @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                Button okButton = dialog.findViewById(R.id.bt_ok);
                TextView messageView = dialog.findViewById(R.id.tv_message);
                messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E014)).append(" (API getAgreementVersionLs)").toString());
                yesNoButton.setVisibility(View.GONE);
                dialog.show();
                okButton.setOnClickListener(new WholesaleDismissListener(dialog,2));

            } else {
                progressDialog.dismiss();
                // agreementVersion is set even when the text is null; htmlTextView then keeps its
                // previous content.
                activity.agreementVersion = agreements.get(0).getVersion();
                if (agreements.get(0).getText()!=null){
                    // Tags in the server text are rendered as styled spans; the
                    // FROM_HTML_MODE_COMPACT flag needs API level 24 or later.
                    activity.htmlTextView.setText(Html.fromHtml(agreements.get(0).getText(),Html.FROM_HTML_MODE_COMPACT));
                }
            }
        } else {
            progressDialog.dismiss();
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_message_box_ls);
            @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
            Button okButton = dialog.findViewById(R.id.bt_ok);
            TextView messageView = dialog.findViewById(R.id.tv_message);
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E102)).append(" (API getAgreementVersionLs)").toString());
            yesNoButton.setVisibility(View.GONE);
            dialog.show();
            okButton.setOnClickListener(new WholesaleDismissListener(dialog,3));

            // The error body is logged only after the box is shown; a failure to read it is
            // printed and does not affect the box.
            try {
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
