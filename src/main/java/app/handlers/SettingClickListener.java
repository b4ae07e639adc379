/*
 * Click handler for the settings screen, with behaviour chosen by a mode code. Mode 0 goes back, 1
 * hides the soft keyboard, 2 opens the version and language dialog, and 3 logs out by clearing the
 * userInfo preferences and restarting at login. Any other mode shows a blocking progress dialog
 * and requests the version location from the server, and SettingVersionCallback handles the reply.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.renridor.R;

import app.api.ApiService;
import app.network.ServiceLocator;
import app.util.DialogUtils;
import com.renridor.LoginActivity;
import com.renridor.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * The values 0 to 3 select fixed actions, and any other value runs the server request branch.
     */
    public final int mode;
    public final SettingActivity activity;

    public SettingClickListener(final SettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final SettingActivity settingActivity = this.activity;
        switch (this.mode) {
            case 0:
                settingActivity.onBackPressed();
                break;
            case 1:
                final InputMethodManager imm = (InputMethodManager) settingActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no focused view there is no window token to pass, so nothing is hidden.
                if (settingActivity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(settingActivity.getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case 2:
                final Dialog dialog = new Dialog(settingActivity);
                // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_setting_version);
                final Button cancel_btn = dialog.findViewById(R.id.btn_cancel);
                final Button close_btn = dialog.findViewById(R.id.btn_back);
                final ConstraintLayout choice_en = dialog.findViewById(R.id.choice_en);
                final ConstraintLayout choice_th = dialog.findViewById(R.id.choice_th);
                final ConstraintLayout ver_layout = dialog.findViewById(R.id.layout_version);
                final ImageView img_ver = dialog.findViewById(R.id.img_version_flag);
                final TextView txt_ver = dialog.findViewById(R.id.tv_version);
                // -1 and -2 are the platform values of MATCH_PARENT and WRAP_CONTENT.
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                // Visibility 8 is View.GONE, so the cancel button takes no space, and 0 below is
                // View.VISIBLE.
                cancel_btn.setVisibility(8);
                // Code 211 hides the version row completely. Codes 36, 146, 116 and 232 set the
                // Cambodia, Myanmar, Laos or Vietnam flag and label. Any other code shows the row
                // with whatever the layout defines.
                if (settingActivity.systemCidx.equals("211")) {
                    ver_layout.setVisibility(8);
                    dialog.show();
                } else {
                    ver_layout.setVisibility(0);
                    switch (settingActivity.systemCidx) {
                        case "36":
                            img_ver.setImageDrawable(ResourcesCompat.getDrawable(settingActivity.getResources(), R.drawable.km, null));
                            txt_ver.setText(settingActivity.getString(R.string.version_cambodia));
                            break;
                        case "146":
                            img_ver.setImageDrawable(ResourcesCompat.getDrawable(settingActivity.getResources(), R.drawable.my, null));
                            txt_ver.setText(settingActivity.getString(R.string.version_myanmar));
                            break;
                        case "116":
                            img_ver.setImageDrawable(ResourcesCompat.getDrawable(settingActivity.getResources(), R.drawable.lo, null));
                            txt_ver.setText(settingActivity.getString(R.string.version_laos));
                            break;
                        case "232":
                            img_ver.setImageDrawable(ResourcesCompat.getDrawable(settingActivity.getResources(), R.drawable.vi, null));
                            txt_ver.setText(settingActivity.getString(R.string.version_vietnam));
                    }

                    dialog.show();
                }

                // Close only dismisses the dialog. The two language rows pass choice 0 for the th
                // row and 1 for the en row. The version row listener receives the flag and label
                // views along with the dialog.
                close_btn.setOnClickListener(new DismissClickListener(dialog, 0));
                choice_th.setOnClickListener(new LanguageChoiceListener(settingActivity, dialog, 0));
                choice_en.setOnClickListener(new LanguageChoiceListener(settingActivity, dialog, 1));
                ver_layout.setOnClickListener(new ActionClickListener2(settingActivity, img_ver, txt_ver, dialog, 1));
                break;
            case 3:
                // Mode 0 is MODE_PRIVATE, and clear() removes every key in that file. apply()
                // writes in the background and does not wait before the login screen starts.
                final SharedPreferences.Editor editor = settingActivity.getSharedPreferences("userInfo", 0).edit();
                editor.clear();
                editor.apply();
                final Intent intent = new Intent(settingActivity, LoginActivity.class);
                // The login screen starts a fresh task, so Back cannot return to settings after
                // logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("logout", true);
                settingActivity.startActivity(intent);
                settingActivity.finish();
                break;
            default:
                // This overload already shows an indeterminate dialog that the user cannot cancel,
                // so it stays until code dismisses it. It is stored on the activity, which
                // SettingVersionCallback receives, so the reply handler can reach it.
                final ProgressDialog loadingDialog = ProgressDialog.show(settingActivity, "Setting System", "Loading...", true, false);
                settingActivity.progressDialog = loadingDialog;
                loadingDialog.show();
                // enqueue runs the request asynchronously, and Retrofit delivers the callback on
                // the main thread.
                ServiceLocator.getClient().create(ApiService.class).getVersionLocation(settingActivity.appKey).enqueue(new SettingVersionCallback(settingActivity));
                break;
        }

    }
}
