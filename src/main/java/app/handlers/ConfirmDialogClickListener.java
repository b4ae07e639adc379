/*
 * Closes a confirm dialog raised by SettingVersionCallback and then continues the settings load
 * through SettingActivity.loadAgreement on the callback's activity. When a required identifier is
 * empty, it dismisses that activity's progress dialog instead, so the screen is no longer blocked.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.renridor.SettingActivity;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction and read only by onClick to pick a branch.
     */
    public final int mode;
    public final SettingVersionCallback callback;
    public final Dialog dialog;

    public ConfirmDialogClickListener(SettingVersionCallback callback, Dialog dialog, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    // mode 0: empty version list, 1: unsuccessful response, other: request failure
    @Override
    public final void onClick(View view) {
        // Every branch dismisses the dialog before anything else. They differ only in the
        // identifier they test next to systemCidx: mode 0 tests userName, while mode 1 and any
        // other value test userId.
        switch (mode) {

            case 0 -> {
                dialog.dismiss();
                if (!callback.activity.userName.equals("") && !callback.activity.systemCidx.equals("")) {
                    SettingActivity.loadAgreement(callback.activity);
                } else {
                    callback.activity.progressDialog.dismiss();
                }
            }


            case 1 -> {
                dialog.dismiss();
                if (!callback.activity.userId.equals("") && !callback.activity.systemCidx.equals("")) {
                    SettingActivity.loadAgreement(callback.activity);
                } else {
                    callback.activity.progressDialog.dismiss();
                }
            }

            default -> {
                dialog.dismiss();
                if (!callback.activity.userId.equals("") && !callback.activity.systemCidx.equals("")) {
                    SettingActivity.loadAgreement(callback.activity);
                } else {
                    callback.activity.progressDialog.dismiss();
                }
            }
        }
    }
}
