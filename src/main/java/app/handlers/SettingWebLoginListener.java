package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.renridor.R;

import com.renridor.SettingActivity;

import java.util.Objects;

/**
 * Settings buttons that need the stored password. Action 0 opens the web service login in a browser,
 * and any other action opens the change-password dialog.
 */
public final class SettingWebLoginListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;
    public final String userPassword;

    public SettingWebLoginListener(SettingActivity activity, final String userPassword, final int action) {
        this.action = action;
        this.activity = activity;
        this.userPassword = userPassword;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0:
                // Both values are Base64-encoded on one line (Base64.NO_WRAP) from
                // platform-default-charset bytes and then URL-encoded. The user name goes in the
                // "token" parameter and the stored password in "ptoken".
                final byte[] user_64 = Base64.encode(activity.userName.getBytes(), Base64.NO_WRAP);
                final byte[] password_64 = Base64.encode(this.userPassword.getBytes(), Base64.NO_WRAP);
                StringBuilder builder = new StringBuilder();
                String url = builder.append("https://service.example/index.php/Login/service_login?token=").append(Uri.encode(new String(user_64))).append("&ptoken=").append(Uri.encode(new String(password_64))).toString();
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                break;
            default:
                // When offline, the click does nothing.
                if (this.activity.isOnline) {
                    Dialog dialog = new Dialog(this.activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_change_password);
                    final EditText old_pass = dialog.findViewById(R.id.edt_old_password);
                    final EditText new_pass = dialog.findViewById(R.id.edt_new_password);
                    final EditText confirm_pass = dialog.findViewById(R.id.edt_confirm_password);
                    final Button cancel_button = dialog.findViewById(R.id.btn_back);
                    final Button confirm_button = dialog.findViewById(R.id.btn_cancel);
                    final Window window = dialog.getWindow();
                    // This fails fast if the dialog has no window, before setLayout is called on
                    // it.
                    Objects.requireNonNull(window);
                    window.setLayout(-1, -2);
                    // Tapping outside does not close the dialog, but Back and the cancel button
                    // still do. The confirm button hands the three fields and the stored password to
                    // FormClickListener.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    cancel_button.setOnClickListener(new DismissClickListener(dialog, 1));
                    confirm_button.setOnClickListener(new FormClickListener(this.activity, old_pass, new_pass, confirm_pass, this.userPassword, 0));
                }
        }

    }
}
