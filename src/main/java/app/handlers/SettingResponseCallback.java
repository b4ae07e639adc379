package app.handlers;

import android.content.Intent;
import android.database.Cursor;

import app.api2.AgreementResponse;

import com.renridor.MenuActivity;
import com.renridor.SettingActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the agreement response for the settings screen.
 */
public final class SettingResponseCallback implements Callback<AgreementResponse> {
    public final SettingActivity activity;

    public SettingResponseCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<AgreementResponse> call, Throwable throwable) {
        // On failure the call is cancelled and nothing is shown.
        call.cancel();
    }

    @Override
    public final void onResponse(Call<AgreementResponse> call, Response<AgreementResponse> response) {
        // Non-success responses and a missing body or empty list only close the progress dialog.
        this.activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            AgreementResponse body = response.body();
            List<AgreementResponse.Agreement> agreements;
            if (body != null) {
                agreements = body.agreements;
            } else {
                agreements = null;
            }
            // Only the first entry is used.
            if (agreements != null && !agreements.isEmpty()) {
                SettingActivity settingActivity = this.activity;
                Cursor agreementCursor = settingActivity.dbHelper.queryAgreements("1");
                // With several rows, the last one's version wins. With none, storedEnglishAgreementVersion keeps its
                // earlier value.
                while (agreementCursor.moveToNext()) {
                    settingActivity.storedEnglishAgreementVersion = agreementCursor.getString(1);
                }
                agreementCursor.close();
                // Same version already stored: continue to the menu once a user is known
                if (agreements.get(0).getVersion().equals(settingActivity.storedEnglishAgreementVersion)) {
                    // An empty userId keeps the user on the settings screen.
                    if (!settingActivity.userId.equals("")) {
                        settingActivity.startActivity(new Intent(settingActivity, MenuActivity.class));
                        settingActivity.finish();
                    }
                } else {
                    // A new version is stored, but the screen does not move on in this pass.
                    settingActivity.dbHelper.insertAgreement(agreements.get(0).getVersion(), agreements.get(0).getFileName(), "1", agreements.get(0).getText());
                }
            }
        }
    }
}
