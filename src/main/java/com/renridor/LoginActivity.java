/*
 * Runs the login screen. onCreate applies the stored language, asks for any missing runtime
 * permissions and wires the click handlers. It then loads key/value defaults from a bundled XML
 * into Firebase Remote Config and, when the device is online, starts a fetch-and-activate whose
 * completion handler depends on whether a systemCidx is stored and whether the screen was opened
 * after a logout. The load methods each build an ApiService from ServiceLocator's shared client
 * and enqueue one request whose callback receives this activity. They build those requests from
 * the public fields appKey and systemCidx.
 */
package com.renridor;

import app.util.DialogUtils;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.ApiService;

import locale.LanguageHelper;

import app.handlers.ActionClickListener;
import app.handlers.LoginClickListener;
import app.handlers.LoginConfigCallback;
import app.handlers.LoginLanguageClickListener;
import app.handlers.LoginResultCallback;
import app.handlers.VersionLocationCallback;
import app.handlers.AmphurCallback;
import app.handlers.SubDistrictCallback2;
import app.handlers.AgreementVersionCallback4;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import app.warranty.WarrantyDatabase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.network.ServiceLocator;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class LoginActivity extends AppCompatActivity {

    public SharedPreferences userPreferences;
    public String appKey;
    /**
     * Read from the languageInfo preferences. Empty selects completion handler mode 0 in onCreate,
     * and the value is sent as the agreement id and list filter by the load methods.
     */
    public String systemCidx;
    public String agreementCidx;
    public String version = "";
    public String notice;
    public String languageCode;
    public WarrantyDatabase dbHelper;
    public FirebaseRemoteConfig remoteConfig;
    public ProgressDialog progressDialog;
    public int versionLocationId;
    public int storedAmphurVersion;
    public int storedSubdistrictVersion;
    public String uidx;
    public int storedAgreementVersion = 0;
    /**
     * Set only from the "logout" intent extra. When true, onCreate returns before any remote
     * config fetch starts.
     */
    public boolean logout = false;

    /**
     * Hands the URL to whichever activity handles ACTION_VIEW for it. The NEW_TASK flag starts
     * that activity in its own task, and startActivity throws ActivityNotFoundException if nothing
     * can handle the URI.
     */
    public final void openUrl(String url) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty keyLang means no language was chosen, so the default locale stays. Otherwise
        // applyLanguage runs before setContentView, so any locale change it makes is in place when
        // the layout inflates.
        SharedPreferences languagePref = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        languageCode = languagePref.getString("keyLang", "");
        if (!languageCode.equals("")) {
            LanguageHelper.applyLanguage(this, languageCode);
        }
        setContentView(R.layout.activity_login);

        // On API 33 and above the array has nine entries, adding the three media-read permissions
        // and MANAGE_EXTERNAL_STORAGE. Below 33 it has the five location, storage and camera
        // entries.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
        }
                : new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // The whole array goes to ActivityCompat.requestPermissions with request code 1 as soon as
        // one entry is missing. The break keeps it from being passed more than once.
        for (String perm: permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                break;
            }
        }

        dbHelper = new WarrantyDatabase(this);
        // The base_url string resource is stored as appKey and passed as the first argument of
        // every ApiService call in this class.
        appKey = getResources().getString(R.string.base_url);
        TextView forgetPassword, registerButton;
        EditText username, password;
        Button login;

        registerButton = findViewById(R.id.openRegister);
        username = findViewById(R.id.editTextUsername);
        password = findViewById(R.id.editTextPassword);
        forgetPassword = findViewById(R.id.forgetPassword);
        login = findViewById(R.id.buttonLogin);
        View layoutLogin = findViewById(R.id.constraintLayout);

        TextView tvVersion = findViewById(R.id.tvVersion);
        registerButton.setPaintFlags(
                registerButton.getPaintFlags()
                        | Paint.UNDERLINE_TEXT_FLAG
        );

        // The same LoginClickListener class serves the background layout, register link and
        // forgot-password link. The second argument (0, 1, 2) selects which action it performs.
        layoutLogin.setOnClickListener(new LoginClickListener(this, 0));

        // versionName stays null if the package lookup fails, in which case the label reads "App
        // version null".
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText("App version " + versionName);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Missing extras or a missing key both leave logout false.
            logout = extras.getBoolean("logout", false);
        }

        // systemCidx comes from languageInfo, while uidx comes from userInfo under "userId". An
        // empty string stands for "not stored" in both.
        systemCidx = languagePref.getString("systemCidx", "");
        userPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        uidx = userPreferences.getString("userId", "");

        // Get the remote config (the fetch settings are left at their defaults)
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Read the remote config defaults (key/value entries) from the bundled XML
        Context context = this;
        // The parser remembers the name of the most recent start tag. Text under "key" or "value"
        // is kept, and at each closing "entry" the pair is stored only if both were seen, then
        // both are cleared. Example: an entry with key a and value b yields {a="b"}; an entry
        // missing its value logs a warning and stores nothing. A later entry with the same key
        // overwrites the earlier one, and all values are stored as strings.
        HashMap<String, Object> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.fixed_setting);
                int eventType = xml.getEventType();
                String tagName = null;
                String value = null;
                String key = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            value = null;
                            key = null;
                        }
                        // Any end tag clears tagName, so text between elements is not taken as a
                        // key or value.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                // Text under any other open tag is logged and dropped.
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the loop, but the entries already collected are still passed to
            // setDefaultsAsync below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // The returned Task is not awaited, so the fetch below can start before the defaults are
        // in place.
        remoteConfig.setDefaultsAsync(defaults);

        registerButton.setOnClickListener(new LoginClickListener(this, 1));
        forgetPassword.setOnClickListener(new LoginClickListener(this, 2));
        // ActionClickListener receives the two input fields themselves, not their text, so it sees
        // whatever is typed when the button is pressed.
        login.setOnClickListener(new ActionClickListener(this, username, password, 0));

        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo.State mobileNetwork = DialogUtils.getNetworkState(connMgr, ConnectivityManager.TYPE_MOBILE);

        // The device counts as online if either the mobile or the Wi-Fi network state reported by
        // DialogUtils is CONNECTED.
        if ((mobileNetwork == NetworkInfo.State.CONNECTED)
                || (DialogUtils.getNetworkState(connMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED)) {
            Task<Boolean> fetchTask;
            LoginConfigCallback listener;
            // Three outcomes. With an empty systemCidx and no logout, the listener uses mode 0.
            // With a stored systemCidx and no logout, it uses mode 1. With logout true, the method
            // returns with no fetch: for example, systemCidx "" and logout true fails the first
            // test and reaches the return.
            if (systemCidx.equals("") && !logout) {
                fetchTask = remoteConfig.fetchAndActivate();
                listener = new LoginConfigCallback(this, 0);
            } else {
                if (logout) {
                    return;
                }
                fetchTask = remoteConfig.fetchAndActivate();
                listener = new LoginConfigCallback(this, 1);
            }
            // Completion listener bound to this activity's lifecycle
            fetchTask.addOnCompleteListener(this, listener);
        } else {
            // Offline with no stored user id shows nothing. With a stored id, a blocking
            // one-button dialog is shown.
            if (!uidx.equals("")) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_1_button);
                Button ok = dialog.findViewById(R.id.buttonOK);
                Button close = dialog.findViewById(R.id.buttonClose);
                TextView tvMessage = dialog.findViewById(R.id.tvDialog);
                // requireNonNull throws a NullPointerException if the dialog has no window.
                Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // With outside touches ignored, the close button is the way out of this dialog.
                dialog.setCanceledOnTouchOutside(false);

                // The OK button is passed with View.GONE, so the close button, relabelled below,
                // is the dialog's action.
                DialogUtils.showMessage(
                        getResources(),
                        R.string.login_wait_login,
                        tvMessage, ok, View.GONE
                );
                close.setText(getResources().getString(R.string.login_ok));

                dialog.show();
                close.setOnClickListener(new LoginLanguageClickListener(this, dialog, 0));
            }
        }
    }

    /**
     * Requests the agreement with the fixed id "226" instead of the stored systemCidx, and the
     * result goes to LoginResultCallback.
     */
    public static void loadEnglishAgreement(LoginActivity activity) {
        ServiceLocator.getClient().create(ApiService.class)
                .getAgreement(activity.appKey, "226")
                .enqueue(new LoginResultCallback(activity));
    }

    public final void loadVersionLocation() {
        ServiceLocator.getClient().create(ApiService.class)
                .getVersionLocation(appKey)
                .enqueue(new VersionLocationCallback(this));
    }

    /**
     * All filter arguments except systemCidx are sent empty. versionLocationId, amphurVersion and subdistrictVersion are
     * passed through unchanged to AmphurCallback.
     */
    public static void loadAmphurs(LoginActivity activity, int versionLocationId, int amphurVersion, int subdistrictVersion) {
        // Each call builds a new ApiService proxy from the shared client. enqueue returns at once,
        // and the callback runs when the response or failure arrives.
        ServiceLocator.getClient().create(ApiService.class)
                .getAmphurList(activity.appKey, "", "", "", "", "", "", activity.systemCidx)
                .enqueue(new AmphurCallback(activity, versionLocationId, amphurVersion, subdistrictVersion));
    }

    /**
     * Same pattern as loadAmphurs, with versionLocationId and subdistrictVersion passed on to SubDistrictCallback2.
     */
    public static void loadSubDistricts(LoginActivity activity, int versionLocationId, int subdistrictVersion) {
        ServiceLocator.getClient().create(ApiService.class)
                .getSubDistrictList(activity.appKey, "", "", "", "", "", activity.systemCidx)
                .enqueue(new SubDistrictCallback2(activity, versionLocationId, subdistrictVersion));
    }

    /**
     * Uses the stored systemCidx as the agreement id, unlike loadEnglishAgreement's fixed one.
     */
    public static void loadAgreement(LoginActivity activity) {
        ServiceLocator.getClient().create(ApiService.class)
                .getAgreement(activity.appKey, activity.systemCidx)
                .enqueue(new AgreementVersionCallback4(activity));
    }
}
