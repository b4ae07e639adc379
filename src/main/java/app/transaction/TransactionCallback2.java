/*
 * Handles the reply to a cancel-transaction request sent through Retrofit and reports the outcome
 * in a confirm dialog over the adapter's activity. Every path dismisses the progress dialog, then
 * builds a dialog from R.layout.dialog_confirm with its success button hidden, leaving only the
 * close button. When the first status message is true, the close button reads Done and its
 * TransactionClickListener2 action 0 moves on to the results screen. A false status, a missing or
 * empty message list, an HTTP error and a connection failure each show a message and close through
 * WholesaleDismissListener with their own code.
 */
package app.transaction;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.MessageResponse2;
import app.handlers.WholesaleDismissListener;
import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionCallback2 implements Callback<MessageResponse2> {

    public final TransectionAdapter adapter;
    public final ProgressDialog progressDialog;

    /**
     * Both references are kept for the whole call. The adapter supplies the activity, languageKey
     * and the filter values that TransactionClickListener2 action 0 reads.
     */
    public TransactionCallback2(TransectionAdapter adapter, ProgressDialog progressDialog) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<MessageResponse2> call, Throwable t) {
        // Cancelling the call and dismissing the progress dialog come first, so the spinner is
        // gone before the error dialog appears.
        call.cancel();
        progressDialog.dismiss();
        Dialog dialog = new Dialog(adapter.activity);
        // setupDialog returns the success button view, which is hidden below, so the cancel button
        // found next is the only one the user can press.
        Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button closeButton = dialog.findViewById(R.id.btn_cancel);
        ((TextView) dialog.findViewById(R.id.txtMessage))
                .setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                        .append(adapter.activity.getResources().getString(R.string.msg_cannot_connect))
                        .append(" (API cancelTransection)").toString());
        successButton.setVisibility(View.GONE);
        dialog.show();
        // Code 24 marks this connection failure, while the paths in onResponse use 21, 22 and 23.
        closeButton.setOnClickListener(new WholesaleDismissListener(dialog, 24));
    }

    @Override
    public final void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> response) {
        // Only a 2xx status enters here. Any other status reaches the server-error dialog at the
        // end.
        if (response.isSuccessful()) {
            MessageResponse2 messageResponse = response.body();
            List<MessageResponse2.StatusMessage> messages;
            // A null body and a null or empty list both end in the no-data dialog, so get(0) below
            // always has an entry.
            if (messageResponse != null) {
                messages = messageResponse.messages;
            } else {
                messages = null;
            }
            if (messages != null && !messages.isEmpty()) {
                // Only the first message decides the outcome and supplies the text. Later entries
                // are ignored.
                boolean status = messages.get(0).getStatus();
                progressDialog.dismiss();
                Button closeButton;
                View.OnClickListener listener;
                if (status) {
                    Dialog dialog = new Dialog(adapter.activity);
                    Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
                    closeButton = dialog.findViewById(R.id.btn_cancel);
                    TextView messageText = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    String languageKey = adapter.languageKey;
                    String message;
                    // Picks the text by language key: th, km, lo, my and vi use their own getters
                    // and any other key gets English, e.g. "fr" shows getMessageEn. An empty key
                    // runs on into the th case and shows Thai. A null key would throw
                    // NullPointerException, as any String switch does.
                    switch (languageKey) {
                        case "":
                            messageText.setText(messages.get(0).getMessageTh());
                        case "th":
                            message = messages.get(0).getMessageTh();
                            break;
                        case "km":
                            message = messages.get(0).getMessageKh();
                            break;
                        case "lo":
                            message = messages.get(0).getMessageLa();
                            break;
                        case "my":
                            message = messages.get(0).getMessageMm();
                            break;
                        case "vi":
                            message = messages.get(0).getMessageVn();
                            break;
                        default:
                            message = messages.get(0).getMessageEn();
                            break;
                    }
                    messageText.setText(message);
                    successButton.setVisibility(View.GONE);
                    closeButton.setText(adapter.activity.getResources().getString(R.string.done));
                    dialog.show();
                    // Action 0 dismisses this dialog, opens the results screen with the adapter's
                    // filter and finishes the current activity.
                    listener = new TransactionClickListener2(this, 0, dialog);
                } else {
                    Dialog dialog = new Dialog(adapter.activity);
                    Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
                    closeButton = dialog.findViewById(R.id.btn_cancel);
                    TextView messageText = dialog.findViewById(R.id.txtMessage);
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    String languageKey = adapter.languageKey;
                    String message;
                    // Same language choice as the success branch. Only the close label and
                    // listener differ.
                    switch (languageKey) {
                        case "":
                            messageText.setText(messages.get(0).getMessageTh());
                        case "th":
                            message = messages.get(0).getMessageTh();
                            break;
                        case "km":
                            message = messages.get(0).getMessageKh();
                            break;
                        case "lo":
                            message = messages.get(0).getMessageLa();
                            break;
                        case "my":
                            message = messages.get(0).getMessageMm();
                            break;
                        case "vi":
                            message = messages.get(0).getMessageVn();
                            break;
                        default:
                            message = messages.get(0).getMessageEn();
                            break;
                    }
                    messageText.setText(message);
                    successButton.setVisibility(View.GONE);
                    dialog.show();
                    // A false status keeps the close button's label and only dismisses, with code
                    // 22.
                    listener = new WholesaleDismissListener(dialog, 22);
                }
                // Both branches assign closeButton and listener, so this one call attaches the
                // listener after show().
                closeButton.setOnClickListener(listener);
            } else {
                // Missing data: the no-data string with the API name appended, closed with code
                // 21.
                progressDialog.dismiss();
                Dialog dialog = new Dialog(adapter.activity);
                Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
                Button closeButton = dialog.findViewById(R.id.btn_cancel);
                ((TextView) dialog.findViewById(R.id.txtMessage))
                        .setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                                .append(adapter.activity.getResources().getString(R.string.msg_no_data))
                                .append(" (API cancelTransection)").toString());
                successButton.setVisibility(View.GONE);
                dialog.show();
                closeButton.setOnClickListener(new WholesaleDismissListener(dialog, 21));
            }
        } else {
            // A non-2xx reply shows the server-error string, closes with code 23 and logs the raw
            // error body under the tag Error.
            progressDialog.dismiss();
            Dialog dialog = new Dialog(adapter.activity);
            Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
            Button closeButton = dialog.findViewById(R.id.btn_cancel);
            ((TextView) dialog.findViewById(R.id.txtMessage))
                    .setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                            .append(adapter.activity.getResources().getString(R.string.msg_server_error))
                            .append(" (API cancelTransection)").toString());
            successButton.setVisibility(View.GONE);
            dialog.show();
            closeButton.setOnClickListener(new WholesaleDismissListener(dialog, 23));
            // Reading the error body can throw IOException. It is only printed, so the dialog
            // already shown stays up.
            try {
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
