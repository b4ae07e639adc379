/*
 * Applies the language picked in a settings dialog, then moves on: choice 0 selects Thai and any
 * other choice English. After storing the code on the activity, closing the dialog and applying
 * the locale, it either calls the activity's continueToMenu when online or restarts into the menu
 * screen as a new task.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.renridor.MenuActivity;
import com.renridor.SettingActivity;

import locale.LanguageHelper;

public final class LanguageChoiceListener implements View.OnClickListener {
    private final SettingActivity activity;
    private final Dialog dialog;
    private final int choice;

    public LanguageChoiceListener(SettingActivity activity, Dialog dialog, int choice) {
        this.activity = activity;
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        // The default branch is written first but still catches every value except 0, so choice 1
        // or 5 both pick en.
        switch (choice) {
            default:
                // langCode must be set before applyLanguage, which is passed that field.
                activity.langCode = "en";
                dialog.dismiss();
                LanguageHelper.applyLanguage(activity, activity.langCode);
                if (activity.isOnline) {
                    activity.continueToMenu();
                } else {
                    // NEW_TASK with CLEAR_TASK clears the existing activity stack so the menu
                    // screen starts as its only activity, and finish ends this screen.
                    activity.startActivity(new Intent(activity, MenuActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    activity.finish();
                }
                break;
            case 0:
                activity.langCode = "th";
                dialog.dismiss();
                LanguageHelper.applyLanguage(activity, activity.langCode);
                if (activity.isOnline) {
                    activity.continueToMenu();
                } else {
                    activity.startActivity(new Intent(activity, MenuActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    activity.finish();
                }
                break;
        }
    }
}
