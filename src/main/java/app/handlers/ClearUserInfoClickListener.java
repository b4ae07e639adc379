/*
 * Click handler for the OK button of the user-info error dialogs: it closes the dialog and wipes
 * the "userInfo" preferences file.
 */
package app.handlers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class ClearUserInfoClickListener implements View.OnClickListener {
    public final int state;
    public final UserInfoCallback userInfoCallback;
    public final Dialog dialog;

    public ClearUserInfoClickListener(UserInfoCallback userInfoCallback, Dialog dialog, int state) {
        this.state = state;
        this.userInfoCallback = userInfoCallback;
        this.dialog = dialog;
    }

    // Every state closes the dialog and clears the stored user info.
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        UserInfoCallback userInfoCallback = this.userInfoCallback;
        dialog .dismiss();
        // clear() drops every key in that file, and apply() saves the change in the background
        // rather than blocking the click.
        SharedPreferences.Editor editor = userInfoCallback.activity.getSharedPreferences("userInfo", 0).edit();
        editor.clear();
        editor.apply();
    }
}
