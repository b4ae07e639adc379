/*
 * Handles the resetUserPassword reply for SettingActivity. onFailure closes the progress indicator
 * itself, while each branch of onResponse passes it to DialogUtils.createDialog along with the
 * activity and layout. The transport failure, empty-list and non-2xx boxes all label OK with
 * BTN3_45 and close through DismissClickListener codes 8, 9 and 10. When the reply holds a
 * message, its text in the activity's langCode is shown, and OK passes control to
 * ActionClickListener2 instead of only closing the box.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renridor.R;
import com.renridor.SettingActivity;

import java.io.IOException;
import java.util.List;

import app.util.DialogUtils;
import app.api2.MessageResponse2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the resetUserPassword reply for SettingActivity. newPassword is passed on to the listener on
 * the OK button of the server's message.
 */
public final class ResetPasswordCallback implements Callback<MessageResponse2> {
    /**
     * Not read in this class; it is only passed on with the success box's OK listener.
     */
    public final String newPassword;
    public final SettingActivity activity;
    public final ProgressDialog progressDialog;

    public ResetPasswordCallback(SettingActivity activity, ProgressDialog progressDialog, String newPassword) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.newPassword = newPassword;
    }

    @Override
    public void onFailure(@NonNull Call<MessageResponse2> call, @NonNull Throwable t) {
        // The call is cancelled and the indicator closed before the MSG_E999 box is built.
        call.cancel();
        progressDialog.dismiss();
        SettingActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        @SuppressLint("CutPasteId") Button yesNoButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_message_box_ls, R.id.bt_YesNo);
        Button okButton = dialog.findViewById(R.id.bt_ok);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E999)).append(" (API resetUserPassword)").toString());
        yesNoButton.setVisibility(View.GONE);
        // Every box in this class relabels OK with BTN3_45.
        okButton.setText(activity.getResources().getString(R.string.BTN3_45));
        dialog.show();
        okButton.setOnClickListener(new DismissClickListener(dialog,8));
    }

    @Override
    public void onResponse(@NonNull Call<MessageResponse2> call, @NonNull Response<MessageResponse2> response) {
        SettingActivity activity = this.activity;
        if (response.isSuccessful()) {
            MessageResponse2 body = response.body();
            // A null body and a missing list both stay null and lead to the MSG_E014 box.
            List<MessageResponse2.StatusMessage> status = null;
            if (body != null) {
                status = body.messages;
            }
            if (status == null || status.isEmpty()) {
                Dialog dialog = DialogUtils.createDialog(progressDialog, activity, 1, R.layout.dialog_message_box_ls);
                @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                Button okButton = dialog.findViewById(R.id.bt_ok);
                TextView messageView = dialog.findViewById(R.id.tv_message);
                messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E014)).append(" (API resetUserPassword)").toString());
                yesNoButton.setVisibility(View.GONE);
                okButton.setText(activity.getResources().getString(R.string.BTN3_45));
                dialog.show();
                okButton.setOnClickListener(new DismissClickListener(dialog,9));

            } else {
                Dialog dialog = DialogUtils.createDialog(progressDialog, activity, 1, R.layout.dialog_message_box_ls);
                @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                Button okButton = dialog.findViewById(R.id.bt_ok);
                TextView messageView = dialog.findViewById(R.id.tv_message);
                // applyWindowLayout replaces configureWindow because the text is set from the
                // server entry, not appended.
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                // "" falls through into "th" and shows the Thai text. Unmatched codes such as "en"
                // use getMessage, not a language-specific getter.
                switch (activity.langCode) {
                    case "":
                        messageView.setText(status.get(0).getMessageTh());
                    case "th":
                        messageView.setText(status.get(0).getMessageTh());
                        break;
                    case "vi":
                        messageView.setText(status.get(0).getMessageVn());
                        break;
                    case "km":
                        messageView.setText(status.get(0).getMessageKh());
                        break;
                    case "lo":
                        messageView.setText(status.get(0).getMessageLa());
                        break;
                    case "my":
                        messageView.setText(status.get(0).getMessageMm());
                        break;
                    default:
                        messageView.setText(status.get(0).getMessage());
                        break;
                }
                yesNoButton.setVisibility(View.GONE);
                okButton.setText(activity.getResources().getString(R.string.BTN3_45));
                dialog.show();
                // Unlike the error boxes, OK here hands this callback, the status list and newPassword
                // to ActionClickListener2 with kind 2.
                okButton.setOnClickListener(new ActionClickListener2(this, status, newPassword,dialog,2));
            }
        } else {
            Dialog dialog = DialogUtils.createDialog(progressDialog, activity, 1, R.layout.dialog_message_box_ls);
            @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
            Button okButton = dialog.findViewById(R.id.bt_ok);
            TextView messageView = dialog.findViewById(R.id.tv_message);
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E102)).append(" (API resetUserPassword)").toString());
            yesNoButton.setVisibility(View.GONE);
            okButton.setText(activity.getResources().getString(R.string.BTN3_45));
            dialog.show();
            okButton.setOnClickListener(new DismissClickListener(dialog,10));
            try {
                // errorBody is checked for null before it is read, so a missing body only skips
                // the log line.
                if (response.errorBody() != null) {
                    Log.d("Error", response.errorBody().string());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
