/*
 * Shows the stored user and shop profile and lets the user change the phone number and email.
 * onCreate reads the saved language, user fields and systemCidx from two SharedPreferences files
 * and maps systemCidx to a country name for the version line. It then checks the network. Online,
 * it shows the save and profile controls and asks the server for the user's details under a
 * progress dialog. Offline, it fills the fields from stored values and locks phone and email.
 * Leaving through continueToMenu, or through the back key while online, sends a changed phone or
 * email through updateUserInfo instead of leaving at once.
 */
package com.renridor;

import app.util.DialogUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import locale.LanguageHelper;

import app.handlers.SettingClickListener;
import app.handlers.SettingWebLoginListener;
import app.handlers.SettingResponseCallback;
import app.handlers.SettingUserInfoCallback;
import app.handlers.LoginCallback;
import app.handlers.AmphurListCallback;
import app.handlers.SubDistrictCallback;
import app.handlers.AgreementVersionCallback3;

import app.warranty.WarrantyDatabase;

import app.api.ApiService;

import app.api2.UserInfoResponse;
import app.api2.MessageResponse2;

import retrofit2.Call;

import app.network.ServiceLocator;

public class SettingActivity extends AppCompatActivity {
    public EditText shopCodeField;
    /**
     * Set once in onCreate from the network check. onBackPressed looks for changes only when it is
     * true.
     */
    public boolean isOnline;
    public EditText userTelephoneField;
    public EditText userEmailField;
    /**
     * These are the baseline for the change check in continueToMenu and onBackPressed. They start
     * empty, and nothing in this class writes them afterwards, so any non-empty phone or email
     * counts as changed until something sets them.
     */
    public String originalTel = "";
    public String originalEmail = "";
    /**
     * Read from R.string.AppID in onCreate and sent first in every request made here. The static
     * load methods therefore need onCreate to have run, or they send null.
     */
    public String appKey;
    public SharedPreferences userPrefs;
    public String userName;
    public String userId;
    /**
     * fullName and address start empty and are sent as they are by updateUserInfo.
     */
    public String fullName = "";
    public String address = "";
    public String langCode;
    /**
     * A region code read from languageInfo. It picks systemName and is sent with the location,
     * agreement and update requests.
     */
    public String systemCidx;
    public EditText userShopThai;
    public EditText userShopEnglish;
    public WarrantyDatabase dbHelper;
    /**
     * The dialogs in onCreate and updateUserInfo are locals with this same name, so this field is
     * not assigned in this class.
     */
    public ProgressDialog progressDialog;
    public String systemName;

    public int versionLocationId;
    public int storedProvinceVersion;
    public int storedAmphurVersion;
    public int storedSubdistrictVersion;
    public String storedEnglishAgreementVersion;
    public String storedAgreementVersion;

    /**
     * Requests the amphur list with every filter empty, scoped only by systemCidx. versionLocationId, amphurVersion and subdistrictVersion
     * pass through to AmphurListCallback unchanged.
     */
    public static void loadAmphurs(SettingActivity activity, int versionLocationId, int amphurVersion, int subdistrictVersion) {
        // appKey and systemCidx are read from the activity when the call is made, so onCreate must
        // already have set them.
        ServiceLocator.getClient().create(ApiService.class).getAmphurList(activity.appKey, "", "", "", "", "", "", activity.systemCidx).enqueue(new AmphurListCallback(activity, versionLocationId, amphurVersion, subdistrictVersion));
    }

    /**
     * Requests the sub-district list with every filter empty. versionLocationId and subdistrictVersion pass through to
     * SubDistrictCallback unchanged.
     */
    public static void loadSubDistricts(SettingActivity activity, int versionLocationId, int subdistrictVersion) {
        ServiceLocator.getClient().create(ApiService.class).getSubDistrictList(activity.appKey, "", "", "", "", "", activity.systemCidx).enqueue(new SubDistrictCallback(activity, versionLocationId, subdistrictVersion));
    }



    public static void loadAgreement(SettingActivity activity) {
        // Requests the agreement for the activity's systemCidx, and AgreementVersionCallback3
        // receives the response.
        ServiceLocator.getClient().create(ApiService.class).getAgreement(activity.appKey, activity.systemCidx).enqueue(new AgreementVersionCallback3(activity));
    }


    public static void loadEnglishAgreement(SettingActivity activity) {
        // Makes the same agreement request, but with the fixed code 226 instead of systemCidx, and
        // SettingResponseCallback answers it.
        ServiceLocator.getClient().create(ApiService.class).getAgreement(activity.appKey, "226").enqueue(new SettingResponseCallback(activity));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // languageInfo holds both keyLang and systemCidx. langCode is kept in a field because the
        // language label switch reads it again after setContentView.
        SharedPreferences spLang = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        langCode = spLang.getString("keyLang", "");
        if (!langCode.equals("")){
            LanguageHelper.applyLanguage(this, langCode);
        }
        setContentView(R.layout.kb_setting_layout);

        dbHelper = new WarrantyDatabase(this);
        appKey = getResources().getString(R.string.AppID);

        // userInfo is opened with mode 0, the value of Context.MODE_PRIVATE. Every key read from
        // it defaults to an empty string.
        userPrefs = this.getSharedPreferences("userInfo",0);
        userName = userPrefs.getString("userName", "");
        userId = userPrefs.getString("userId","");
        // userPass read here, the stored password, reaches only the
        // two SettingWebLoginListener instances.
        String userPass = userPrefs.getString("userPass","");
        String userTel = userPrefs.getString("userTel","");
        String userEmail = userPrefs.getString("userEmail","");
        String shopCode = userPrefs.getString("userShopCode","");
        String shopNameEn = userPrefs.getString("userShopNameEn","");
        String shopName = userPrefs.getString("userShopName","");

        // systemCidx is read from languageInfo, not userInfo. Its empty default matches none of
        // the country cases below.
        systemCidx = spLang.getString("systemCidx", "");


        Button saveButton = findViewById(R.id.saveButton);
        EditText userNameField = findViewById(R.id.userName);
        userShopThai = findViewById(R.id.userShopThai);
        shopCodeField = findViewById(R.id.userShopCode);
        userTelephoneField = findViewById(R.id.userTelephone);
        userEmailField = findViewById(R.id.userEmail);
        TextView textViewLanguage = findViewById(R.id.textViewLanguage);
        userShopEnglish = findViewById(R.id.userShopEnglish);
        ImageView backButton = findViewById(R.id.backBtn);
        TextView textViewMobileLogin = findViewById(R.id.textViewMobileLogin);
        ImageView wifiImageView = findViewById(R.id.wifiImageView);
        TextView wifiText = findViewById(R.id.textWifi);
        ConstraintLayout profileLayout = findViewById(R.id.profileLayout);
        TextView profileText = findViewById(R.id.textViewProfile);
        TextView profileText2 = findViewById(R.id.textViewProfile2);
        Button logoutButton = findViewById(R.id.logoutbutton);
        TextView versionText = findViewById(R.id.versionTextView);

        // back button
        backButton.setOnClickListener(new SettingClickListener(this,0));
        userNameField.setText(userName);

        // One SettingClickListener class serves five views, told apart by mode: 0 is back, 1 is
        // profileLayout, 2 is textViewLanguage, 3 is logoutButton and 4 is profileText.
        profileLayout.setOnClickListener(new SettingClickListener(this, 1));


        PackageInfo packageInfo = null;
        // If the lookup of this app's own package throws, the trace is printed and versionName
        // stays null, which then appears as null in the version text.
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = null;
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        String systemCidx = this.systemCidx;
        // Only the five listed codes set systemName; any other value, including the empty default,
        // leaves it null. For example, 211 yields System info : Thailand, while an unknown code
        // yields System info : null.
        switch (systemCidx) {
            case "36":
                systemName = "Cambodia";
                break;
            case "116":
                systemName = "Lao";
                break;
            case "146":
                systemName = "Myanmar";
                break;
            case "211":
                systemName = "Thailand";
                break;
            case "232":
                systemName = "Vietnam";
                break;
        }
        versionText.setText("App version : "+versionName+"  System info : "+systemName);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The screen counts as online when either DialogUtils state for indexes 0 and 1 is
        // CONNECTED. isOnline keeps the result for onBackPressed.
        if (DialogUtils.getNetworkState(connectivityManager,0) == NetworkInfo.State.CONNECTED ||
                DialogUtils.getNetworkState(connectivityManager,1) == NetworkInfo.State.CONNECTED){
            wifiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_green, null));
            wifiText.setText(getResources().getString(R.string.connect_status_online));

            isOnline = true;
            saveButton.setVisibility(View.VISIBLE);
            profileText2.setVisibility(View.VISIBLE);
            profileText.setVisibility(View.VISIBLE);

            // progress dialog
            ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
            Call<UserInfoResponse> call = apiService.getUserInfo(appKey,userId);
            // The dialog is indeterminate and not cancelable, so the back key cannot close it. It
            // is handed to SettingUserInfoCallback together with this activity.
            ProgressDialog progressDialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
            progressDialog.show();
            call.enqueue(new SettingUserInfoCallback(this, progressDialog));
        } else {
            wifiImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_red, null));
            wifiText.setText(getResources().getString(R.string.connect_status_offline));

            // Only this offline branch copies the stored phone, email, shop names and shop code
            // into the fields. It also hides the save button and disables phone, email and the
            // mobile login text.
            isOnline = false;
            saveButton.setVisibility(View.GONE);
            profileText2.setVisibility(View.GONE);
            profileText.setVisibility(View.GONE);

            userTelephoneField.setText(userTel);
            userEmailField.setText(userEmail);
            userShopEnglish.setText(shopNameEn);
            userShopThai.setText(shopName);
            shopCodeField.setText(shopCode);
            userTelephoneField.setEnabled(false);
            userEmailField.setEnabled(false);
            textViewMobileLogin.setEnabled(false);
        }

        // Maps langCode to its display name: for example, th uses language_2 and km uses
        // language_5. Any other code leaves the label with its layout text.
        if(!langCode.equals("")){
            switch (langCode){
                case "vi" : {
                    String languageName = getResources().getString(R.string.language_vi);
                    textViewLanguage.setText(languageName);
                    break;
                }
                case "th" : {
                    String languageName = getResources().getString(R.string.language_2);
                    textViewLanguage.setText(languageName);
                    break;
                }
                case "en" : {
                    String languageName = getResources().getString(R.string.language_1);
                    textViewLanguage.setText(languageName);
                    break;
                }
                case "my" : {
                    String languageName = getResources().getString(R.string.language_4);
                    textViewLanguage.setText(languageName);
                    break;
                }
                case "lo" : {
                    String languageName = getResources().getString(R.string.language_7);
                    textViewLanguage.setText(languageName);
                    break;
                }
                case "km" : {
                    String languageName = getResources().getString(R.string.language_5);
                    textViewLanguage.setText(languageName);
                    break;
                }
            }
        }

        // Both SettingWebLoginListener instances receive the stored password. Mode 0 is the save
        // button, and mode 1 is the mobile login text.
        saveButton.setOnClickListener(new SettingWebLoginListener(this,userPass,0));

        logoutButton.setOnClickListener(new SettingClickListener(this,3));

        // click button textViewMobileLogin
        textViewMobileLogin.setOnClickListener(new SettingWebLoginListener(this,userPass,1));

        textViewLanguage.setOnClickListener(new SettingClickListener(this,2));

        profileText.setOnClickListener(new SettingClickListener(this,4));
    }



    /**
     * If phone and email still equal originalTel and originalEmail, for example both fields empty
     * while the originals are still empty, this goes straight to MenuActivity. Otherwise it sends
     * the new values with mode 1 and leaves the next step to LoginCallback. It does not consult
     * isOnline.
     */
    public final void continueToMenu() {
        String tel = userTelephoneField.getText().toString();
        String email = userEmailField.getText().toString();
        if (tel.equals(originalTel) && email.equals(originalEmail)) {
            Intent menuIntent = new Intent(SettingActivity.this, MenuActivity.class);
            // NEW_TASK combined with CLEAR_TASK starts MenuActivity in a fresh task and removes
            // every activity below it, and finish then closes this screen.
            menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(menuIntent);
            SettingActivity.this.finish();
            return;
        }
        updateUserInfo(1, tel, email);
    }

    /**
     * returnToLoginMode reaches LoginCallback: 1 comes from continueToMenu and 0 from onBackPressed.
     * tel is sent as the phone and email as the email.
     */
    public final void updateUserInfo(int returnToLoginMode, String tel, String email) {
        ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
        // The argument order is appKey, userId, fullName, tel, address, email, systemCidx,
        // userName. fullName and address come from the fields, which start empty.
        Call<MessageResponse2> call = apiService.updateUserInfo(appKey,userId,fullName,tel,address,email,systemCidx,userName);
        ProgressDialog progressDialog = ProgressDialog.show(SettingActivity.this, "System Login", "Loading...", true, false);
        progressDialog.show();
        call.enqueue(new LoginCallback(this, progressDialog, returnToLoginMode));
    }

    @Override
    public final void onBackPressed() {
        // Offline, the back key always leaves. Online, a changed phone or email triggers
        // updateUserInfo with mode 0 and returns without leaving, while unchanged values fall
        // through to the normal back handling.
        if (isOnline) {
            String tel = userTelephoneField.getText().toString();
            String email = userEmailField.getText().toString();
            if (!tel.equals(originalTel) || !email.equals(originalEmail)) {
                updateUserInfo(0, tel, email);
                return;
            }
        }
        super.onBackPressed();
    }
}
