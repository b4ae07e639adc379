/*
 * Click handler for the language dialog in LoginActivity, whose action code picks the behaviour.
 * Code 0 closes the dialog and moves on to MenuActivity once uidx is set. Codes 1 and 2 set Thai
 * or English and recreate the activity. Any other code saves systemCidx to the "languageInfo"
 * preferences, but only after checking that a country and a language were chosen. It reads and
 * writes the activity's uidx, languageCode and systemCidx fields, so these must be non-null when
 * the click arrives; equals on a null field would throw.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.LoginActivity;
import com.renridor.MenuActivity;
import com.renridor.R;

import java.util.Objects;

import app.util.DialogUtils;
import locale.LanguageHelper;

public final class LoginLanguageClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;
    public final LoginActivity activity;

    public LoginLanguageClickListener(LoginActivity activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        switch (this.action) {
            case 0:
                // With an empty uidx the click does nothing and the dialog stays open.
                if (!activity.uidx.equals("")) {
                    dialog.dismiss();
                    // An empty languageCode skips applyLanguage, so the current locale stays in
                    // effect.
                    if (!activity.languageCode.equals("")) {
                        LanguageHelper.applyLanguage(activity, activity.languageCode);
                    }
                    Intent intent = new Intent(activity, MenuActivity.class);
                    activity.startActivity(intent);
                    // Finishing after startActivity takes LoginActivity off the back stack, so
                    // Back from MenuActivity does not return to it.
                    activity.finish();
                }
                break;
            case 1:
                // The field is set before applyLanguage reads it, and recreate then rebuilds the
                // activity's views.
                activity.languageCode = "th";
                dialog.dismiss();
                LanguageHelper.applyLanguage(activity, activity.languageCode);
                activity.recreate();
                break;
            case 2:
                activity.languageCode = "en";
                dialog.dismiss();
                LanguageHelper.applyLanguage(activity, activity.languageCode);
                activity.recreate();
                break;
            default:
                // Both systemCidx and languageCode must be non-empty. Otherwise a message box is
                // shown and nothing is saved.
                if (!activity.systemCidx.equals("") && !activity.languageCode.equals("")) {
                    LanguageHelper.applyLanguage(activity, activity.languageCode);
                    // Mode 0 is MODE_PRIVATE. Only systemCidx is written here; languageCode is not
                    // saved.
                    SharedPreferences.Editor prefs = activity.getSharedPreferences("languageInfo", 0).edit();
                    prefs.putString("systemCidx", activity.systemCidx);
                    prefs.apply();
                    dialog.dismiss();
                    activity.recreate();
                    return;
                } else {
                    // This local dialog shadows the field, so its OK button closes only the new
                    // box and leaves the language dialog open.
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_message_box_ls);
                    Button okButton = dialog.findViewById(R.id.bt_ok);
                    Button yesNoButton = dialog.findViewById(R.id.bt_YesNo);
                    TextView messageView = dialog.findViewById(R.id.tv_message);
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    window.setLayout(-1, -2);
                    // A touch outside the box does not close it; OK has to be pressed.
                    dialog.setCanceledOnTouchOutside(false);
                    DialogUtils.showMessage(activity.getResources(), R.string.msg_select_country_language, messageView, yesNoButton, View.GONE);
                    okButton.setText(activity.getResources().getString(R.string.BTN3_45));
                    dialog.show();
                    okButton.setOnClickListener(new DismissClickListener2(dialog,5));
                    return;
                }
        }
    }
}
