/*
 * Collects a customer's two consent answers and handwritten signature and registers the customer
 * with the server. onCreate loads the customer details saved under retailsaleRegisInfo and picks
 * the consent texts by systemCidx. It loads the agreement either from the server through
 * AgreementVersionCallback or, offline, from the local WarrantyDatabase. The radio-button handlers
 * record the consent answers in agreeType1 and agreeType2. uploadSignature then sends every stored
 * field plus signatureFile as one multipart request handled by RegistCustomerCallback.
 * signatureFile must be set before uploadSignature runs.
 */
package com.renridor;

import app.util.DialogUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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

import com.github.gcacace.signaturepad.views.SignaturePad;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import locale.LanguageHelper;

import app.handlers.SignatureClickListener;
import app.handlers.AgreementVersionCallback;
import app.handlers.RegistCustomerCallback;

import app.api.ApiService;
import app.api.RegistrationApi;

import java.io.File;
import java.util.Objects;

import app.warranty.WarrantyDatabase;

import app.api2.AgreementResponse;

import retrofit2.Call;

import androidx.core.content.res.ResourcesCompat;

import app.network.ServiceLocator;

public class RetailsaleSignatureActivity extends AppCompatActivity {

    /**
     * Requested with request code 1 in onCreate, and that result is checked in
     * onRequestPermissionsResult.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public String appKey, customerFlag, taxpayerNo, tel, email, countryId, provinceId, districtId, subDistrictId,
            postcode, idCard, fname, fnameEn, lname, lnameEn, gender, houseNo, building, street, languageKey,
            systemCidx, signatureName, agreementVersion, userName, userSidx, countryName, provinceName,
            districtName, subDistrictName;
    /**
     * Empty until the matching radio button is checked; uploadSignature sends whatever is held, so
     * an unanswered consent goes out as an empty string.
     */
    public String agreeType1 = "";
    public String agreeType2 = "";
    public SignaturePad signaturePad;
    public File signatureFile;
    public SharedPreferences regisPreferences;
    public boolean onlineStatus;
    public WarrantyDatabase dbHelper;
    public TextView agreementDetailText;

    /**
     * Only a checked rb_yes or rb_no changes agreeType1, to "1" or "0"; unchecking or any other
     * view id leaves the previous value.
     */
    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClickedConsent1(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rb_yes:
                if (checked) {
                    agreeType1 = "1";
                }
                break;
            case R.id.rb_no:
                if (checked) {
                    agreeType1 = "0";
                }
                break;
        }
    }

    /**
     * Same rule as the first consent handler, for rb_consent2_yes and rb_consent2_no writing
     * agreeType2.
     */
    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClickedConsent2(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rb_consent2_yes:
                if (checked) {
                    agreeType2 = "1";
                }
                break;
            case R.id.rb_consent2_no:
                if (checked) {
                    agreeType2 = "0";
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language
        SharedPreferences languageSharedPreferences = getSharedPreferences("languageInfo", MODE_PRIVATE);
        languageKey = languageSharedPreferences.getString("keyLang", "");
        if (!languageKey.equals("")) {
            LanguageHelper.applyLanguage(RetailsaleSignatureActivity.this, languageKey);
        }

        // Verify that the storage permission is granted
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request is asynchronous, so the layout and the rest of setup continue without
        // waiting; a denial only produces the toast in onRequestPermissionsResult.
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            // Storage permission has not been granted
            ActivityCompat.requestPermissions(
                    this,
                    storagePermissions,
                    1
            );
        }

        setContentView(R.layout.activity_retailesale_signature);
        dbHelper = new WarrantyDatabase(this);
        appKey = getResources().getString(R.string.appKey);
        // systemCidx comes from the languageInfo preferences, not userInfo. It decides which
        // consent texts show and which agreement is requested.
        systemCidx = languageSharedPreferences.getString("systemCidx", "");

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userName = sharedPreferences.getString("userName", "");
        userSidx = sharedPreferences.getString("userSidx", "");

        // Every registration field defaults to an empty string when absent, and uploadSignature
        // sends these values unchanged.
        regisPreferences = getSharedPreferences("retailsaleRegisInfo", MODE_PRIVATE);
        customerFlag = regisPreferences.getString("customerFlag", "");
        taxpayerNo = regisPreferences.getString("taxpayerNo", "");
        tel = regisPreferences.getString("tel", "");
        email = regisPreferences.getString("email", "");
        countryId = regisPreferences.getString("countryId", "");
        provinceId = regisPreferences.getString("provinceId", "");
        districtId = regisPreferences.getString("districtId", "");
        subDistrictId = regisPreferences.getString("subDistrictId", "");
        postcode = regisPreferences.getString("postcode", "");
        idCard = regisPreferences.getString("idCard", "");
        fname = regisPreferences.getString("fname", "");
        fnameEn = regisPreferences.getString("fnameEn", "");
        lname = regisPreferences.getString("lname", "");
        lnameEn = regisPreferences.getString("lnameEn", "");
        gender = regisPreferences.getString("gender", "");
        // Stored under house_no, unlike the camelCase keys around it.
        houseNo = regisPreferences.getString("house_no", "");
        building = regisPreferences.getString("building", "");
        street = regisPreferences.getString("street", "");
        countryName = regisPreferences.getString("countryName", "");
        provinceName = regisPreferences.getString("provinceName", "");
        districtName = regisPreferences.getString("districtName", "");
        subDistrictName = regisPreferences.getString("subDistrictName", "");

        signaturePad = findViewById(R.id.signaturePad);
        ImageView btnClear = findViewById(R.id.btnClear);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        ImageView backButton = findViewById(R.id.btnBackBarcode);
        ImageView onlineImg = findViewById(R.id.img_status);
        TextView textStatusOnline = findViewById(R.id.text_status_online);
        TextView textTop = findViewById(R.id.textTop);
        TextView consent1 = findViewById(R.id.consent1);
        TextView text_textTop_bottom = findViewById(R.id.text_textTop_bottom);
        TextView consent2 = findViewById(R.id.consent2);
        agreementDetailText = findViewById(R.id.txtDetailAgreementConsent2);

        btnClear.setOnClickListener(view -> signaturePad.clear());
        backButton.setOnClickListener(view -> finish());
        // For customerFlag "0", the taxpayer number replaces idCard, so the certificate field in
        // uploadSignature carries it.
        if (customerFlag.equals("0")) {
            idCard = taxpayerNo;
        }

        // Any system code other than 211 hides the two top texts and uses the generic consent and
        // agreement-note strings; 211 keeps them visible and uses its own pair.
        if (!systemCidx.equals("211")) {
            textTop.setVisibility(View.GONE);
            consent1.setText(getResources().getString(R.string.rtsigp_consent_1));
            text_textTop_bottom.setVisibility(View.GONE);
            consent2.setText(getResources().getString(R.string.agreement_note));
        } else {
            consent1.setText(getResources().getString(R.string.rtsigp_consent_2));
            consent2.setText(getResources().getString(R.string.vodafone_agreement_2));
        }
        // CHECK CONNECT WIFI
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = DialogUtils.getNetworkState(connManager, ConnectivityManager.TYPE_MOBILE);
        Drawable drawable;
        // CHECK CONNECT 3G ONLINE
        if (mobile == NetworkInfo.State.CONNECTED
                || DialogUtils.getNetworkState(connManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.online, null);
            onlineImg.setImageDrawable(drawable);
            textStatusOnline.setText(getResources().getString(R.string.online));
            onlineStatus = true;
            ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
            Call<AgreementResponse> agreementCall;
            // English always requests agreement code 226, and every other language requests the
            // stored systemCidx. The dialog shown below is passed to AgreementVersionCallback with
            // this activity.
            if (languageKey.equals("en")) {
                //  List agreement call with system code '226'
                agreementCall = apiService.getAgreement(appKey, "226");
            } else {
                //  List agreement call with the stored system code
                agreementCall = apiService.getAgreement(appKey, systemCidx);
            }
            // show loading dialog
            ProgressDialog loadingDialog;
            loadingDialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
            loadingDialog.show();
            agreementCall.enqueue(new AgreementVersionCallback(this, loadingDialog));
        } else { // CHECK CONNECT OFFLINE
            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.offline, null);
            onlineImg.setImageDrawable(drawable);
            textStatusOnline.setText(getResources().getString(R.string.offline));
            onlineStatus = false;
            // When offline, queryAgreements is called with "1" for English and "0" otherwise. Each
            // row overwrites agreementVersion from column 1, so after the loop it holds the last
            // row's value, while column 4 is rendered as compact HTML.
            if (languageKey.equals("en")) {
                // Language English
                Cursor cursor = dbHelper.queryAgreements("1");
                while (cursor.moveToNext()) {
                    agreementVersion = cursor.getString(1);
                    String agreementContent = cursor.getString(4);
                    // This branch also renders an empty content string, which clears the text; the
                    // non-English branch skips empty content.
                    if (agreementContent != null) {
                        agreementDetailText.setText(Html.fromHtml(agreementContent, Html.FROM_HTML_MODE_COMPACT));
                    }
                }
                // With no rows, agreementVersion stays null and the detail text keeps its layout
                // default.
                cursor.close();
            } else {
                // local database Query agreement note
                Cursor cursor = dbHelper.queryAgreements("0");
                while (cursor.moveToNext()) {
                    agreementVersion = cursor.getString(1);
                    String agreementContent = cursor.getString(4);
                    if (agreementContent != null && !agreementContent.equals("")) {
                        agreementDetailText.setText(Html.fromHtml(agreementContent, Html.FROM_HTML_MODE_COMPACT));
                    }
                }
                cursor.close();
            }
        }
        // event click submit
        btnSubmit.setOnClickListener(new SignatureClickListener(this, 2));
    }

    /**
     * Builds one text/plain part per field in the order registerCustomer takes them. The signature
     * is attached as the part named file, using the file's own name. The loading dialog shown
     * first goes to RegistCustomerCallback with this activity.
     */
    public final void uploadSignature() {
        ProgressDialog loadingDialog;
        loadingDialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
        loadingDialog.show();
        RegistrationApi registrationApi = ServiceLocator.getClient().create(RegistrationApi.class);
        RequestBody appKeyBody = RequestBody.create(MediaType.parse("text/plain"), appKey);

        RequestBody certKey;
        // A non-empty idCard wins; an empty one falls back to taxpayerNo.
        if (!idCard.equals("")) {
            certKey = RequestBody.create(MediaType.parse("text/plain"), idCard);
        } else {
            certKey = RequestBody.create(MediaType.parse("text/plain"), taxpayerNo);
        }
        RequestBody fnameBody = RequestBody.create(MediaType.parse("text/plain"), fname);
        RequestBody lnameBody = RequestBody.create(MediaType.parse("text/plain"), lname);
        RequestBody fnameEnBody = RequestBody.create(MediaType.parse("text/plain"), fnameEn);
        RequestBody lnameEnBody = RequestBody.create(MediaType.parse("text/plain"), lnameEn);
        RequestBody country = RequestBody.create(MediaType.parse("text/plain"), countryId);
        RequestBody province = RequestBody.create(MediaType.parse("text/plain"), provinceId);
        RequestBody district = RequestBody.create(MediaType.parse("text/plain"), districtId);
        RequestBody subDistrict = RequestBody.create(MediaType.parse("text/plain"), subDistrictId);
        RequestBody postCode = RequestBody.create(MediaType.parse("text/plain"), postcode);
        RequestBody telBody = RequestBody.create(MediaType.parse("text/plain"), tel);
        RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
        RequestBody houseNoBody = RequestBody.create(MediaType.parse("text/plain"), houseNo);
        RequestBody buildingBody = RequestBody.create(MediaType.parse("text/plain"), building);
        RequestBody streetBody = RequestBody.create(MediaType.parse("text/plain"), street);
        RequestBody userNameBody = RequestBody.create(MediaType.parse("text/plain"), userName);
        RequestBody genderBody = RequestBody.create(MediaType.parse("text/plain"), gender);
        RequestBody customerFlagBody = RequestBody.create(MediaType.parse("text/plain"), customerFlag);
        RequestBody agreementVersionBody = RequestBody.create(MediaType.parse("text/plain"), agreementVersion);
        RequestBody agreeType1Body = RequestBody.create(MediaType.parse("text/plain"), agreeType1);
        RequestBody agreeType2Body = RequestBody.create(MediaType.parse("text/plain"), agreeType2);
        RequestBody userSidxBody = RequestBody.create(MediaType.parse("text/plain"), userSidx);
        RequestBody signatureNameBody = RequestBody.create(MediaType.parse("text/plain"), signatureName);

        // Signature image
        Objects.requireNonNull(signatureFile, "file");
        // Throws NullPointerException with message "file" when no signature file was set, before
        // this part is built.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), signatureFile);

        registrationApi.registerCustomer(appKeyBody, certKey, fnameBody, lnameBody, fnameEnBody, lnameEnBody,
                country, province, district, subDistrict, postCode, telBody, emailBody, houseNoBody, buildingBody,
                streetBody, userNameBody, genderBody, customerFlagBody, agreementVersionBody, agreeType1Body, agreeType2Body, userSidxBody,
                signatureNameBody, MultipartBody.Part.createFormData("file", signatureFile.getName(), fileRequestBody))
                .enqueue(new RegistCustomerCallback(this, loadingDialog));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the storage request from onCreate, is handled here. A grant does
        // nothing further, and an empty or denied result shows the toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(RetailsaleSignatureActivity.this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
