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
    public final LoginActivity activity;
    public final ProgressDialog progressDialog;

    public UserInfoCallback(LoginActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<UserInfoResponse> call, Throwable t) {
        call.cancel();
        this.progressDialog.dismiss();
        LoginActivity loginActivity = this.activity;
        Dialog dialogLoginError = new Dialog(loginActivity);
        Button buttonNACivilID = (Button) DialogUtils.setupDialog(dialogLoginError, 1, R.layout.alert_error_custom, R.id.customBtn);
        Button dialogButtonOK = dialogLoginError.findViewById(R.id.dialogButtonOK);
        TextView textViewError = dialogLoginError.findViewById(R.id.error_text);

        StringBuilder layoutParams = DialogUtils.configureWindow(dialogLoginError, -1, -2, false);
        DialogUtils.setMessage(loginActivity, R.string.err_connect, layoutParams, " (API GetUserInfo)", textViewError);

        buttonNACivilID.setVisibility(View.GONE);
        dialogLoginError.show();
        dialogButtonOK.setOnClickListener(new ClearUserInfoClickListener(this, dialogLoginError, 2));
    }

    @Override
    public final void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {

        if (response.isSuccessful()) {
            UserInfoResponse body = response.body();
            List<UserInfoResponse.UserInfo> userInfo = body != null ? body.userInfoList : null;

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

                this.progressDialog.dismiss();

                if (!this.activity.languageCode.equals(""))
                    LanguageHelper.applyLanguage(this.activity, this.activity.languageCode);

                Intent intent = new Intent(this.activity, MenuActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {

                Dialog errorDialog = DialogUtils.createDialog(this.progressDialog, this.activity, 1, R.layout.alert_error_custom);
                Button customBtn = errorDialog.findViewById(R.id.customBtn);
                Button dialogButtonOK = errorDialog.findViewById(R.id.dialogButtonOK);
                TextView errorText = errorDialog.findViewById(R.id.error_text);
                StringBuilder params2 = DialogUtils.configureWindow(errorDialog, -1, -2, false);
                DialogUtils.setMessage(this.activity, R.string.err_response_data, params2, " (API GetUserInfo)", errorText);
                customBtn.setVisibility(View.GONE);
                errorDialog.show();
                dialogButtonOK.setOnClickListener(new ClearUserInfoClickListener(this, errorDialog, 0));
            }
        } else {
            Dialog mAlertDialog3 = DialogUtils.createDialog(this.progressDialog, this.activity, 1, R.layout.alert_error_custom);
            Button customBtn2 = mAlertDialog3.findViewById(R.id.customBtn);
            View dialogButtonOK2 = mAlertDialog3.findViewById(R.id.dialogButtonOK);
            TextView errorText2 = mAlertDialog3.findViewById(R.id.error_text);
            StringBuilder params3 = DialogUtils.configureWindow(mAlertDialog3, -1, -2, false);
            DialogUtils.setMessage(this.activity, R.string.err_server, params3, " (API GetUserInfo)", errorText2);
            customBtn2.setVisibility(View.GONE);
            mAlertDialog3.show();
            dialogButtonOK2.setOnClickListener(new ClearUserInfoClickListener(this, mAlertDialog3, 1));
            try {
                ResponseBody response1 = response.errorBody();
                Log.d("Error", response1.string());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
