package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import app.api2.MessageResponse2;
import app.dialog.DialogUtils;

import com.renridor.R;
import com.renridor.SettingActivity;

import java.io.IOException;
import java.util.List;

import I2.L_2;
import X2.V_2;
import X2.i_2;
import X2.l_2;

public final class LoginCallback implements l_2 {
    public final SettingActivity activity;
    public final ProgressDialog progress;
    public final int mode;

    public LoginCallback(SettingActivity settingActivity, ProgressDialog progressDialog, int i) {
        this.activity = settingActivity;
        this.progress = progressDialog;
        this.mode = i;
    }

    @Override
    public final void a(i_2 call, Throwable th) {
        call.cancel();
        progress.dismiss();
        SettingActivity settingActivity = this.activity;
        Dialog dialog = new Dialog(settingActivity);
        Button button = (Button) DialogUtils.inflateAndFind(dialog, 1, R.layout.item_message_dialog, R.id.btn_dialog_cancel);
        Button button2 = (Button) dialog.findViewById(R.id.btn_dialog_save);
        TextView textView = (TextView) dialog.findViewById(R.id.tx_message);
        DialogUtils.setMessageWithSuffix(settingActivity, R.string.alert_no_internet_connection, DialogUtils.applyWindowLayout(dialog, -1, -2, false), " (API mobileLogin)", textView);
        button.setVisibility(8);
        dialog.show();
        button2.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog, 0));
    }

    @Override
    public final void b(i_2 call, V_2 apiResponse) {
        if (apiResponse.a.j()) {
            MessageResponse2 messageResponse2 = (MessageResponse2) apiResponse.b;
            List list = messageResponse2 != null ? messageResponse2.messages : null;
            if (list == null || list.isEmpty()) {
                Dialog dialog = DialogUtils.dismissAndCreateDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
                Button button = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
                Button button2 = (Button) dialog.findViewById(R.id.btn_dialog_save);
                TextView textView = (TextView) dialog.findViewById(R.id.tx_message);
                DialogUtils.setMessageWithSuffix(this.activity, R.string.alert_update_license, DialogUtils.applyWindowLayout(dialog, -1, -2, false), " (API mobileLogin)", textView);
                button.setVisibility(8);
                dialog.show();
                button2.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog, 1));
                return;
            }
            Dialog dialog2 = DialogUtils.dismissAndCreateDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
            Button button3 = (Button) dialog2.findViewById(R.id.btn_dialog_cancel);
            Button button4 = (Button) dialog2.findViewById(R.id.btn_dialog_save);
            TextView textView2 = (TextView) dialog2.findViewById(R.id.tx_message);
            DialogUtils.setWindowLayout(dialog2, -1, -2, false);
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
                    message = statusMessage.getMessage_km();
                    break;
                case 1:
                    message = statusMessage.getMessage_lo();
                    break;
                case 2:
                    message = statusMessage.getMessage_my();
                    break;
                case 3:
                    message = statusMessage.getMessage_th();
                    break;
                case 4:
                    message = statusMessage.getMessage_vi();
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
        Dialog dialog3 = DialogUtils.dismissAndCreateDialog(this.progress, this.activity, 1, R.layout.item_message_dialog);
        Button button5 = (Button) dialog3.findViewById(R.id.btn_dialog_cancel);
        Button button6 = (Button) dialog3.findViewById(R.id.btn_dialog_save);
        TextView textView3 = (TextView) dialog3.findViewById(R.id.tx_message);
        DialogUtils.setMessageWithSuffix(this.activity, R.string.server_adoption, DialogUtils.applyWindowLayout(dialog3, -1, -2, false), " (API mobileLogin)", textView3);
        button5.setVisibility(8);
        dialog3.show();
        button6.setOnClickListener(new ReturnToLoginClickListener(this, mode, dialog3, 2));
        try {
            L_2 errorBody = apiResponse.c;
            if (errorBody != null) {
                Log.d("Error", errorBody.u());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
