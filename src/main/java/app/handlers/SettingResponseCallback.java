package app.handlers;

import android.content.Intent;
import android.database.Cursor;

import app.api2.AgreementResponse;

import com.renridor.MenuActivity;
import com.renridor.SettingActivity;

import java.util.List;

/**
 * Handles the agreement response for the settings screen.
 */
public final class SettingResponseCallback implements X2.l_2 {
    public final SettingActivity activity;

    public SettingResponseCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(X2.i_2 call, Throwable throwable) {
        // On failure the call is cancelled and nothing is shown.
        call.cancel();
    }

    @Override
    public final void b(X2.i_2 call, X2.V_2 response) {
        // Non-success responses and a missing body or list are ignored.
        if (response.a.j()) {
            AgreementResponse body = (AgreementResponse) response.b;
            List<AgreementResponse.Agreement> agreements;
            if (body != null) {
                agreements = body.agreements;
            } else {
                agreements = null;
            }
            // Only the first entry is used, so a non-null but empty list fails at get(0).
            if (agreements != null) {
                SettingActivity settingActivity = this.activity;
                settingActivity.progressDialog.dismiss();
                Cursor agreementCursor = settingActivity.requestHelper.getAgreement("1");
                // With several rows, the last one's version wins. With none, unusedLabel keeps its
                // earlier value.
                while (agreementCursor.moveToNext()) {
                    settingActivity.unusedLabel = agreementCursor.getString(1);
                }
                // Same version already stored: continue to the menu once a user is known
                if (agreements.get(0).getVersion().equals(settingActivity.unusedLabel)) {
                    // An empty userId keeps the user on the settings screen.
                    if (!settingActivity.userId.equals("")) {
                        settingActivity.startActivity(new Intent(settingActivity, MenuActivity.class));
                        settingActivity.finish();
                    }
                } else {
                    // A new version is stored, but the screen does not move on in this pass.
                    settingActivity.requestHelper.saveAgreement(agreements.get(0).getVersion(), agreements.get(0).getFileName(), "1", agreements.get(0).getText());
                }
            }
        }
    }
}
