/*
 * Reacts to the completion of a Boolean Task for LoginActivity by reading values from
 * loginActivity.remoteConfig. Mode 0 shows either a language chooser or a service message. Any
 * other mode shows a progress dialog and compares the installed versionCode with version_code and
 * version_base to choose between loadVersionLocation and a message dialog. Both modes start
 * fetchAndActivate and read the values right away, without waiting on the task it returns.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.renridor.LoginActivity;
import com.renridor.R;

import java.util.Objects;

/**
 * Calls LoginActivity methods and reads its remoteConfig and progressDialog fields, so it must be
 * built with a live activity.
 */
public final class LoginConfigCallback implements OnCompleteListener<Boolean> {
    public final LoginActivity activity;
    /**
     * 0 selects the language/service-open flow, and any other value selects the version-check
     * flow.
     */
    public final int action;

    public LoginConfigCallback(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        int action = this.action;
        LoginActivity loginActivity = this.activity;
        switch (action) {
            case 0: {
                // When the task failed, nothing is shown.
                if (task.isSuccessful()) {
                    loginActivity.remoteConfig.fetchAndActivate();
                    boolean enabled = loginActivity.remoteConfig.getBoolean("service_open");
                    String message = loginActivity.remoteConfig.getString("message_default");
                    String urlPath = loginActivity.remoteConfig.getString("url_path");
                    // When service_open is true, the language chooser opens. Otherwise
                    // message_default is shown, and OK leads to LoginFinishClickListener mode 2
                    // with url_path.
                    if (enabled) {
                        // The five radio buttons go to LoginClickListener modes 3 to 7, and the
                        // confirm button goes to LoginLanguageClickListener mode 3. Only that
                        // confirm listener is given the dialog.
                        Dialog dialog = new Dialog(loginActivity);
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.dialog_change_language);
                        Button changeLanguageButton = dialog.findViewById(R.id.btn_change_language);
                        RadioButton enButton = dialog.findViewById(R.id.rdEn);
                        RadioButton thButton = dialog.findViewById(R.id.rdTh);
                        RadioButton loButton = dialog.findViewById(R.id.rdLo);
                        RadioButton myButton = dialog.findViewById(R.id.rdMy);
                        RadioButton mmButton = dialog.findViewById(R.id.rdMm);
                        Window window = dialog.getWindow();
                        Objects.requireNonNull(window);
                        window.setLayout(-1, -2);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        enButton.setOnClickListener(new LoginClickListener(loginActivity, 3));
                        mmButton.setOnClickListener(new LoginClickListener(loginActivity, 4));
                        thButton.setOnClickListener(new LoginClickListener(loginActivity, 5));
                        loButton.setOnClickListener(new LoginClickListener(loginActivity, 6));
                        myButton.setOnClickListener(new LoginClickListener(loginActivity, 7));
                        changeLanguageButton.setOnClickListener(new LoginLanguageClickListener(loginActivity, dialog, 3));
                        return;
                    }
                    // The single OK button is neutral (-3 is BUTTON_NEUTRAL), and touches outside
                    // do not close the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity, R.style.AlertDialogCustom);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setMessage(message);
                    alertDialog.setCanceledOnTouchOutside(false);
                    LoginFinishClickListener finishListener = new LoginFinishClickListener(loginActivity, urlPath, 2);
                    alertDialog.setButton(-3, "OK", finishListener);
                    alertDialog.show();
                    return;
                }
                return;
            }
            default: {
                // The progress dialog is stored in loginActivity.progressDialog and shown before
                // the task result is checked. This method dismisses it only on the message
                // branches, and it stays open on every loadVersionLocation path.
                loginActivity.progressDialog = ProgressDialog.show(loginActivity, "Setting System", "Loading...", true, false);
                loginActivity.progressDialog.show();
                if (task.isSuccessful()) {
                    loginActivity.remoteConfig.fetchAndActivate();
                    String urlPath = loginActivity.remoteConfig.getString("url_path");
                    // Both limits are narrowed from long to int, so a configured value beyond the
                    // int range wraps.
                    int versionBase = (int) loginActivity.remoteConfig.getLong("version_base");
                    int versionCodeLimit = (int) loginActivity.remoteConfig.getLong("version_code");
                    boolean enabled = loginActivity.remoteConfig.getBoolean("service_open");
                    String message = loginActivity.remoteConfig.getString("message_default");
                    if (enabled) {
                        // Stays -1 if the package lookup throws, and -1 passes the next test only
                        // when version_code is below -1.
                        int versionCode = -1;
                        try {
                            versionCode = loginActivity.getPackageManager().getPackageInfo(loginActivity.getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Example: with installed 25 and version_code 20, 25 > 20 continues at
                        // once. With version_code 30 and version_base 22, 25 >= 22 continues. With
                        // version_base 28, the message shows with mode 0.
                        if (versionCode > versionCodeLimit) {
                            loginActivity.loadVersionLocation();
                            return;
                        }
                        int currentVersion = -1;
                        try {
                            currentVersion = loginActivity.getPackageManager().getPackageInfo(loginActivity.getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e2) {
                            e2.printStackTrace();
                        }
                        if (currentVersion >= versionBase) {
                            loginActivity.loadVersionLocation();
                            return;
                        }
                        loginActivity.progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity, R.style.AlertDialogCustom);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setMessage(message);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // The mode tells LoginFinishClickListener which case it handles: 0 here
                        // when the version is too low, 1 when the service is closed, and 2 from
                        // case 0.
                        LoginFinishClickListener finishListener = new LoginFinishClickListener(loginActivity, urlPath, 0);
                        alertDialog.setButton(-3, "OK", finishListener);
                        alertDialog.show();
                        return;
                    }
                    // When service_open is false, the message shows with mode 1 and login does not
                    // continue here.
                    loginActivity.progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity, R.style.AlertDialogCustom);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setMessage(message);
                    alertDialog.setCanceledOnTouchOutside(false);
                    LoginFinishClickListener finishListener = new LoginFinishClickListener(loginActivity, urlPath, 1);
                    alertDialog.setButton(-3, "OK", finishListener);
                    alertDialog.show();
                    return;
                }
                // When the task failed, login continues without the version checks.
                loginActivity.loadVersionLocation();
                return;
            }
        }
    }
}
