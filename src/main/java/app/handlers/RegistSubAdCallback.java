/*
 * Handles the registSubAd reply for WholesaleSignatureActivity, acting on the first ShopStatus in
 * the reply. A true status clears activity.settings, starts WholesaleScanActivity with that
 * entry's shop index and statusOnline true, and finishes the signature screen. A false status
 * shows the server's own message in the user's language, closed with code 7. A transport failure,
 * a non-2xx reply and an empty list each get a fixed-text box (MSG_E999, MSG_E102, MSG_E014) with
 * codes 5, 8 and 6. Every box hides bt_YesNo and offers only OK.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renridor.R;
import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleSignatureActivity;

import java.io.IOException;
import java.util.List;

import app.util.DialogUtils;
import app.api2.ShopStatusResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegistSubAdCallback implements Callback<ShopStatusResponse> {
    /**
     * Supplies settings, language and the context for the next screen and for the boxes.
     */
    public final WholesaleSignatureActivity activity;
    public final ProgressDialog progressDialog;

    public RegistSubAdCallback(WholesaleSignatureActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(@NonNull Call<ShopStatusResponse> call, @NonNull Throwable t) {
        progressDialog.dismiss();
        // On failure the indicator is closed first, then the call is cancelled.
        call.cancel();
        WholesaleSignatureActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        @SuppressLint("CutPasteId") Button yesNoButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_message_box_ls, R.id.bt_YesNo);
        Button okButton = dialog.findViewById(R.id.bt_ok);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E999)).append(" (API registSubAd)").toString());
        yesNoButton.setVisibility(View.GONE);
        dialog.show();
        okButton.setOnClickListener(new WholesaleDismissListener(dialog,5));
    }

    @Override
    public void onResponse(@NonNull Call<ShopStatusResponse> call, @NonNull Response<ShopStatusResponse> response) {
        WholesaleSignatureActivity activity = this.activity;
        if (response.isSuccessful()) {
            ShopStatusResponse shopStatusResponse = response.body();
            // A null body and a missing list both stay null and fall into the MSG_E014 box below.
            List<ShopStatusResponse.ShopStatus> messages = null;
            if (shopStatusResponse != null) {
                messages = shopStatusResponse.messages;
            }
            if (messages == null || messages.isEmpty()) {
                progressDialog.dismiss();
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_message_box_ls);
                @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                Button okButton = dialog.findViewById(R.id.bt_ok);
                TextView messageView = dialog.findViewById(R.id.tv_message);
                messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E014)).append(" (API registSubAd)").toString());
                yesNoButton.setVisibility(View.GONE);
                dialog.show();
                okButton.setOnClickListener(new WholesaleDismissListener(dialog,6));

            } else {
                // Only the first entry decides the outcome; any later entries are ignored.
                boolean status = messages.get(0).getStatus();
                progressDialog.dismiss();
                if (status) {
                    // clear removes every key in activity.settings, not just those of this flow.
                    // apply writes in the background, so starting the next screen is not delayed.
                    SharedPreferences.Editor editor = activity.settings.edit();
                    editor.clear();
                    editor.apply();
                    Intent intent = new Intent(activity, WholesaleScanActivity.class);
                    // The extra names "sidxSold" and "statusOnline" must match what the receiving
                    // activity reads.
                    intent.putExtra("sidxSold",messages.get(0).getShopIndex());
                    intent.putExtra("statusOnline",true);
                    activity.startActivity(intent);
                    // Finishing removes the signature screen, so Back from the scan screen does
                    // not return to it.
                    activity.finish();
                } else {

                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_message_box_ls);
                    @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                    Button okButton = dialog.findViewById(R.id.bt_ok);
                    TextView messageView = dialog.findViewById(R.id.tv_message);
                    // applyWindowLayout is used here because the text comes straight from the
                    // server instead of being appended to the returned builder.
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    // "" has no break and falls through into "th", so an empty language shows the
                    // Thai text. "fr", for example, reaches default and shows the English text.
                    switch (activity.language) {
                        case "":
                            messageView.setText(messages.get(0).getMessageTh());
                        case "th":
                            messageView.setText(messages.get(0).getMessageTh());
                            break;
                        case "vi":
                            messageView.setText(messages.get(0).getMessageVn());
                            break;
                        case "km":
                            messageView.setText(messages.get(0).getMessageKh());
                            break;
                        case "lo":
                            messageView.setText(messages.get(0).getMessageLa());
                            break;
                        case "my":
                            messageView.setText(messages.get(0).getMessageMm());
                            break;
                        default:
                            messageView.setText(messages.get(0).getMessageEn());
                            break;
                    }
                    yesNoButton.setVisibility(View.GONE);
                    dialog.show();
                    okButton.setOnClickListener(new WholesaleDismissListener(dialog,7));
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
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E102)).append(" (API registSubAd)").toString());
            yesNoButton.setVisibility(View.GONE);
            dialog.show();
            okButton.setOnClickListener(new WholesaleDismissListener(dialog,8));
            // string() reads the error body for the log; an IOException is only printed.
            try {
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
