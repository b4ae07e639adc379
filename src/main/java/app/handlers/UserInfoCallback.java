/*
 * Handles the reply to the user info request sent after a successful mobile login. With data, it
 * saves the first entry's shop and contact fields to the activity's preferences, closes the
 * progress dialog and applies the chosen language if one is set. It then opens MenuActivity and
 * finishes LoginActivity. Every error path shows the shared error layout whose OK button is a
 * ClearUserInfoClickListener, so closing the dialog also wipes the "userInfo" preferences file.
 * The empty-data path passes state 0, the HTTP-error path 1 and the connection-failure path 2.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import locale.LanguageHelper;
import app.api2.UserInfoResponse;
import app.util.DialogUtils;

import com.renridor.LoginActivity;
import com.renridor.MenuActivity;
import com.renridor.R;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserInfoCallback implements Callback<UserInfoResponse> {
    /**
     * The activity is also read by ClearUserInfoClickListener to reach its preferences.
     */
    public final LoginActivity activity;
    public final ProgressDialog progressDialog;

    public UserInfoCallback(LoginActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<UserInfoResponse> call, Throwable t) {
        // On connection failure the progress dialog is closed directly, and the error dialog is
        // built with new Dialog and setupDialog.
        call.cancel();
        this.progressDialog.dismiss();
        LoginActivity loginActivity = this.activity;
        Dialog errorDialog = new Dialog(loginActivity);
        Button customBtn = (Button) DialogUtils.setupDialog(errorDialog, 1, R.layout.alert_error_custom, R.id.customBtn);
        Button dialogButtonOK = errorDialog.findViewById(R.id.dialogButtonOK);
        TextView errorText = errorDialog.findViewById(R.id.error_text);

        StringBuilder messageBuilder = DialogUtils.configureWindow(errorDialog, -1, -2, false);
        DialogUtils.setMessage(loginActivity, R.string.err_connect, messageBuilder, " (API GetUserInfo)", errorText);

        customBtn.setVisibility(View.GONE);
        errorDialog.show();
        dialogButtonOK.setOnClickListener(new ClearUserInfoClickListener(this, errorDialog, 2));
    }

    @Override
    public final void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {

        if (response.isSuccessful()) {
            UserInfoResponse body = response.body();
            List<UserInfoResponse.UserInfo> userInfo = body != null ? body.userInfoList : null;

            // Only the first entry is saved; a null body or an empty list goes to the empty-data
            // dialog instead.
            if (userInfo != null && !userInfo.isEmpty()) {
                //SAVE user info
                SharedPreferences.Editor editor = this.activity.userPreferences.edit();
                editor.putString("userSidx", userInfo.get(0).getShopIndex());
                editor.putString("userShopName", userInfo.get(0).getShopName());
                editor.putString("userTel", userInfo.get(0).getTelNo());
                editor.putString("userEmail", userInfo.get(0).getEmail());
                editor.putString("userShopCode", userInfo.get(0).getShopCode());
                editor.putString("userShopNameEn", userInfo.get(0).getShopNameEng());
                editor.apply();

                // The progress dialog is closed before LoginActivity is finished below.
                this.progressDialog.dismiss();

                // An empty language code leaves the current locale alone; any other code is
                // applied before MenuActivity is started.
                if (!this.activity.languageCode.equals(""))
                    LanguageHelper.applyLanguage(this.activity, this.activity.languageCode);

                Intent intent = new Intent(this.activity, MenuActivity.class);
                this.activity.startActivity(intent);
                // finish() takes LoginActivity off the back stack, so pressing Back in the menu
                // does not return to the login screen.
                this.activity.finish();
            } else {

                Dialog errorDialog = DialogUtils.createDialog(this.progressDialog, this.activity, 1, R.layout.alert_error_custom);
                Button customBtn = errorDialog.findViewById(R.id.customBtn);
                Button dialogButtonOK = errorDialog.findViewById(R.id.dialogButtonOK);
                TextView errorText = errorDialog.findViewById(R.id.error_text);
                StringBuilder messageBuilder = DialogUtils.configureWindow(errorDialog, -1, -2, false);
                DialogUtils.setMessage(this.activity, R.string.err_response_data, messageBuilder, " (API GetUserInfo)", errorText);
                customBtn.setVisibility(View.GONE);
                errorDialog.show();
                dialogButtonOK.setOnClickListener(new ClearUserInfoClickListener(this, errorDialog, 0));
            }
        } else {
            Dialog errorDialog = DialogUtils.createDialog(this.progressDialog, this.activity, 1, R.layout.alert_error_custom);
            Button customBtn = errorDialog.findViewById(R.id.customBtn);
            View dialogButtonOK = errorDialog.findViewById(R.id.dialogButtonOK);
            TextView errorText = errorDialog.findViewById(R.id.error_text);
            StringBuilder messageBuilder = DialogUtils.configureWindow(errorDialog, -1, -2, false);
            DialogUtils.setMessage(this.activity, R.string.err_server, messageBuilder, " (API GetUserInfo)", errorText);
            customBtn.setVisibility(View.GONE);
            errorDialog.show();
            dialogButtonOK.setOnClickListener(new ClearUserInfoClickListener(this, errorDialog, 1));
            try {
                // The error body is read only for the debug log; an IOException while reading it
                // is printed.
                ResponseBody errorBody = response.errorBody();
                Log.d("Error", errorBody.string());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
