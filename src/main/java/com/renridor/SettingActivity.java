package com.renridor;

import app.util.DialogUtils;

import android.app.Activity;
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

/**
 * Profile and settings screen. When online, the save button and profile links are visible; when
 * offline, the screen shows the values cached in userInfo with phone and email locked.
 */
public class SettingActivity extends AppCompatActivity {
    public EditText shopCodeField;
    public boolean isOnline;
    public EditText userTelephoneField;
    public EditText userEmailField;
    /**
     * These are the baselines for detecting edits. While they are empty, any non-empty phone or
     * email counts as changed.
     */
    public String originalTel = "";
    public String originalEmail = "";
    public String appId;
    public SharedPreferences userPrefs;
    public String userName;
    public String userId;
    public String userPass = "";
    public String shopCodeValue = "";
    public String langCode;
    public String systemCidx;
    public EditText userShopThai;
    public EditText userShopEnglish;
    public WarrantyDatabase requestHelper;
    public ProgressDialog progressDialog;
    public String systemName;

    public int modeW;
    public int modeX;
    public int modeY;
    public int modeZ;
    public static final int defaultCode = Activity.RESULT_CANCELED;
    public String tempKey;
    public String unusedLabel;

    /**
     * Requests the amphur list with every filter empty, scoped only by systemCidx. i, i2 and i3
     * pass through to AmphurListCallback unchanged.
     */
    public static void sendProfileUpdate(SettingActivity cis, int i, int i2, int i3) {
        ServiceLocator.getClient().create(ApiService.class).getAmphurList(cis.appId, "", "", "", "", "", "", cis.systemCidx).enqueue(new AmphurListCallback(cis, i, i2, i3));
    }

    /**
     * Requests the sub-district list with every filter empty. i and i2 pass through to
     * SubDistrictCallback unchanged.
     */
    public static void sendContactUpdate(SettingActivity cis, int i, int i2) {
        ServiceLocator.getClient().create(ApiService.class).getSubDistrictList(cis.appId, "", "", "", "", "", cis.systemCidx).enqueue(new SubDistrictCallback(cis, i, i2));
    }



    public static void loadProfile(SettingActivity cis) {
        ServiceLocator.getClient().create(ApiService.class).getAgreement(cis.appId, cis.systemCidx).enqueue(new AgreementVersionCallback3(cis));
    }


    /**
     * Uses the fixed id "226" rather than systemCidx, so the result does not depend on the saved
     * system.
     */
    public static void loadBranchList(SettingActivity cis) {
        ServiceLocator.getClient().create(ApiService.class).getAgreement(cis.appId, "226").enqueue(new SettingResponseCallback(cis));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences spLang = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        langCode = spLang.getString("keyLang", "");
        if (!langCode.equals("")){
            LanguageHelper.applyLanguage(this, langCode);
        }
        setContentView(R.layout.kb_setting_layout);

        requestHelper = new WarrantyDatabase(this);
        appId = getResources().getString(R.string.AppID);

        // Mode 0 is MODE_PRIVATE.
        userPrefs = this.getSharedPreferences("userInfo",0);
        userName = userPrefs.getString("userName", "");
        userId = userPrefs.getString("userId","");
        // These locals shadow the fields of the same names. userPass read here reaches only the
        // two SettingWebLoginListener instances.
        String userPass = userPrefs.getString("userPass","");
        String tempKey = userPrefs.getString("userTel","");
        String userEmail = userPrefs.getString("userEmail","");
        String tempKey2 = userPrefs.getString("userShopCode","");
        String shopNameEn = userPrefs.getString("userShopNameEn","");
        String shopName = userPrefs.getString("userShopName","");

        // systemCidx lives in languageInfo, not in userInfo.
        systemCidx = spLang.getString("systemCidx", "");


        Button b1 = findViewById(R.id.saveButton);
        EditText editText = findViewById(R.id.userName);
        userShopThai = findViewById(R.id.userShopThai);
        shopCodeField = findViewById(R.id.userShopCode);
        userTelephoneField = findViewById(R.id.userTelephone);
        userEmailField = findViewById(R.id.userEmail);
        TextView textViewLanguage = findViewById(R.id.textViewLanguage);
        userShopEnglish = findViewById(R.id.userShopEnglish);
        ImageView imageView = findViewById(R.id.backBtn);
        TextView textViewMobileLogin = findViewById(R.id.textViewMobileLogin);
        ImageView imageView2 = findViewById(R.id.wifiImageView);
        TextView textView = findViewById(R.id.textWifi);
        ConstraintLayout constraintLayout = findViewById(R.id.profileLayout);
        TextView textView2 = findViewById(R.id.textViewProfile);
        TextView textView3 = findViewById(R.id.textViewProfile2);
        Button b2 = findViewById(R.id.logoutbutton);
        TextView versionText = findViewById(R.id.versionTextView);

        // back button
        imageView.setOnClickListener(new SettingClickListener(this,0));
        editText.setText(userName);

        constraintLayout.setOnClickListener(new SettingClickListener(this, 1));


        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, versionName stays null and the label reads "App version :
        // null".
        String versionName = null;
        if (pinfo != null) {
            versionName = pinfo.versionName;
        }
        String systemCidx = this.systemCidx;
        // systemCidx is never null here because of the "" default; a switch on a null String would
        // throw. Any unlisted code leaves systemName null.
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
        if (DialogUtils.getNetworkState(connectivityManager,0) == NetworkInfo.State.CONNECTED ||
                DialogUtils.getNetworkState(connectivityManager,1) == NetworkInfo.State.CONNECTED){
            imageView2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_green, null));
            textView.setText(getResources().getString(R.string.connect_status_online));

            isOnline = true;
            b1.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);

            // progress dialog
            ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
            Call<UserInfoResponse> call = apiService.getUserInfo(appId,userId);
            // The dialog is not cancelable, so it stays up until code dismisses it; it is passed
            // to the callback for that purpose.
            ProgressDialog progressDialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
            progressDialog.show();
            call.enqueue(new SettingUserInfoCallback(this, progressDialog));
        } else {
            imageView2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_red, null));
            textView.setText(getResources().getString(R.string.connect_status_offline));

            isOnline = false;
            b1.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);

            // Only the offline path fills fields from prefs. Phone and email are disabled here, so
            // onBackPressed, which checks isOnline first, never submits them.
            userTelephoneField.setText(tempKey);
            userEmailField.setText(userEmail);
            userShopEnglish.setText(shopNameEn);
            userShopThai.setText(shopName);
            shopCodeField.setText(tempKey2);
            userTelephoneField.setEnabled(false);
            userEmailField.setEnabled(false);
            textViewMobileLogin.setEnabled(false);
        }

        // A langCode outside these six leaves textViewLanguage with its layout text.
        if(!langCode.equals("")){
            switch (langCode){
                case "vi" : {
                    String envoryName = getResources().getString(R.string.language_vi);
                    textViewLanguage.setText(envoryName);
                    break;
                }
                case "th" : {
                    String envoryName = getResources().getString(R.string.language_2);
                    textViewLanguage.setText(envoryName);
                    break;
                }
                case "en" : {
                    String envoryName = getResources().getString(R.string.language_1);
                    textViewLanguage.setText(envoryName);
                    break;
                }
                case "my" : {
                    String envoryName = getResources().getString(R.string.language_4);
                    textViewLanguage.setText(envoryName);
                    break;
                }
                case "lo" : {
                    String envoryName = getResources().getString(R.string.language_7);
                    textViewLanguage.setText(envoryName);
                    break;
                }
                case "km" : {
                    String envoryName = getResources().getString(R.string.language_5);
                    textViewLanguage.setText(envoryName);
                    break;
                }
            }
        }

        b1.setOnClickListener(new SettingWebLoginListener(this,userPass,0));

        b2.setOnClickListener(new SettingClickListener(this,3));

        // click button textViewMobileLogin
        textViewMobileLogin.setOnClickListener(new SettingWebLoginListener(this,userPass,1));

        textViewLanguage.setOnClickListener(new SettingClickListener(this,2));

        textView2.setOnClickListener(new SettingClickListener(this,4));
    }



    /**
     * If nothing changed, this goes to the menu and clears the task, so Back from the menu cannot
     * return here. Otherwise the update is sent with code 1.
     */
    public final void continueToMenu() {
        String tempKey = userTelephoneField.getText().toString();
        String email = userEmailField.getText().toString();
        if (tempKey.equals(originalTel) && email.equals(originalEmail)) {
            Intent menuIntent = new Intent(SettingActivity.this, MenuActivity.class);
            menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(menuIntent);
            SettingActivity.this.finish();
            return;
        }
        loginSystem(1, tempKey, email);
    }

    /**
     * loginTypeCode reaches LoginCallback: 1 comes from continueToMenu and 0 from onBackPressed.
     * temkey is sent as the phone and tempKey2 as the email.
     */
    public final void loginSystem(int loginTypeCode, String temkey, String tempKey2) {
        ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
        Call<MessageResponse2> call = apiService.updateUserInfo(appId,userId,userPass,temkey,shopCodeValue,tempKey2,systemCidx,userName);
        ProgressDialog progressDialog = ProgressDialog.show(SettingActivity.this, "System Login", "Loading...", true, false);
        progressDialog.show();
        call.enqueue(new LoginCallback(this, progressDialog, loginTypeCode));
    }

    @Override
    public final void onBackPressed() {
        if (isOnline) {
            String temkey = userTelephoneField.getText().toString();
            String tempKey2 = userEmailField.getText().toString();
            // When online edits exist, Back sends the update and returns without calling super, so
            // the screen stays open.
            if (!temkey.equals(originalTel) || !tempKey2.equals(originalEmail)) {
                loginSystem(0, temkey, tempKey2);
                return;
            }
        }
        super.onBackPressed();
    }
}
