/*
 * Shows the main menu with the stored user name and shop name, asks for any missing runtime
 * permissions, and routes taps on four menu areas to MenuItemClickListener with indices 0 to 3.
 * onStart refreshes the online/offline indicator each time the screen becomes visible. The stored
 * language is applied in onPostResume, after the layout is already inflated, rather than before
 * setContentView.
 */
package com.renridor;

import app.util.DialogUtils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import locale.LanguageHelper;

import app.handlers.MenuItemClickListener;

public class MenuActivity extends AppCompatActivity {

    public ImageView iconStatus;
    public TextView statusConnect;
    public String languageCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the stored language is read, and the language is applied in
        // onPostResume.
        setContentView(R.layout.activity_menu);

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("userName", "");
        String shopName = sharedPreferences.getString("userShopName", "");

        SharedPreferences languagePref = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        languageCode = languagePref.getString("keyLang", "");

        TextView tvUserName = findViewById(R.id.tvUserName);
        View layoutMenuOne = findViewById(R.id.layoutMenuOne);
        View layoutMenuTwo = findViewById(R.id.layoutMenuTwo);
        View layoutMenuThree = findViewById(R.id.layoutMenuThree);
        View layoutMenuFour = findViewById(R.id.layoutMenuFour);
        iconStatus = findViewById(R.id.iconStatus);
        statusConnect = findViewById(R.id.statusConnect);
        TextView tvShop = findViewById(R.id.tvShopName);

        // The welcome text is followed by a space and the name, so an empty stored name leaves
        // only the trailing space.
        tvUserName.setText(getResources().getString(R.string.menu_welcome) + " " + userName);
        tvShop.setText(shopName);

        // On API 33 and above this list adds the three media-read permissions but, unlike the
        // login screen, not MANAGE_EXTERNAL_STORAGE.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
        }
                : new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // As on the login screen, the first missing permission triggers one request for the whole
        // array with request code 1.
        for (String perm: permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                break;
            }
        }

        layoutMenuOne.setOnClickListener(new MenuItemClickListener(this, 0));
        layoutMenuTwo.setOnClickListener(new MenuItemClickListener(this, 1));
        layoutMenuThree.setOnClickListener(new MenuItemClickListener(this, 2));
        layoutMenuFour.setOnClickListener(new MenuItemClickListener(this, 3));
    }

    @Override
    public final void onStart() {
        // Runs on every return to the foreground, so the indicator reflects mobile or Wi-Fi state
        // at that moment.
        super.onStart();
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo.State mobileNetwork = DialogUtils.getNetworkState(connMgr, ConnectivityManager.TYPE_MOBILE);

        if ((mobileNetwork == NetworkInfo.State.CONNECTED)
                || (DialogUtils.getNetworkState(connMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED)) {
            iconStatus.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vector_cloud_done, null));
            statusConnect.setText(getResources().getString(R.string.survey_connect_online));
        } else {
            iconStatus.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vector_no_cloud, null));
            statusConnect.setText(getResources().getString(R.string.survey_connect_offline));
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // languageCode is read once in onCreate, and this check repeats after every resume; an
        // empty code keeps the default locale.
        if (!languageCode.equals("")) {
            LanguageHelper.applyLanguage(this, languageCode);
        }
    }
}
