/*
 * Fills the SettingActivity profile form from the first UserInfo in the GetUserInfo reply. Each
 * non-null email, shop name, English shop name, telephone and shop code overwrites its view. Email
 * and telephone are also kept in originalEmail and originalTel. The transport failure, empty-list
 * and non-2xx boxes label OK with BTN3_45 and close through DismissClickListener codes 5, 6 and 7.
 * onFailure closes the progress indicator first, while onResponse closes it once at the very end,
 * after whichever branch ran.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renridor.R;
import com.renridor.SettingActivity;

import java.io.IOException;
import java.util.List;

import app.util.DialogUtils;
import app.api2.UserInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SettingUserInfoCallback implements Callback<UserInfoResponse> {
    public final SettingActivity activity;
    public final ProgressDialog progressDialog;

    public SettingUserInfoCallback(SettingActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<UserInfoResponse> call, @NonNull Throwable t) {
        // The call is cancelled and the indicator closed before the MSG_E999 box is built.
        call.cancel();
        progressDialog.dismiss();
        SettingActivity activity = this.activity;
        Dialog dialog = new Dialog(activity);
        @SuppressLint("CutPasteId") Button yesNoButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_message_box_ls, R.id.bt_YesNo);
        Button okButton = dialog.findViewById(R.id.bt_ok);
        TextView messageView = dialog.findViewById(R.id.tv_message);
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E999)).append(" (API GetUserInfo)").toString());
        yesNoButton.setVisibility(View.GONE);
        // OK is relabelled BTN3_45 in every box of this class.
        okButton.setText(activity.getResources().getString(R.string.BTN3_45));
        dialog.show();
        okButton.setOnClickListener(new DismissClickListener(dialog,5));
    }

    @Override
    public void onResponse(@NonNull Call<UserInfoResponse> call, @NonNull Response<UserInfoResponse> response) {
        SettingActivity activity = this.activity;
        if (response.isSuccessful()) {
            UserInfoResponse body = response.body();
            // A null body and a missing list both stay null and lead to the MSG_E014 box.
            List<UserInfoResponse.UserInfo> userInfoList = null;
            if (body != null) {
                userInfoList = body.userInfoList;
            }
            if (userInfoList == null || userInfoList.isEmpty()) {
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_message_box_ls);
                @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                Button okButton = dialog.findViewById(R.id.bt_ok);
                TextView messageView = dialog.findViewById(R.id.tv_message);
                messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E014)).append(" (API GetUserInfo)").toString());
                yesNoButton.setVisibility(View.GONE);
                okButton.setText(activity.getResources().getString(R.string.BTN3_45));
                dialog.show();
                okButton.setOnClickListener(new DismissClickListener(dialog,6));
            } else {
                // Each guard keeps the existing value; a null email, for example, leaves both the
                // field and originalEmail as they were.
                if (userInfoList.get(0).getEmail() != null) {
                    activity.userEmailField.setText(userInfoList.get(0).getEmail());
                    // Keeps the loaded value apart from the editable field, whose text the user
                    // can change later.
                    activity.originalEmail = userInfoList.get(0).getEmail() ;
                }
                if (userInfoList.get(0).getShopName() != null) {
                    activity.userShopThai.setText(userInfoList.get(0).getShopName());
                }
                if (userInfoList.get(0).getShopNameEng() != null) {
                    activity.userShopEnglish.setText(userInfoList.get(0).getShopNameEng());
                }
                if (userInfoList.get(0).getTelNo() != null) {
                    activity.userTelephoneField.setText(userInfoList.get(0).getTelNo());
                    // Like originalEmail, this holds the telephone number as loaded, separate from
                    // the editable field.
                    activity.originalTel =  userInfoList.get(0).getTelNo() ;
                }
                if (userInfoList.get(0).getShopCode() != null) {
                    activity.shopCodeField.setText(userInfoList.get(0).getShopCode());
                }
                // Unlike the fields above, fullName and address are copied without a null check,
                // so a null from the server replaces the earlier value.
                activity.fullName = userInfoList.get(0).getFullname();
                // address takes the address, not the shop code.
                activity.address = userInfoList.get(0).getAddress();
            }
        } else {
            Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_message_box_ls);
                @SuppressLint("CutPasteId") Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                Button okButton = dialog.findViewById(R.id.bt_ok);
                TextView messageView = dialog.findViewById(R.id.tv_message);
                messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(activity.getResources().getString(R.string.MSG_E102)).append(" (API GetUserInfo)").toString());
                yesNoButton.setVisibility(View.GONE);
                okButton.setText(activity.getResources().getString(R.string.BTN3_45));
                dialog.show();
                okButton.setOnClickListener(new DismissClickListener(dialog,7));
            try {
                // The error body is read only for the log; an IOException is printed and the box
                // stays shown.
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after every branch of onResponse, so the indicator stays up until the form is
        // filled or a box is shown.
        progressDialog.dismiss();
    }
}
