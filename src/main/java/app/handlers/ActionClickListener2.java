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

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object imageView;
    public final Object textView;
    public final Object dialog;

    public ActionClickListener2(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.imageView = obj2;
        this.textView = obj3;
        this.dialog = obj4;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.dialog;
        Object obj2 = this.textView;
        Object obj3 = this.imageView;
        Object obj4 = this.target;
        switch (i) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) obj4;
                ImageView imageView = (ImageView) obj3;
                TextView textView = (TextView) obj2;
                Dialog dialog = (Dialog) obj;
                String str = loginActivity.systemCidx;
                str.getClass();
                // Map the system index to its language code, flag and label.
                char c = 65535;
                switch (str) {
                    case "36":
                        c = 0;
                        break;
                    case "116":
                        c = 1;
                        break;
                    case "146":
                        c = 2;
                        break;
                    case "232":
                        c = 3;
                        break;
                }
                switch (c) {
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
                dialog.dismiss();
                LanguageHelper.applyLanguage(loginActivity, loginActivity.languageCode);
                loginActivity.recreate();
                return;
            case 1:
                SettingActivity settingActivity = (SettingActivity) obj4;
                ImageView imageView2 = (ImageView) obj3;
                TextView textView2 = (TextView) obj2;
                Dialog dialog2 = (Dialog) obj;
                String str2 = settingActivity.systemCidx;
                str2.getClass();
                char c2 = 65535;
                switch (str2) {
                    case "36":
                        c2 = 0;
                        break;
                    case "116":
                        c2 = 1;
                        break;
                    case "146":
                        c2 = 2;
                        break;
                    case "232":
                        c2 = 3;
                        break;
                }
                switch (c2) {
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
                if (settingActivity.isOnline) {
                    settingActivity.continueToMenu();
                    return;
                }
                Intent intent = new Intent(settingActivity, MenuActivity.class);
                intent.setFlags(268468224);
                settingActivity.startActivity(intent);
                settingActivity.finish();
                return;
            case 2:
                ResetPasswordCallback resetPasswordCallback = (ResetPasswordCallback) obj4;
                List list = (List) obj3;
                String str3 = (String) obj2;
                Dialog dialog3 = (Dialog) obj;
                resetPasswordCallback.getClass();
                if (((MessageResponse2.StatusMessage) list.get(0)).getStatus()) {
                    SettingActivity settingActivity2 = resetPasswordCallback.activity;
                    SharedPreferences.Editor edit = settingActivity2.userPrefs.edit();
                    edit.putString("userPass", str3);
                    edit.apply();
                }
                dialog3.dismiss();
                return;
            default:
                RegisterFormAdapter registerFormAdapter = (RegisterFormAdapter) obj4;
                ArrayAdapter arrayAdapter = (ArrayAdapter) obj3;
                ArrayAdapter arrayAdapter2 = (ArrayAdapter) obj2;
                ArrayAdapter arrayAdapter3 = (ArrayAdapter) obj;
                registerFormAdapter.nextButton.setVisibility(8);
                registerFormAdapter.customerSearchInput.getText().clear();
                for (int i2 = 0; i2 < registerFormAdapter.customerTypeGroup.getChildCount(); i2++) {
                    registerFormAdapter.customerTypeGroup.getChildAt(i2).setEnabled(true);
                }
                for (int i3 = 0; i3 < registerFormAdapter.genderGroup.getChildCount(); i3++) {
                    registerFormAdapter.genderGroup.getChildAt(i3).setEnabled(true);
                }
                registerFormAdapter.companyRadio.setChecked(false);
                registerFormAdapter.personRadio.setChecked(false);
                registerFormAdapter.maleRadio.setChecked(false);
                registerFormAdapter.femaleRadio.setChecked(false);
                registerFormAdapter.unspecifiedRadio.setChecked(false);
                registerFormAdapter.personLayout.setVisibility(8);
                registerFormAdapter.companyLayout.setVisibility(8);
                registerFormAdapter.layoutCustomer2.setVisibility(8);
                EditText editText = registerFormAdapter.edTaxpayerNo;
                editText.setEnabled(true);
                EditText editText2 = registerFormAdapter.edCompanyName;
                editText2.setEnabled(true);
                EditText editText3 = registerFormAdapter.edCompanyNameEn;
                editText3.setEnabled(true);
                EditText editText4 = registerFormAdapter.edCompanyTelNo;
                editText4.setEnabled(true);
                EditText editText5 = registerFormAdapter.edCompanyEmail;
                editText5.setEnabled(true);
                EditText editText6 = registerFormAdapter.edCitizenId;
                editText6.setEnabled(true);
                EditText editText7 = registerFormAdapter.edFirstName;
                editText7.setEnabled(true);
                EditText editText8 = registerFormAdapter.edLastName;
                editText8.setEnabled(true);
                EditText editText9 = registerFormAdapter.edFirstNameEn;
                editText9.setEnabled(true);
                EditText editText10 = registerFormAdapter.edLastNameEn;
                editText10.setEnabled(true);
                EditText editText11 = registerFormAdapter.edTelNo;
                editText11.setEnabled(true);
                EditText editText12 = registerFormAdapter.edEmail;
                editText12.setEnabled(true);
                EditText editText13 = registerFormAdapter.postcodeInput;
                editText13.setEnabled(true);
                EditText editText14 = registerFormAdapter.edHouseNo;
                editText14.setEnabled(true);
                EditText editText15 = registerFormAdapter.edBuilding;
                editText15.setEnabled(true);
                EditText editText16 = registerFormAdapter.edStreet;
                editText16.setEnabled(true);
                editText.getText().clear();
                editText2.getText().clear();
                editText3.getText().clear();
                editText4.getText().clear();
                editText5.getText().clear();
                editText6.getText().clear();
                editText7.getText().clear();
                editText8.getText().clear();
                editText9.getText().clear();
                editText10.getText().clear();
                editText11.getText().clear();
                editText12.getText().clear();
                editText13.getText().clear();
                editText14.getText().clear();
                editText15.getText().clear();
                editText16.getText().clear();
                registerFormAdapter.provinceSpinner.setAdapter(arrayAdapter);
                registerFormAdapter.districtSpinner.setAdapter(arrayAdapter2);
                registerFormAdapter.subDistrictSpinner.setAdapter(arrayAdapter3);
                registerFormAdapter.loadCountries();
                return;
        }
    }
}
