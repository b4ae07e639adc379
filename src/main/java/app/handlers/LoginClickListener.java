/*
 * Handles clicks on the login screen, with the behavior fixed by the action code given at
 * construction. Action 0 hides the soft keyboard, 1 opens a language picker dialog, and 2 opens a
 * password reset dialog whose buttons get further listeners. Actions 3 through 6 and any other
 * value store a language code and a matching system code on the activity. The picker reads that
 * system code to decide which extra language button to show.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.LoginActivity;
import com.renridor.R;

import app.util.DialogUtils;
import androidx.core.content.res.ResourcesCompat;

import java.util.Objects;

public final class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;
    private final int action;

    public LoginClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Only hides the keyboard when some view has focus, since the window token comes
                // from the focused view; with nothing focused the click does nothing.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case 1:
                // Language selection dialog
                final Dialog dialog = new Dialog(activity);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.dialog_choice_language);

                final Button cancel = dialog.findViewById(R.id.buttonClose);
                final Button ok = dialog.findViewById(R.id.buttonOK);
                final ConstraintLayout onBtnEn = dialog.findViewById(R.id.onEn);
                final ConstraintLayout onBtnTh = dialog.findViewById(R.id.onTh);
                final ConstraintLayout onBtnAction = dialog.findViewById(R.id.onBtnAction);
                final ImageView imgAction = dialog.findViewById(R.id.imgAction);
                final TextView textAction = dialog.findViewById(R.id.textAction);

                // set layout
                DialogUtils.applyWindowLayout(dialog, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, false);

                ok.setVisibility(View.GONE);

                // systemCidx must be non-null here; "211" is the code stored alongside th, so with
                // Thai and English already offered the third button is hidden.
                if (activity.systemCidx.equals("211")) {
                    onBtnAction.setVisibility(View.GONE);
                } else {
                    onBtnAction.setVisibility(View.VISIBLE);

                    // Each code gets the flag and label of its paired language from cases 3 to 6
                    // and default, e.g. "232" pairs with vi and shows the Vietnam flag; any other
                    // code keeps the button visible without changing its image or text.
                    switch (activity.systemCidx) {
                        case "36":
                            imgAction.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(),
                                    R.drawable.ic_kh_flag, null));
                            textAction.setText(activity.getString(R.string.khmer));
                            break;
                        case "116":
                            imgAction.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(),
                                    R.drawable.ic_laos_flag, null));
                            textAction.setText(activity.getString(R.string.laos));
                            break;
                        case "146":
                            imgAction.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(),
                                    R.drawable.ic_my_flag, null));
                            textAction.setText(activity.getString(R.string.myanmar));
                            break;
                        case "232":
                            imgAction.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(),
                                    R.drawable.ic_vn_flag, null));
                            textAction.setText(activity.getString(R.string.vietnam));
                            break;
                    }
                }

                dialog.show();

                cancel.setOnClickListener(new DismissClickListener2(dialog, 0));

                // Thai and English buttons share one listener class, told apart by codes 1 and 2,
                // and both receive the activity and dialog.
                onBtnTh.setOnClickListener(new LoginLanguageClickListener(activity, dialog, 1));
                onBtnEn.setOnClickListener(new LoginLanguageClickListener(activity, dialog, 2));

                // The extra language button also gets the image and text views, so its listener
                // receives the flag and label set above.
                onBtnAction.setOnClickListener(new ActionClickListener2(activity,
                        imgAction, textAction, dialog, 0));

                break;
            case 2:
                // Password reset dialog
                final Dialog dialogReset = new Dialog(activity);
                dialogReset.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialogReset.setContentView(R.layout.dialog_password_reset);

                final Button cancelReset = dialogReset.findViewById(R.id.buttonClose);
                final Button okReset = dialogReset.findViewById(R.id.buttonOK);
                final EditText edtReset = dialogReset.findViewById(R.id.edtPassword);

                // set layout
                Window window = dialogReset.getWindow();
                // Throws NullPointerException if the reset dialog has no window, before setLayout
                // is reached.
                Objects.requireNonNull(window);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                // Touching outside does not close the dialog, so only its buttons or the back key
                // close it.
                dialogReset.setCanceledOnTouchOutside(false);

                dialogReset.show();

                cancelReset.setOnClickListener(new DismissClickListener2(dialogReset, 2));

                // The OK listener receives the password input itself rather than its text, so the
                // value is read when OK is pressed, not now.
                okReset.setOnClickListener(new ActionClickListener(activity, edtReset, dialogReset, 1));
                break;
            case 3:
                // These pairs must match the codes used in case 1: 211 with th, 232 with vi, 116
                // with lo, 36 with km and 146 with my.
                activity.languageCode = "th";
                activity.systemCidx = "211";
                break;
            case 4:
                activity.languageCode = "vi";
                activity.systemCidx = "232";
                break;
            case 5:
                activity.languageCode = "lo";
                activity.systemCidx = "116";
                break;
            case 6:
                activity.languageCode = "km";
                activity.systemCidx = "36";
                break;
            // Any action not listed, such as 7 or -1, selects Myanmar.
            default:
                activity.languageCode = "my";
                activity.systemCidx = "146";
                break;
        }
    }
}
