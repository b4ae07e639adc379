/*
 * Handles four click actions chosen by kind, and each one casts the untyped target and three args
 * to the types that action expects. Kinds 0 and 1 apply a language picked from a dialog on the
 * login or settings screen. They update a flag image and a label, then rebuild or leave the
 * screen. Kind 2 completes a password reset and stores the new password only when the server
 * reports success. Any other kind wipes and re-enables the customer registration form and reloads
 * its address spinners. Callers must pass objects in the order and types the chosen kind casts to,
 * or onClick throws ClassCastException.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.api2.MessageResponse2;
import locale.LanguageHelper;
import app.transaction.RegisterFormAdapter;

import com.renridor.LoginActivity;
import com.renridor.MenuActivity;
import com.renridor.R;
import com.renridor.SettingActivity;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;

/**
 * One listener class serves several unrelated buttons. The kind field picks the branch, and the
 * four Object fields carry that branch's inputs, so each instance is fully set at construction and
 * never changes afterwards.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Argument order differs from field order, with kind last. Kind 0 takes LoginActivity,
     * ImageView, TextView and Dialog, and kind 1 takes the same with SettingActivity. Kind 2 takes
     * the reset callback, a status list, the new password string and a Dialog. Any other kind
     * takes a RegisterFormAdapter plus the province, district and sub-district adapters.
     */
    public ActionClickListener2(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        switch (kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) target;
                ImageView imageView = (ImageView) arg1;
                TextView textView = (TextView) arg2;
                Dialog dialog = (Dialog) arg3;
                String loginCidx = loginActivity.systemCidx;
                // getClass() is called only to throw NullPointerException at once when systemCidx
                // is null, before the string switch uses it.
                loginCidx.getClass();
                // Map the system index to its language code, flag and label.
                char loginLanguage = 65535;
                // Maps "36" to 0, "116" to 1, "146" to 2 and "232" to 3. Any other index keeps the
                // 65535 sentinel, which matches no case below.
                switch (loginCidx) {
                    case "36":
                        loginLanguage = 0;
                        break;
                    case "116":
                        loginLanguage = 1;
                        break;
                    case "146":
                        loginLanguage = 2;
                        break;
                    case "232":
                        loginLanguage = 3;
                        break;
                }
                // With the sentinel no case runs, so languageCode keeps its earlier value and the
                // flag and label stay unchanged, but the dialog is still dismissed and that old
                // code is applied. Example: systemCidx "116" sets languageCode "lo", shows the lo
                // drawable and the la string.
                switch (loginLanguage) {
                    case 0:
                        loginActivity.languageCode = "km";
                        Resources resources = loginActivity.getResources();
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.km, null));
                        textView.setText(loginActivity.getResources().getString(R.string.kh));
                        break;
                    case 1:
                        loginActivity.languageCode = "lo";
                        Resources resources2 = loginActivity.getResources();
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(resources2, R.drawable.lo, null));
                        textView.setText(loginActivity.getResources().getString(R.string.la));
                        break;
                    case 2:
                        loginActivity.languageCode = "my";
                        Resources resources3 = loginActivity.getResources();
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(resources3, R.drawable.my, null));
                        textView.setText(loginActivity.getResources().getString(R.string.mm));
                        break;
                    case 3:
                        loginActivity.languageCode = "vi";
                        Resources resources4 = loginActivity.getResources();
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(resources4, R.drawable.vi, null));
                        textView.setText(loginActivity.getResources().getString(R.string.vn));
                        break;
                }
                // The dialog closes before the activity is rebuilt. applyLanguage runs before
                // recreate, so the new activity instance is created after the language change is
                // in place.
                dialog.dismiss();
                LanguageHelper.applyLanguage(loginActivity, loginActivity.languageCode);
                loginActivity.recreate();
                return;
            case 1:
                SettingActivity settingActivity = (SettingActivity) target;
                ImageView imageView2 = (ImageView) arg1;
                TextView textView2 = (TextView) arg2;
                Dialog dialog2 = (Dialog) arg3;
                // Uses the same index-to-language mapping as kind 0, but writes the result to
                // SettingActivity.langCode instead of languageCode.
                String settingCidx = settingActivity.systemCidx;
                settingCidx.getClass();
                char settingLanguage = 65535;
                switch (settingCidx) {
                    case "36":
                        settingLanguage = 0;
                        break;
                    case "116":
                        settingLanguage = 1;
                        break;
                    case "146":
                        settingLanguage = 2;
                        break;
                    case "232":
                        settingLanguage = 3;
                        break;
                }
                switch (settingLanguage) {
                    case 0:
                        settingActivity.langCode = "km";
                        Resources resources5 = settingActivity.getResources();
                        imageView2.setImageDrawable(ResourcesCompat.getDrawable(resources5, R.drawable.km, null));
                        textView2.setText(settingActivity.getResources().getString(R.string.kh));
                        break;
                    case 1:
                        settingActivity.langCode = "lo";
                        Resources resources6 = settingActivity.getResources();
                        imageView2.setImageDrawable(ResourcesCompat.getDrawable(resources6, R.drawable.lo, null));
                        textView2.setText(settingActivity.getResources().getString(R.string.la));
                        break;
                    case 2:
                        settingActivity.langCode = "my";
                        Resources resources7 = settingActivity.getResources();
                        imageView2.setImageDrawable(ResourcesCompat.getDrawable(resources7, R.drawable.my, null));
                        textView2.setText(settingActivity.getResources().getString(R.string.mm));
                        break;
                    case 3:
                        settingActivity.langCode = "vi";
                        Resources resources8 = settingActivity.getResources();
                        imageView2.setImageDrawable(ResourcesCompat.getDrawable(resources8, R.drawable.vi, null));
                        textView2.setText(settingActivity.getResources().getString(R.string.vn));
                        break;
                }
                dialog2.dismiss();
                LanguageHelper.applyLanguage(settingActivity, settingActivity.langCode);
                // An online session hands off to continueToMenu. Offline, MenuActivity starts with
                // NEW_TASK | CLEAR_TASK, which drops every activity below it, and settings
                // finishes, so back cannot return here.
                if (settingActivity.isOnline) {
                    settingActivity.continueToMenu();
                    return;
                }
                Intent intent = new Intent(settingActivity, MenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingActivity.startActivity(intent);
                settingActivity.finish();
                return;
            case 2:
                // Only the first status entry is read, so the list must hold at least one element.
                // On a true status the new password replaces "userPass" in the settings activity's
                // userPrefs, and on false nothing is stored. The dialog is dismissed either way.
                ResetPasswordCallback resetPasswordCallback = (ResetPasswordCallback) target;
                List statusMessages = (List) arg1;
                String newPassword = (String) arg2;
                Dialog dialog3 = (Dialog) arg3;
                resetPasswordCallback.getClass();
                if (((MessageResponse2.StatusMessage) statusMessages.get(0)).getStatus()) {
                    SettingActivity settingActivity2 = resetPasswordCallback.activity;
                    SharedPreferences.Editor edit = settingActivity2.userPrefs.edit();
                    edit.putString("userPass", newPassword);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the click handler does not block.
                    edit.apply();
                }
                dialog3.dismiss();
                return;
            default:
                // Every kind other than 0, 1 and 2 arrives here and returns the registration form
                // to its blank starting state.
                RegisterFormAdapter registerFormAdapter = (RegisterFormAdapter) target;
                ArrayAdapter provinceAdapter = (ArrayAdapter) arg1;
                ArrayAdapter districtAdapter = (ArrayAdapter) arg2;
                ArrayAdapter subDistrictAdapter = (ArrayAdapter) arg3;
                // Visibility 8 is View.GONE, which removes the next button from layout entirely
                // rather than just hiding it.
                registerFormAdapter.nextButton.setVisibility(8);
                registerFormAdapter.customerSearchInput.getText().clear();
                // Re-enable every child of the customer type group and the gender group so a
                // choice can be made again.
                for (int i2 = 0; i2 < registerFormAdapter.customerTypeGroup.getChildCount(); i2++) {
                    registerFormAdapter.customerTypeGroup.getChildAt(i2).setEnabled(true);
                }
                for (int i3 = 0; i3 < registerFormAdapter.genderGroup.getChildCount(); i3++) {
                    registerFormAdapter.genderGroup.getChildAt(i3).setEnabled(true);
                }
                // Uncheck all five radio buttons so no customer type and no gender stays selected.
                registerFormAdapter.companyRadio.setChecked(false);
                registerFormAdapter.personRadio.setChecked(false);
                registerFormAdapter.maleRadio.setChecked(false);
                registerFormAdapter.femaleRadio.setChecked(false);
                registerFormAdapter.unspecifiedRadio.setChecked(false);
                // The person, company and action sections are all set to GONE, leaving only the
                // type choice and search field in view.
                registerFormAdapter.personLayout.setVisibility(8);
                registerFormAdapter.companyLayout.setVisibility(8);
                registerFormAdapter.actionLayout.setVisibility(8);
                // Each field is re-enabled here and cleared in a second pass below. The locals
                // hold the same EditText references, so both passes touch the same widgets.
                EditText taxpayerNoInput = registerFormAdapter.edTaxpayerNo;
                taxpayerNoInput.setEnabled(true);
                EditText companyNameInput = registerFormAdapter.edCompanyName;
                companyNameInput.setEnabled(true);
                EditText companyNameEnInput = registerFormAdapter.edCompanyNameEn;
                companyNameEnInput.setEnabled(true);
                EditText companyTelNoInput = registerFormAdapter.edCompanyTelNo;
                companyTelNoInput.setEnabled(true);
                EditText companyEmailInput = registerFormAdapter.edCompanyEmail;
                companyEmailInput.setEnabled(true);
                EditText citizenIdInput = registerFormAdapter.edCitizenId;
                citizenIdInput.setEnabled(true);
                EditText firstNameInput = registerFormAdapter.edFirstName;
                firstNameInput.setEnabled(true);
                EditText lastNameInput = registerFormAdapter.edLastName;
                lastNameInput.setEnabled(true);
                EditText firstNameEnInput = registerFormAdapter.edFirstNameEn;
                firstNameEnInput.setEnabled(true);
                EditText lastNameEnInput = registerFormAdapter.edLastNameEn;
                lastNameEnInput.setEnabled(true);
                EditText telNoInput = registerFormAdapter.edTelNo;
                telNoInput.setEnabled(true);
                EditText emailInput = registerFormAdapter.edEmail;
                emailInput.setEnabled(true);
                EditText postcodeInput = registerFormAdapter.postcodeInput;
                postcodeInput.setEnabled(true);
                EditText houseNoInput = registerFormAdapter.edHouseNo;
                houseNoInput.setEnabled(true);
                EditText buildingInput = registerFormAdapter.edBuilding;
                buildingInput.setEnabled(true);
                EditText streetInput = registerFormAdapter.edStreet;
                streetInput.setEnabled(true);
                taxpayerNoInput.getText().clear();
                companyNameInput.getText().clear();
                companyNameEnInput.getText().clear();
                companyTelNoInput.getText().clear();
                companyEmailInput.getText().clear();
                citizenIdInput.getText().clear();
                firstNameInput.getText().clear();
                lastNameInput.getText().clear();
                firstNameEnInput.getText().clear();
                lastNameEnInput.getText().clear();
                telNoInput.getText().clear();
                emailInput.getText().clear();
                postcodeInput.getText().clear();
                houseNoInput.getText().clear();
                buildingInput.getText().clear();
                streetInput.getText().clear();
                // Re-attaching the three address spinners to the supplied adapters drops their
                // current selections. loadCountries runs last, after every field is blank.
                registerFormAdapter.provinceSpinner.setAdapter(provinceAdapter);
                registerFormAdapter.districtSpinner.setAdapter(districtAdapter);
                registerFormAdapter.subDistrictSpinner.setAdapter(subDistrictAdapter);
                registerFormAdapter.loadCountries();
                return;
        }
    }
}
