/*
 * Checks the server's agreement list for the login screen. It either stores a newer agreement or,
 * when a user is already signed in, goes straight to the menu. A reply of any kind first closes
 * the login screen's progress dialog, and a failed call only cancels and closes it.
 */
package app.handlers;

import android.content.Intent;
import android.database.Cursor;

import app.api2.AgreementResponse;
import locale.LanguageHelper;

import com.renridor.LoginActivity;
import com.renridor.MenuActivity;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class LoginResultCallback implements Callback<AgreementResponse> {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onFailure(Call<AgreementResponse> call, Throwable t) {
        call.cancel();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onResponse(Call<AgreementResponse> call, Response<AgreementResponse> response) {
        this.activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            AgreementResponse body = response.body();
            List<AgreementResponse.Agreement> agreements = body != null ? body.agreements : null;
            if (agreements != null && !agreements.isEmpty()) {
                LoginActivity loginActivity = this.activity;
                // Scans every stored row from queryAgreements("1"). Each non-null column 1 is
                // parsed as an int and overwrites storedAgreementVersion, so the last such row
                // wins and an empty cursor leaves the earlier value.
                Cursor cursor = loginActivity.dbHelper.queryAgreements("1");
                while (cursor.moveToNext()) {
                    if (cursor.getString(1) != null) {
                        loginActivity.storedAgreementVersion = Integer.parseInt(cursor.getString(1));
                    }
                }
                cursor.close();
                // A newer agreement is stored; otherwise a saved login continues to the menu.
                if (Integer.parseInt(agreements.get(0).getVersion()) > loginActivity.storedAgreementVersion) {
                    loginActivity.dbHelper.insertAgreement(agreements.get(0).getVersion(), agreements.get(0).getFileName(), "1", agreements.get(0).getText());
                } else if (!loginActivity.uidx.equals("")) {
                    // The saved language is applied only when one exists. An empty code keeps the
                    // current locale.
                    if (!loginActivity.languageCode.equals("")) {
                        LanguageHelper.applyLanguage(loginActivity, loginActivity.languageCode);
                    }
                    loginActivity.startActivity(new Intent(loginActivity, MenuActivity.class));
                    loginActivity.finish();
                }
            }
        }
    }
}
