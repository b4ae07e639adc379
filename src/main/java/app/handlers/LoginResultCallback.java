package app.handlers;

import android.content.Intent;
import android.database.Cursor;

import app.api2.AgreementResponse;
import app.locale.LanguageHelper;

import com.renridor.LoginActivity;
import com.renridor.MenuActivity;

import java.util.List;

import X2.V_2;
import X2.i_2;
import X2.l_2;

public final class LoginResultCallback implements l_2 {
    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void a(i_2 call, Throwable th) {
        call.cancel();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void b(i_2 call, V_2 apiResponse) {
        if (apiResponse.a.j()) {
            AgreementResponse agreementResponse = (AgreementResponse) apiResponse.b;
            List<AgreementResponse.Agreement> list = agreementResponse != null ? agreementResponse.agreements : null;
            if (list != null) {
                LoginActivity loginActivity = this.activity;
                loginActivity.progressDialog.dismiss();
                Cursor cursor = loginActivity.localHelper.queryAgreement("1");
                while (cursor.moveToNext()) {
                    if (cursor.getString(1) != null) {
                        loginActivity.loginAttempts = Integer.parseInt(cursor.getString(1));
                    }
                }
                // A newer agreement is stored; otherwise a saved login continues to the menu.
                if (Integer.parseInt(list.get(0).getVersion()) > loginActivity.loginAttempts) {
                    loginActivity.localHelper.saveAgreement(list.get(0).getVersion(), list.get(0).getFileName(), "1", list.get(0).getText());
                } else if (!loginActivity.pendingCode.equals("")) {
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
