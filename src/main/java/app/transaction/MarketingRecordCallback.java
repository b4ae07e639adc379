/*
 * Retrofit callback for saving one survey record, where index is the record's position in
 * owner.items. Only the first message of the response is checked. When its status is true and
 * index is the last item, it opens RetailsaleScanActivity and closes the survey screen. A true
 * status for any other index returns without doing anything, so the progress dialog stays up. An
 * empty message list, a false status, an HTTP error or a network failure each dismiss the progress
 * dialog that was passed in and show a dialog with only a cancel button.
 */
package app.transaction;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import app.util.DialogUtils;

import okhttp3.ResponseBody;

import app.api2.MessageResponse2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.MarketingSurveyActivity;
import com.renridor.R;
import com.renridor.RetailsaleScanActivity;

import java.io.IOException;
import java.util.List;

public final class MarketingRecordCallback implements Callback<MessageResponse2> {
    public final MarketingSurveyAdapter owner;
    public final ProgressDialog progressDialog;
    /**
     * Compared with owner.items.size() - 1. With 5 items, only the callback whose index is 4 opens
     * the next screen.
     */
    public final int index;

    public MarketingRecordCallback(MarketingSurveyAdapter adapter, ProgressDialog progressDialog, int index) {
        this.owner = adapter;
        this.progressDialog = progressDialog;
        this.index = index;
    }

    @Override
    public void onFailure(Call<MessageResponse2> call, Throwable th) {
        call.cancel();
        this.progressDialog.dismiss();
        MarketingSurveyActivity activity = this.owner.activity;
        Dialog dialog2 = new Dialog(activity);
        Button successButton = (Button) DialogUtils.setupDialog(dialog2, 1, R.layout.dialog_error, R.id.btn_success);
        Button cancelButton = dialog2.findViewById(R.id.btn_cancel);
        TextView messageText = dialog2.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog2, -1, -2, false).append(activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API addMarkettingRecord)").toString());
        successButton.setVisibility(View.GONE);
        dialog2.show();
        // Codes 0 to 3 make no difference here, because DialogDismissListener closes the dialog
        // whatever the code is.
        cancelButton.setOnClickListener(new DialogDismissListener(dialog2, 0));
    }

    @Override
    public void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> response) {
        if (response.isSuccessful()) {
            List<MessageResponse2.StatusMessage> messages;
            String message;
            // A null body gives a null list, which is handled like an empty one.
            MessageResponse2 msgRes = response.body();
            if (msgRes != null) {
                messages = msgRes.messages;
            } else {
                messages = null;
            }
            if (messages == null || messages.isEmpty()) {
                this.progressDialog.dismiss();
                MarketingSurveyActivity activity = this.owner.activity;
                Dialog dialog = new Dialog(activity);
                Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_error, R.id.btn_success);
                Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageText = dialog.findViewById(R.id.txtMessage);
                messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.msg_no_data)).append(" (API addMarkettingRecord)").toString());
                successButton.setVisibility(View.GONE);
                dialog.show();
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 1));
                return;
            } else if (messages.get(0).getStatus()) {
                MarketingSurveyActivity activity2;
                // Only the last saved record moves on to the scan screen
                if (this.index == this.owner.items.size() - 1) {
                    this.progressDialog.dismiss();
                    activity2 = this.owner.activity;
                    // billingId and customerId go out under those names. finish() takes
                    // the survey screen off the back stack.
                    Intent intent = new Intent(activity2, RetailsaleScanActivity.class);
                    intent.putExtra("billingId", this.owner.billingId);
                    intent.putExtra("customerId", this.owner.customerId);
                    intent.putExtra("statusOnline", true);
                    activity2.startActivity(intent);
                    activity2.finish();
                    return;
                }
                // A successful save that is not the last record returns here, leaving the progress
                // dialog showing.
                return;
            } else {
                this.progressDialog.dismiss();
                MarketingSurveyActivity activity3 = this.owner.activity;
                Dialog dialog2 = new Dialog(activity3);
                Button successButton = (Button) DialogUtils.setupDialog(dialog2, 1, R.layout.dialog_error, R.id.btn_success);
                Button cancelButton = dialog2.findViewById(R.id.btn_cancel);
                TextView messageText = dialog2.findViewById(R.id.txtMessage);
                // applyWindowLayout is used instead of configureWindow because the text comes from
                // the server message rather than from a builder.
                DialogUtils.applyWindowLayout(dialog2, -1, -2, false);
                // Unlike the choice callbacks, the empty key is not mapped to Thai here. It falls
                // to default and gets getMessageEn. A null key would throw NullPointerException.
                switch (this.owner.languageKey) {
                    case "vi":
                        message = messages.get(0).getMessageVn();
                        break;
                    case "lo":
                        message = messages.get(0).getMessageLa();
                        break;
                    case "my":
                        message = messages.get(0).getMessageMm();
                        break;
                    case "km":
                        message = messages.get(0).getMessageKh();
                        break;
                    case "th":
                        message = messages.get(0).getMessageTh();
                        break;
                    default:
                        message = messages.get(0).getMessageEn();
                        break;
                }
                messageText.setText(message);
                successButton.setVisibility(View.GONE);
                dialog2.show();
                cancelButton.setOnClickListener(new DialogDismissListener(dialog2, 2));
                return;
            }
        }
        // Reached only when the response is not successful, because every branch of the successful
        // path returns.
        this.progressDialog.dismiss();
        MarketingSurveyActivity activity4 = this.owner.activity;
        Dialog dialog3 = new Dialog(activity4);
        Button successButton = (Button) DialogUtils.setupDialog(dialog3, 1, R.layout.dialog_error, R.id.btn_success);
        Button cancelButton = dialog3.findViewById(R.id.btn_cancel);
        TextView messageText = dialog3.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog3, -1, -2, false).append(activity4.getResources().getString(R.string.msg_server_error)).append(" (API addMarkettingRecord)").toString());
        successButton.setVisibility(View.GONE);
        dialog3.show();
        cancelButton.setOnClickListener(new DialogDismissListener(dialog3, 3));
        // The error body is logged after the dialog is shown. An IOException while reading it is
        // only printed.
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                Log.d("Error", errorBody.string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
