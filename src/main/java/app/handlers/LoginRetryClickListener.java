/*
 * Click handler for a dialog built by a VersionLocationCallback; after closing the dialog it uses
 * LoginActivity's ids to decide whether to load the agreement.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.renridor.LoginActivity;

public final class LoginRetryClickListener implements View.OnClickListener {
    public final int state;
    public final VersionLocationCallback versionLocationCallback;
    public final Dialog dialog;

    public LoginRetryClickListener(VersionLocationCallback versionLocationCallback, Dialog dialog, int state) {
        this.state = state;
        this.versionLocationCallback = versionLocationCallback;
        this.dialog = dialog;
    }

    // Every state closes the dialog and continues the login if the user is known.
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;

        VersionLocationCallback versionLocationCallback = this.versionLocationCallback;

        dialog.dismiss();
        LoginActivity loginActivity = versionLocationCallback.activity;
        // Both ids must be non-null for equals; if either is empty, only the progress dialog is
        // closed and no agreement load starts.
        if (loginActivity.uidx.equals("") || loginActivity.systemCidx.equals("")) {
            loginActivity.progressDialog.dismiss();
            return;
        }
        LoginActivity.loadAgreement(loginActivity);
    }
}
