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
    public final SettingActivity activity;
    public final ProgressDialog progress;
    public final int mode;

    public LoginCallback(SettingActivity settingActivity, ProgressDialog progressDialog, int i) {
        this.activity = settingActivity;
        this.progress = progressDialog;
        this.mode = i;
    }

    @Override
    public final void onFailure(Call<MessageResponse2> call, Throwable th) {
        call.cancel();
        progress.dismiss();
        SettingActivity settingActivity = this.activity;
        Dialog dialog = new Dialog(settingActivity);
        Button button = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.item_message_dialog, R.id.btn_dialog_cancel);
        Button button2 = dialog.findViewById(R.id.btn_dialog_save);
        TextView textView = dialog.findViewById(R.id.tx_message);
        DialogUtils.setMessage(settingActivity, R.string.alert_no_internet_connection, DialogUtils.configureWindow(dialog, -1, -2, false), " (API mobileLogin)", textView);
        button.setVisibility(8);
        dialog.show();
        button2.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog, 0));
    }

    @Override
    public final void onResponse(Call<MessageResponse2> call, Response<MessageResponse2> apiResponse) {
        if (apiResponse.isSuccessful()) {
            MessageResponse2 messageResponse2 = apiResponse.body();
            List list = messageResponse2 != null ? messageResponse2.messages : null;
            if (list == null || list.isEmpty()) {
                Dialog dialog = DialogUtils.createDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
                Button button = dialog.findViewById(R.id.btn_dialog_cancel);
                Button button2 = dialog.findViewById(R.id.btn_dialog_save);
                TextView textView = dialog.findViewById(R.id.tx_message);
                DialogUtils.setMessage(this.activity, R.string.alert_update_license, DialogUtils.configureWindow(dialog, -1, -2, false), " (API mobileLogin)", textView);
                button.setVisibility(8);
                dialog.show();
                button2.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog, 1));
                return;
            }
            Dialog dialog2 = DialogUtils.createDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
            Button button3 = dialog2.findViewById(R.id.btn_dialog_cancel);
            Button button4 = dialog2.findViewById(R.id.btn_dialog_save);
            TextView textView2 = dialog2.findViewById(R.id.tx_message);
            DialogUtils.applyWindowLayout(dialog2, -1, -2, false);
            String str = this.activity.langCode;
            str.getClass();
            // Show the server message in the current language, falling back to the default one.
            char c = 65535;
            switch (str) {
                case "km":
                    c = 0;
                    break;
                case "lo":
                    c = 1;
                    break;
                case "my":
                    c = 2;
                    break;
                case "th":
                    c = 3;
                    break;
                case "vi":
                    c = 4;
                    break;
            }
            MessageResponse2.StatusMessage statusMessage = (MessageResponse2.StatusMessage) list.get(0);
            String message;
            switch (c) {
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
            textView2.setText(message);
            button3.setVisibility(8);
            dialog2.show();
            button4.setOnClickListener(new NavigateClickListener(this, list, mode, dialog2));
            return;
        }
        Dialog dialog3 = DialogUtils.createDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
        Button button5 = dialog3.findViewById(R.id.btn_dialog_cancel);
        Button button6 = dialog3.findViewById(R.id.btn_dialog_save);
        TextView textView3 = dialog3.findViewById(R.id.tx_message);
        DialogUtils.setMessage(this.activity, R.string.server_adoption, DialogUtils.configureWindow(dialog3, -1, -2, false), " (API mobileLogin)", textView3);
        button5.setVisibility(8);
        dialog3.show();
        button6.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog3, 2));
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
