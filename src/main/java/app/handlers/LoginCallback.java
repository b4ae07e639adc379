/*
 * Handles the result of the mobileLogin request made from the settings screen and turns each
 * outcome into a dialog with a single button. A network failure shows a no-internet alert, and a
 * successful reply with no messages shows a license alert. A successful reply with messages shows
 * the first message in the current language, and an HTTP error shows a server alert and logs the
 * error body. The alert buttons pass control to ReturnToLoginClickListener with reason 0, 1 or 2.
 * The message button goes to NavigateClickListener, which uses the message status to choose the
 * next screen. mode is passed unchanged to every listener.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import app.api2.MessageResponse2;
import app.util.DialogUtils;

import com.renridor.R;
import com.renridor.SettingActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class LoginCallback implements Callback<MessageResponse2> {
    /**
     * activity supplies the dialogs' context and langCode, and progress is the spinner shown while
     * the request runs. mode is never read here and is only forwarded to the button listeners.
     */
    public final SettingActivity activity;
    public final ProgressDialog progress;
    public final int mode;

    public LoginCallback(SettingActivity settingActivity, ProgressDialog progressDialog, int mode) {
        this.activity = settingActivity;
        this.progress = progressDialog;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Call<MessageResponse2> call, Throwable t) {
        // The call is cancelled and the progress dialog closed before the alert is built, so the
        // spinner does not stay on screen under it.
        call.cancel();
        progress.dismiss();
        SettingActivity settingActivity = this.activity;
        Dialog dialog = new Dialog(settingActivity);
        Button cancelButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.item_message_dialog, R.id.btn_dialog_cancel);
        Button saveButton = dialog.findViewById(R.id.btn_dialog_save);
        TextView messageView = dialog.findViewById(R.id.tx_message);
        DialogUtils.setMessage(settingActivity, R.string.alert_no_internet_connection, DialogUtils.configureWindow(dialog, -1, -2, false), " (API mobileLogin)", messageView);
        // Cancel is set to GONE, so the save button is the only action, and it reports reason 0 to
        // ReturnToLoginClickListener.
        cancelButton.setVisibility(8);
        dialog.show();
        saveButton.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog, 0));
    }

    @Override
    public final void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> apiResponse) {
        // isSuccessful is true only for HTTP codes 200 to 299. Any other code falls through to the
        // server alert at the end.
        if (apiResponse.isSuccessful()) {
            MessageResponse2 messageResponse2 = apiResponse.body();
            // A null body, a null message list and an empty list are all treated as no usable
            // answer and show the update-license alert with reason 1.
            List messages = messageResponse2 != null ? messageResponse2.messages : null;
            if (messages == null || messages.isEmpty()) {
                Dialog dialog = DialogUtils.createDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
                Button cancelButton = dialog.findViewById(R.id.btn_dialog_cancel);
                Button saveButton = dialog.findViewById(R.id.btn_dialog_save);
                TextView messageView = dialog.findViewById(R.id.tx_message);
                DialogUtils.setMessage(this.activity, R.string.alert_update_license, DialogUtils.configureWindow(dialog, -1, -2, false), " (API mobileLogin)", messageView);
                cancelButton.setVisibility(8);
                dialog.show();
                saveButton.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog, 1));
                return;
            }
            Dialog dialog = DialogUtils.createDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
            Button cancelButton = dialog.findViewById(R.id.btn_dialog_cancel);
            Button saveButton = dialog.findViewById(R.id.btn_dialog_save);
            TextView messageView = dialog.findViewById(R.id.tx_message);
            DialogUtils.applyWindowLayout(dialog, -1, -2, false);
            String languageCode = this.activity.langCode;
            // langCode must be non-null; getClass() throws NullPointerException before the switch
            // otherwise.
            languageCode.getClass();
            // Show the server message in the current language, falling back to the default one.
            char languageIndex = 65535;
            // Unlike the language picker, this mapping also knows "th". Example: "lo" gives index
            // 1 and getMessageLa. A code such as "en" matches nothing, keeps 65535, and the
            // default branch falls back to getMessage.
            switch (languageCode) {
                case "km":
                    languageIndex = 0;
                    break;
                case "lo":
                    languageIndex = 1;
                    break;
                case "my":
                    languageIndex = 2;
                    break;
                case "th":
                    languageIndex = 3;
                    break;
                case "vi":
                    languageIndex = 4;
                    break;
            }
            // The list was checked non-empty above, so get(0) is always in range here, and only
            // that first entry is shown.
            MessageResponse2.StatusMessage statusMessage = (MessageResponse2.StatusMessage) messages.get(0);
            String message;
            switch (languageIndex) {
                case 0:
                    message = statusMessage.getMessageKh();
                    break;
                case 1:
                    message = statusMessage.getMessageLa();
                    break;
                case 2:
                    message = statusMessage.getMessageMm();
                    break;
                case 3:
                    message = statusMessage.getMessageTh();
                    break;
                case 4:
                    message = statusMessage.getMessageVn();
                    break;
                default:
                    message = statusMessage.getMessage();
                    break;
            }
            messageView.setText(message);
            cancelButton.setVisibility(8);
            dialog.show();
            // The whole list goes to NavigateClickListener, which reads the first entry's status
            // again to decide where to go.
            saveButton.setOnClickListener(new NavigateClickListener(this, messages, mode, dialog));
            return;
        }
        // Non-2xx replies land here and show the server alert with reason 2.
        Dialog dialog = DialogUtils.createDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
        Button cancelButton = dialog.findViewById(R.id.btn_dialog_cancel);
        Button saveButton = dialog.findViewById(R.id.btn_dialog_save);
        TextView messageView = dialog.findViewById(R.id.tx_message);
        DialogUtils.setMessage(this.activity, R.string.server_adoption, DialogUtils.configureWindow(dialog, -1, -2, false), " (API mobileLogin)", messageView);
        cancelButton.setVisibility(8);
        dialog.show();
        saveButton.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog, 2));
        // The error body is read only after the dialog is shown. string() reads the whole body and
        // may throw IOException, which is printed and otherwise ignored, so the dialog stays up.
        try {
            ResponseBody errorBody = apiResponse.errorBody();
            if (errorBody != null) {
                Log.d("Error", errorBody.string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
