/*
 * Collects a signature and two consent answers for a wholesale shop registration, then sends them
 * with the stored registration details as one multipart upload. onCreate applies the saved
 * language and asks for storage write permission. It then reads the registration fields saved in
 * the "wholesaleRegisInfo" preferences and the user name from "userInfo". It loads the agreement
 * from the server when mobile or Wi-Fi is connected, and from the local database otherwise. The
 * back, clear and submit buttons share one listener type, told apart by an integer code.
 * submitRegistration combines the fields read here, the consent values set by the radio callbacks,
 * and signatureFile and signatureName, which are assigned outside onCreate.
 */
package com.renridor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.handlers.SignatureClickListener2;
import app.handlers.AgreementVersionCallback2;
import app.handlers.RegistSubAdCallback;
import app.util.DialogUtils;

import app.api.ApiService;
import app.api.RegistrationApi;

import java.io.File;

import app.warranty.WarrantyDatabase;

import app.network.ServiceLocator;

import retrofit2.Call;

import app.api2.AgreementResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WholesaleSignatureActivity extends AppCompatActivity {
    public String ownerName;
    public String ownerNameEn;
    public String shopName;
    public String shopNameEn;
    public String countryId;
    public String provinceId;
    public String districtId;
    public String subDistrictId;
    public String postcode;
    public String tel;
    public String email;
    public String appKey;
    public WarrantyDatabase dbHelper;
    public SharedPreferences settings;
    public String systemCidx;
    public SignaturePad signaturePad;
    public File signatureFile;
    /**
     * Matched in onRequestPermissionsResult, so only the result of the request made in onCreate is
     * handled there.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;
    public String userName;
    public String houseNo;
    public String building;
    public String street;
    public String language;
    public String agreementVersion;
    /**
     * Holds "" until a radio button is chosen, then "1" for yes or "0" for no; the same holds for
     * consent2.
     */
    public String consent1 = "";
    public String consent2 = "";
    public String signatureName;
    public String shopFlag;
    public boolean statusOnline;
    /**
     * Passed to requestPermissions in onCreate when write access is not yet granted.
     */
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public TextView htmlTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keyLang is applied before the layout is inflated; an empty value skips the helper and
        // leaves the device language in place.
        SharedPreferences languageInfo = WholesaleSignatureActivity.this.getSharedPreferences("languageInfo", MODE_PRIVATE);
        language = languageInfo.getString("keyLang", "");
        if (!language.equals("")) {
            LanguageHelper.applyLanguage(this, language);
        }

        // The request runs asynchronously, so onCreate continues and builds the screen whether or
        // not access is later granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, REQUEST_PERMISSION_CODE);
        }

        setContentView(R.layout.fragment_signature);

        // Taken from a string resource and sent both with the agreement request and as the first
        // part of the registration.
        appKey = getResources().getString(R.string.dealer_id);
        dbHelper = new WarrantyDatabase(WholesaleSignatureActivity.this);
        // Every registration field defaults to "" when its key is missing, so the text parts built
        // from these fields are never null.
        settings = WholesaleSignatureActivity.this.getSharedPreferences("wholesaleRegisInfo", MODE_PRIVATE);
        ownerName = settings.getString("ownerName", "");
        ownerNameEn = settings.getString("ownerNameEn", "");
        shopName = settings.getString("shopName", "");
        shopNameEn = settings.getString("shopNameEn", "");
        tel = settings.getString("tel", "");
        email = settings.getString("email", "");
        countryId = settings.getString("countryId", "");
        provinceId = settings.getString("provinceId", "");
        districtId = settings.getString("districtId", "");
        subDistrictId = settings.getString("subDistrictId", "");
        postcode = settings.getString("postcode", "");
        shopFlag = settings.getString("shopFlag", "");
        houseNo = settings.getString("house_no", "");
        building = settings.getString("building", "");
        street = settings.getString("street", "");
        statusOnline = settings.getBoolean("statusOnline", false);

        // Read from languageInfo rather than the registration preferences. It picks the agreement
        // on the server for non-English users and chooses the notice layout further down.
        systemCidx = languageInfo.getString("systemCidx", "");

        SharedPreferences sharedPreferences = WholesaleSignatureActivity.this.getSharedPreferences("userInfo", MODE_PRIVATE);
        userName = sharedPreferences.getString("userName", "");

        signaturePad = findViewById(R.id.signature_pad);

        ImageView backButton = findViewById(R.id.back);
        Button submitButton = findViewById(R.id.submit);
        ImageView clearButton = findViewById(R.id.clear);
        ImageView statusWifi = findViewById(R.id.statusWifi);
        TextView statusInternet = findViewById(R.id.statusInternet);
        TextView textTitle = findViewById(R.id.title);
        TextView textNotice = findViewById(R.id.notice);
        TextView notice2 = findViewById(R.id.notice_2);
        TextView notice3 = findViewById(R.id.notice_3);
        htmlTextView = findViewById(R.id.html_text);

        ConnectivityManager conMan = (ConnectivityManager) getSystemService(WholesaleSignatureActivity.this.CONNECTIVITY_SERVICE);
        // The screen counts as online when either the mobile or the Wi-Fi state is CONNECTED; any
        // other state of both takes the local database path.
        NetworkInfo.State mobileState = DialogUtils.getNetworkState(conMan, ConnectivityManager.TYPE_MOBILE);
        if(mobileState == NetworkInfo.State.CONNECTED || DialogUtils.getNetworkState(conMan, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED){
            statusWifi.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.c_wifi, null));
            statusInternet.setText(getResources().getString(R.string.status_connect));

            ApiService mApiService = ServiceLocator.getClient().create(ApiService.class);
            Call<AgreementResponse> call;

            // English always asks for the agreement with the fixed value "226" instead of
            // systemCidx; every other language, including an empty one, uses systemCidx.
            if (language.equals("en")){
                call = mApiService.getAgreement(appKey, "226");
            }
            else{
                call = mApiService.getAgreement(appKey, systemCidx);
            }

            // The dialog is indeterminate and cannot be cancelled by the user. It is passed to the
            // callback together with this activity.
            ProgressDialog progressDialog = ProgressDialog.show(WholesaleSignatureActivity.this, "Load Data", "Loading...", true, false);
            progressDialog.show();
            call.enqueue(new AgreementVersionCallback2(WholesaleSignatureActivity.this, progressDialog));

        }
        else{
            statusWifi.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.d_wifi, null));
            statusInternet.setText(getResources().getString(R.string.status_no));

            if (language.equals("en")){
                // The flag "1" selects the English rows and "0" the others. Columns are read by
                // position: 1 is the version and 4 is the HTML. Every row overwrites agreementVersion, so
                // the last row wins. The text is replaced only when column 4 is non-empty. With no
                // rows, the one row of NULLs leaves agreementVersion null and the view keeps its layout
                // text.
                Cursor cursor = dbHelper.queryAgreements("1");
                while(cursor.moveToNext()){
                    agreementVersion = cursor.getString(1);
                    String agreementHtml = cursor.getString(4);
                    if (agreementHtml != null && !agreementHtml.equals("")){
                        htmlTextView.setText(Html.fromHtml(agreementHtml, Html.FROM_HTML_MODE_COMPACT));
                    }
                }
                cursor.close();
            }
            else{
                // Any language other than "en", including none set, reads the rows flagged "0" in
                // the same way as the English branch.
                Cursor cursor = dbHelper.queryAgreements("0");
                while(cursor.moveToNext()){
                    agreementVersion = cursor.getString(1);
                    String agreementHtml = cursor.getString(4);
                    if (agreementHtml != null && !agreementHtml.equals("")){
                        htmlTextView.setText(Html.fromHtml(agreementHtml, Html.FROM_HTML_MODE_COMPACT));
                    }
                }
                cursor.close();
            }
        }

        // Only the value "211" keeps notice2 and notice3 visible with the agreement title and
        // home-owner notice. Any other value, including "", hides both and shows the
        // personal-information texts.
        if(!systemCidx.equals("211")){
            notice2.setVisibility(View.GONE);
            textTitle.setText(getResources().getString(R.string.info_personal));
            notice3.setVisibility(View.GONE);
            textNotice.setText(getResources().getString(R.string.notice_text));
        }
        else{
            textTitle.setText(getResources().getString(R.string.sign_agreement));
            textNotice.setText(getResources().getString(R.string.notice_for_home_owner));
        }

        // One listener class serves all three buttons, and the second argument tells them apart: 0
        // for back, 1 for clear, 2 for submit.
        backButton.setOnClickListener(new SignatureClickListener2(WholesaleSignatureActivity.this, 0));

        clearButton.setOnClickListener(new SignatureClickListener2(WholesaleSignatureActivity.this, 1));

        submitButton.setOnClickListener(new SignatureClickListener2(WholesaleSignatureActivity.this, 2));

    }

    /**
     * Each stored field is sent as its own text/plain part. consent1 and consent2 stay "" unless a
     * radio button was chosen. agreementVersion is whatever the agreement load left in it, sent as ""
     * when that is null.
     */
    public final void submitRegistration(){
        // The dialog is shown before any part is built and is passed to RegistSubAdCallback with
        // the request.
        ProgressDialog progressDialog = ProgressDialog.show(WholesaleSignatureActivity.this, "Load Data", "Loading...", true, false);
        progressDialog.show();
        RegistrationApi mApiService = ServiceLocator.getClient().create(RegistrationApi.class);

        // Every text part is created with the text/plain media type, so the server receives each
        // field as a plain form value.
        RequestBody requestBodyAppKey = RequestBody.create(MediaType.parse("text/plain"), appKey);

        RequestBody requestBodyShopName = RequestBody.create(MediaType.parse("text/plain"), shopName);

        RequestBody requestBodyShopNameEn = RequestBody.create(MediaType.parse("text/plain"), shopNameEn);

        RequestBody requestBodyOwner = RequestBody.create(MediaType.parse("text/plain"), ownerName);

        RequestBody requestBodyOwnerEn = RequestBody.create(MediaType.parse("text/plain"), ownerNameEn);

        RequestBody requestBodyCountryId = RequestBody.create(MediaType.parse("text/plain"), countryId);

        RequestBody requestBodyProvinceId = RequestBody.create(MediaType.parse("text/plain"), provinceId);

        RequestBody requestBodyDistrictId = RequestBody.create(MediaType.parse("text/plain"), districtId);

        RequestBody requestBodySubDistrictId = RequestBody.create(MediaType.parse("text/plain"), subDistrictId);

        RequestBody requestBodyPostcode = RequestBody.create(MediaType.parse("text/plain"), postcode);

        RequestBody requestBodyTel = RequestBody.create(MediaType.parse("text/plain"), tel);

        RequestBody requestBodyEmail = RequestBody.create(MediaType.parse("text/plain"), email);

        RequestBody requestBodyHouseNo = RequestBody.create(MediaType.parse("text/plain"), houseNo);

        RequestBody requestBodyBuilding = RequestBody.create(MediaType.parse("text/plain"), building);

        RequestBody requestBodyStreet = RequestBody.create(MediaType.parse("text/plain"), street);

        RequestBody requestBodyUserName = RequestBody.create(MediaType.parse("text/plain"), userName);

        RequestBody requestBodyShopFlag = RequestBody.create(MediaType.parse("text/plain"), shopFlag);

        // A null agreementVersion becomes "" here, because a null string cannot be turned into a
        // request body.
        RequestBody requestBodyAgreementVersion = RequestBody.create(MediaType.parse("text/plain"), agreementVersion == null ? "" : agreementVersion);

        RequestBody requestBodyConsentFlag1 = RequestBody.create(MediaType.parse("text/plain"), consent1);

        RequestBody requestBodyConsentFlag2 = RequestBody.create(MediaType.parse("text/plain"), consent2);

        RequestBody requestBodySignatureName = RequestBody.create(MediaType.parse("text/plain"), signatureName);

        // The registration is only sent together with the signature image
        if (signatureFile != null){
            MediaType MEDIA_TYPE = MediaType.parse("image/*");
            File file = signatureFile;
            // A body made from a File reads the file while the request is being written, so the
            // file must still exist when the call runs.
            RequestBody fileRequestBody = RequestBody.create(MEDIA_TYPE, file);

            // All parts are RequestBody and are bound by position. The order must match the
            // parameter list of registerSubAd, because a swap still compiles but puts values
            // in the wrong parts.
            mApiService.registerSubAd(requestBodyAppKey, requestBodyShopName, requestBodyShopNameEn, requestBodyOwner, requestBodyOwnerEn, requestBodyCountryId, requestBodyProvinceId, requestBodyDistrictId, requestBodySubDistrictId, requestBodyPostcode, requestBodyTel, requestBodyEmail, requestBodyHouseNo, requestBodyBuilding, requestBodyStreet, requestBodyUserName, requestBodyShopFlag, requestBodyAgreementVersion, requestBodyConsentFlag1, requestBodyConsentFlag2, requestBodySignatureName, MultipartBody.Part.createFormData("file", signatureFile.getName(), fileRequestBody))
                    .enqueue(new RegistSubAdCallback(WholesaleSignatureActivity.this, progressDialog));
        }
    }

    /**
     * The lint check is suppressed because the switch compares against R.id values, which the
     * check treats as not constant.
     */
    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClickedConsent1(View view) {
        // Only a button that ends up checked changes consent1. Choosing yes and then no leaves
        // "0"; any other view id leaves it as it was.
        boolean checked = ((RadioButton) view).isChecked();

        switch(view.getId()) {
            case R.id.radio_yes1:
                if (checked)
                    consent1 = "1";
                break;
            case R.id.radio_no1:
                if (checked)
                    consent1 = "0";
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClickedConsent2(View view) {
        // Works like the first consent handler but writes consent2 from the radio_yes2 and
        // radio_no2 buttons.
        boolean checked = ((RadioButton) view).isChecked();

        switch(view.getId()) {
            case R.id.radio_yes2:
                if (checked)
                    consent2 = "1";
                break;
            case R.id.radio_no2:
                if (checked)
                    consent2 = "0";
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant does nothing further. A denial, or an empty result when the request was
        // interrupted, only shows a toast and leaves the screen usable.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(this,
                        "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
