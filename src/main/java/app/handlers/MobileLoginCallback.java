/*
 * Handles the reply to the mobile login request. When the first status entry reports success, the
 * user id, the entered user name, the user flag and the password are saved to the activity's
 * preferences. The id is also set on LoginActivity, and the user info request is sent with a
 * UserInfoCallback that shares the same progress dialog. A rejected login shows the server's own
 * message in the app's language; empty data, HTTP errors and connection failures show fixed
 * messages. Every dialog here closes through DismissClickListener2 with its own code.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.network.ServiceLocator;
import app.api2.UserMessageResponse;
import app.api.ApiService;
import app.util.DialogUtils;

import com.renridor.LoginActivity;
import com.renridor.R;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MobileLoginCallback implements Callback<UserMessageResponse> {
    /**
     * The credentials as the user entered them, kept so they can be stored once the server accepts
     * the login.
     */
    public final LoginActivity loginActivity;
    public final String password;
    public final ProgressDialog progressDialog;
    public final String userName;

    public MobileLoginCallback(LoginActivity loginActivity, ProgressDialog progressDialog, String userName, String password) {
        this.loginActivity = loginActivity;
        this.progressDialog = progressDialog;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onFailure(Call<UserMessageResponse> call, Throwable t) {
        // On connection failure the progress dialog is closed here directly. The error dialog is
        // built with new Dialog and setupDialog, which returns the custom button view cast to
        // Button.
        call.cancel();
        this.progressDialog.dismiss();
        LoginActivity loginActivity = this.loginActivity;
        Dialog myDialog = new Dialog(loginActivity);
        Button customButton = (Button) DialogUtils.setupDialog(myDialog, 1, R.layout.alert_error_custom, R.id.customBtn);
        Button dismissButton = myDialog.findViewById(R.id.dialogButtonOK);
        TextView errorText = myDialog.findViewById(R.id.error_text);
        DialogUtils.setMessage(loginActivity, R.string.err_connect, DialogUtils.configureWindow(myDialog, -1, -2, false), " (API mobileLogin)", errorText);
        customButton.setVisibility(View.GONE);
        myDialog.show();
        dismissButton.setOnClickListener(new DismissClickListener2(myDialog, 13));
    }

    @Override
    public final void onResponse(Call<UserMessageResponse> call, Response<UserMessageResponse> response) {
        ProgressDialog progressDialog = this.progressDialog;
        LoginActivity loginActivity = this.loginActivity;
        String userName = this.userName;
        String password = this.password;
        if (response.isSuccessful()) {
            UserMessageResponse body = response.body();
            List<UserMessageResponse.UserStatus> userStatus = body != null ? body.messages : null;
            // Only the first status entry is read; any further entries are ignored, and a null or
            // empty list falls to the empty-data dialog.
            if (userStatus != null && !userStatus.isEmpty()) {
                if (userStatus.get(0).getStatus()) {
                    // uidx is set before the user info request is sent, so LoginActivity already
                    // holds the id while that request is pending.
                    loginActivity.uidx = userStatus.get(0).getUserId();
                    // apply() writes asynchronously, so the user info request below is sent
                    // without waiting for the preferences to reach storage.
                    SharedPreferences.Editor editor = loginActivity.userPreferences.edit();
                    editor.putString("userId", userStatus.get(0).getUserId());
                    editor.putString("userName", userName);
                    editor.putString("userFlag", userStatus.get(0).getUserFlag());
                    editor.putString("userPass", password);
                    editor.apply();
                    // The progress dialog is handed on instead of being dismissed, so it stays
                    // open until UserInfoCallback handles the reply.
                    ServiceLocator.getClient().create(ApiService.class).getUserInfo(loginActivity.appKey, userStatus.get(0).getUserId())
                            .enqueue(new UserInfoCallback(loginActivity, progressDialog));
                } else {
                    Dialog myDialog = DialogUtils.createDialog(progressDialog, loginActivity, 1, R.layout.alert_error_custom);
                    Button customButton = myDialog.findViewById(R.id.customBtn);
                    Button dismissButton = myDialog.findViewById(R.id.dialogButtonOK);
                    TextView errorText = myDialog.findViewById(R.id.error_text);

                    // The window layout is applied on its own, without the shared message helper,
                    // because this text comes from the server rather than from a string resource.
                    DialogUtils.applyWindowLayout(myDialog, -1, -2,false);

                    String currentLanguage = loginActivity.languageCode;
                    // A switch on a String throws NullPointerException when languageCode is null.
                    // For example, "lo" shows getMessageLa, while any code not listed, such as
                    // "en" or "", falls through to the English message.
                    switch (currentLanguage) {
                        case "th":
                            errorText.setText(userStatus.get(0).getMessageTh());
                            break;
                        case "my":
                            errorText.setText(userStatus.get(0).getMessageMm());
                            break;
                        case "km":
                            errorText.setText(userStatus.get(0).getMessageKh());
                            break;
                        case "lo":
                            errorText.setText(userStatus.get(0).getMessageLa());
                            break;
                        case "vi":
                            errorText.setText(userStatus.get(0).getMessageVn());
                            break;
                        default:
                            errorText.setText(userStatus.get(0).getMessageEn());
                            break;
                    }
                    customButton.setVisibility(View.GONE);
                    // The OK button is relabelled with R.string.close in this branch and in the
                    // empty-data branch, but not in the server-error or failure dialogs.
                    dismissButton.setText(loginActivity.getResources().getString(R.string.close));

                    myDialog.show();
                    dismissButton.setOnClickListener(new DismissClickListener2(myDialog, 11));
                }
            } else {
                Dialog myDialog = DialogUtils.createDialog(progressDialog, loginActivity, 1, R.layout.alert_error_custom);
                Button customButton = myDialog.findViewById(R.id.customBtn);
                Button dismissButton = myDialog.findViewById(R.id.dialogButtonOK);
                TextView errorText = myDialog.findViewById(R.id.error_text);

                // Reached for a null body or an empty status list; nothing is saved and no further
                // request is made.
                DialogUtils.setMessage(loginActivity, R.string.err_response_data, DialogUtils.configureWindow(myDialog, -1, -2, false), " (API mobileLogin)", errorText);
                customButton.setVisibility(View.GONE);
                dismissButton.setText(loginActivity.getResources().getString(R.string.close));
                myDialog.show();
                dismissButton.setOnClickListener(new DismissClickListener2(myDialog, 10));
            }
        } else {
            Dialog myDialogServerError = DialogUtils.createDialog(progressDialog, loginActivity, 1, R.layout.alert_error_custom);
            Button customButtonServerError = myDialogServerError.findViewById(R.id.customBtn);
            Button dismissButtonServerError = myDialogServerError.findViewById(R.id.dialogButtonOK);
            TextView errorTextServerError = myDialogServerError.findViewById(R.id.error_text);
            DialogUtils.setMessage(loginActivity, R.string.err_server, DialogUtils.configureWindow(myDialogServerError, -1, -2, false), " (API mobileLogin)", errorTextServerError);
            customButtonServerError.setVisibility(View.GONE);
            myDialogServerError.show();
            dismissButtonServerError.setOnClickListener(new DismissClickListener2(myDialogServerError, 12));
            try {
                // The error body is only logged for debugging; an IOException while reading it is
                // printed.
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    Log.d("Error", errorBody.string());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
