/*
 * Handles the OK button of the login message dialog and uses the first status message to decide
 * whether to leave the settings screen.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.api2.MessageResponse2;

import com.renridor.LoginActivity;
import com.renridor.MenuActivity;
import com.renridor.SettingActivity;

import java.util.List;

public final class NavigateClickListener implements View.OnClickListener {
    public final LoginCallback loginCallback;
    public final List items;
    public final int mode;
    public final Dialog dialog;

    public NavigateClickListener(LoginCallback loginCallback, List items, int mode, Dialog dialog) {
        this.loginCallback = loginCallback;
        this.items = items;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LoginCallback loginCallback = this.loginCallback;
        loginCallback.getClass();
        // Requires a non-empty list. On a true status, mode 1 opens LoginActivity in a cleared
        // task, and any other mode opens MenuActivity on top of the existing stack. Either way
        // settings then finishes, while a false status only closes the dialog.
        if (((MessageResponse2.StatusMessage) this.items.get(0)).getStatus()) {
            int mode = this.mode;
            SettingActivity settingActivity = loginCallback.activity;
            Intent intent = mode == 1 ? new Intent(settingActivity, LoginActivity.class) : new Intent(settingActivity, MenuActivity.class);
            if (mode == 1) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            settingActivity.startActivity(intent);
            settingActivity.finish();
        }
        // Runs in both cases; when navigating, it comes after startActivity and finish.
        this.dialog.dismiss();
    }
}
