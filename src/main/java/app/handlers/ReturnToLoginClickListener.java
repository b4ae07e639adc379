/*
 * Uses loginCallback only to reach its SettingActivity. When mode is 1, it starts LoginActivity as
 * the root of a fresh task and finishes the settings screen. The box is dismissed on every click,
 * whatever the mode. Constructor arguments come in the order loginCallback, mode, dialog, action,
 * which differs from the field order.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renridor.LoginActivity;
import com.renridor.SettingActivity;

/**
 * OK handler for a message box shown from SettingActivity. The action code does not change
 * behaviour; only mode does.
 */
public final class ReturnToLoginClickListener implements View.OnClickListener {
    /**
     * The message box this listener closes; it must already exist when the listener is built.
     */
    public final Dialog dialog;
    /**
     * Only the value 1 triggers the return to login.
     */
    public final int mode;
    public final LoginCallback loginCallback;
    /**
     * Picks a switch case, but all three cases run the same code.
     */
    public final int action;

    public ReturnToLoginClickListener(LoginCallback loginCallback, int mode, Dialog dialog, int action) {
        this.action = action;
        this.loginCallback = loginCallback;
        this.mode = mode;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // mode 1 sends the user back to login; any other value just closes the box.
                if (mode == 1) {
                    SettingActivity settingActivity = loginCallback.activity;
                    Intent intent = new Intent(settingActivity, LoginActivity.class);
                    // CLEAR_TASK only works together with NEW_TASK; together they clear every
                    // activity in the task, so Back cannot return to settings.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    settingActivity.startActivity(intent);
                    settingActivity.finish();
                }
                // Runs for every mode, after the optional finish, so the box never outlives the
                // click.
                dialog.dismiss();
                break;
            case 1:
                if (mode == 1) {
                    SettingActivity settingActivity = loginCallback.activity;
                    Intent intent = new Intent(settingActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    settingActivity.startActivity(intent);
                    settingActivity.finish();
                }
                dialog.dismiss();
                break;
            default:
                if (mode == 1) {
                    SettingActivity settingActivity = loginCallback.activity;
                    Intent intent = new Intent(settingActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    settingActivity.startActivity(intent);
                    settingActivity.finish();
                }
                dialog.dismiss();
                break;
        }
    }
}
