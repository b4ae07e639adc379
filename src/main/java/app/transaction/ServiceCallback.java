/*
 * Handles the reply to the request labelled cancelTransection in its messages. Every path
 * dismisses the progress dialog and then shows a one-button dialog for the outcome that arrived. A
 * failed call shows the session-expired text, an unsuccessful HTTP response shows the server-down
 * text and logs the error body, and a successful reply without messages shows the no-code text.
 * Otherwise the first status message is shown in the adapter's language, and its status decides
 * what the OK button does.
 */
package app.transaction;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import app.api2.MessageResponse2;

import com.renridor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.DialogUtils;

import java.io.IOException;
import java.util.List;

public final class ServiceCallback implements Callback<MessageResponse2> {
    public final CustomerAdapter owner;
    public final ProgressDialog progressDialog;

    public ServiceCallback(CustomerAdapter owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<MessageResponse2> call, Throwable th) {
        // The call is cancelled and the progress dialog is closed before the error dialog appears,
        // so the progress dialog does not stay on screen under it.
        call.cancel();
        this.progressDialog.dismiss();
        Dialog dialog = new Dialog(this.owner.activity);
        // setupDialog returns the left button, which every path here hides with visibility 8
        // (View.GONE), leaving only the OK button.
        Button leftButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_normal, R.id.dialog_left_button);
        Button okButton = dialog.findViewById(R.id.dialog_content_ok_button);
        TextView messageText = dialog.findViewById(R.id.dialog_content_label);
        StringBuilder sb = DialogUtils.configureWindow(dialog, -1, -2, false);
        // The text is the session-expired string with " (API cancelTransection)" appended, built
        // on the StringBuilder that configureWindow returns.
        messageText.setText(sb.append(this.owner.activity.getResources().getString(R.string.txt_session_expire)).append(" (API cancelTransection)").toString());
        leftButton.setVisibility(8);
        dialog.show();
        okButton.setOnClickListener(new DialogDismissListener(dialog, 6));
    }

    @Override
    public final void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> apiResponse) {
        // messages stays null when the body is null, which leads to the no-code dialog below.
        List<MessageResponse2.StatusMessage> messages = null;
        if (apiResponse.isSuccessful()) {
            MessageResponse2 messageResponse2 = apiResponse.body();
            if (messageResponse2 != null) {
                messages = messageResponse2.messages;
            }
            if (messages != null && !messages.isEmpty()) {
                // Only the first message is read; any further entries in the list are ignored.
                boolean status = messages.get(0).getStatus();
                this.progressDialog.dismiss();
                if (status) {
                    Dialog dialog = new Dialog(this.owner.activity);
                    Button leftButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_normal, R.id.dialog_left_button);
                    Button okButton = dialog.findViewById(R.id.dialog_content_ok_button);
                    TextView messageText = dialog.findViewById(R.id.dialog_content_label);
                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                    String languageKey = this.owner.languageKey;
                    languageKey.getClass();
                    // An empty key sets the Thai text and falls through into "th", so both show
                    // the Thai message. Unknown keys show the English one.
                    switch (languageKey) {
                        case "":
                            messageText.setText(messages.get(0).getMessageTh());
                        case "th":
                            messageText.setText(messages.get(0).getMessageTh());
                            break;
                        case "km":
                            messageText.setText(messages.get(0).getMessageKh());
                            break;
                        case "lo":
                            messageText.setText(messages.get(0).getMessageLa());
                            break;
                        case "my":
                            messageText.setText(messages.get(0).getMessageMm());
                            break;
                        case "vi":
                            messageText.setText(messages.get(0).getMessageVn());
                            break;
                        default:
                            messageText.setText(messages.get(0).getMessageEn());
                            break;
                    }
                    leftButton.setVisibility(8);
                    dialog.show();
                    // On success the OK button gets TransactionClickListener2 with mode 3 and this
                    // dialog, instead of a plain dismiss.
                    okButton.setOnClickListener(new TransactionClickListener2(this, 3, dialog));
                    return;
                }
                // A false status shows the same localized message, but the button is relabelled as
                // go-back and closes the dialog through DialogDismissListener mode 8.
                Dialog dialog2 = new Dialog(this.owner.activity);
                Button leftButton = (Button) DialogUtils.setupDialog(dialog2, 1, R.layout.dialog_normal, R.id.dialog_left_button);
                Button okButton = dialog2.findViewById(R.id.dialog_content_ok_button);
                TextView messageText = dialog2.findViewById(R.id.dialog_content_label);
                DialogUtils.applyWindowLayout(dialog2, -1, -2, false);
                String languageKey = this.owner.languageKey;
                languageKey.getClass();
                switch (languageKey) {
                    case "":
                        messageText.setText(messages.get(0).getMessageTh());
                    case "th":
                        messageText.setText(messages.get(0).getMessageTh());
                        break;
                    case "km":
                        messageText.setText(messages.get(0).getMessageKh());
                        break;
                    case "lo":
                        messageText.setText(messages.get(0).getMessageLa());
                        break;
                    case "my":
                        messageText.setText(messages.get(0).getMessageMm());
                        break;
                    case "vi":
                        messageText.setText(messages.get(0).getMessageVn());
                        break;
                    default:
                        messageText.setText(messages.get(0).getMessageEn());
                        break;
                }
                leftButton.setVisibility(8);
                okButton.setText(this.owner.activity.getResources().getString(R.string.txt_btn_goback));
                dialog2.show();
                okButton.setOnClickListener(new DialogDismissListener(dialog2, 8));
                return;
            }
            // Reached for a successful response whose body is null or whose message list is null
            // or empty.
            this.progressDialog.dismiss();
            Dialog dialog3 = new Dialog(this.owner.activity);
            Button leftButton = (Button) DialogUtils.setupDialog(dialog3, 1, R.layout.dialog_normal, R.id.dialog_left_button);
            Button okButton = dialog3.findViewById(R.id.dialog_content_ok_button);
            TextView messageText = dialog3.findViewById(R.id.dialog_content_label);
            StringBuilder sb = DialogUtils.configureWindow(dialog3, -1, -2, false);
            messageText.setText(sb.append(this.owner.activity.getResources().getString(R.string.txt_nocode)).append(" (API cancelTransection)").toString());
            leftButton.setVisibility(8);
            okButton.setText(this.owner.activity.getResources().getString(R.string.txt_btn_goback));
            dialog3.show();
            // Each outcome passes its own mode to DialogDismissListener: 6 for a failed call, 7
            // for no messages, 8 for a false status and 9 for an HTTP error.
            okButton.setOnClickListener(new DialogDismissListener(dialog3, 7));
            return;
        }
        // Reached for any response that isSuccessful() rejects, meaning a status code outside 200
        // to 299.
        this.progressDialog.dismiss();
        Dialog dialog4 = new Dialog(this.owner.activity);
        Button leftButton = (Button) DialogUtils.setupDialog(dialog4, 1, R.layout.dialog_normal, R.id.dialog_left_button);
        Button okButton = dialog4.findViewById(R.id.dialog_content_ok_button);
        TextView messageText = dialog4.findViewById(R.id.dialog_content_label);
        StringBuilder sb2 = DialogUtils.configureWindow(dialog4, -1, -2, false);
        messageText.setText(sb2.append(this.owner.activity.getResources().getString(R.string.txt_serverdown)).append(" (API cancelTransection)").toString());
        leftButton.setVisibility(8);
        okButton.setText(this.owner.activity.getResources().getString(R.string.txt_btn_goback));
        dialog4.show();
        okButton.setOnClickListener(new DialogDismissListener(dialog4, 9));
        // The error body is read only after the dialog is shown. An IOException while reading it
        // is printed and does not affect the dialog.
        try {
            Log.d("Error", apiResponse.errorBody().string());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
