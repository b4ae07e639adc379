/*
 * Collects a wholesale shop registration form and submits it to the server as a list of plain-text
 * request parts. onCreate applies the saved language, reads identifiers from three
 * SharedPreferences files and sets up three address spinners, each seeded with a prompt entry. It
 * then picks the country source: the remote country list when a network reports connected,
 * otherwise the local country table. The handler classes are built with this activity, so its
 * public fields are shared state between the screen and those listeners and callbacks.
 * uploadRegistration sends the collected values, and onRadioButtonClickedPerson records whether a
 * company or an individual is registering.
 */
package com.renridor;

import util.ActivityUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.DialogUtils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.handlers.AlphanumericInputFilter;
import app.handlers.RegisterClickListener;
import app.handlers.WholesaleCountryCallback;
import app.handlers.WholesaleProvinceSelectListener;
import app.handlers.WholesaleSaveClickListener;
import app.handlers.WholesaleSubAdCallback;

import app.api.ApiService;
import app.api.RegistrationApi;

import app.api2.CountryResponse;

import app.warranty.WarrantyDatabase;

import retrofit2.Call;

import app.network.ServiceLocator;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Fields are public, and every listener and callback here is constructed with this activity, so a
 * change to a field's name or meaning should be checked against those handler classes.
 */
public class WholesaleRegisterActivity extends AppCompatActivity {

    // Strings
    public String appKey;
    /**
     * Comes from the languageInfo preferences, not userInfo, and defaults to "". It is sent with
     * the country request and also picks the telephone length limit.
     */
    public String systemCidx;
    public String userName;
    /**
     * Stays "" until a person-type radio button is checked. After that it is "0" for company or
     * "1" for individual, and uploadRegistration sends it as is.
     */
    public String personType = "";
    public String shopName;
    public String shopNameEn;
    public String ownerName;
    public String ownerNameEn;
    public String countryId;
    public String provinceId;
    public String amphurId;
    public String subDistrictId;
    public String email;
    public String telNo;
    public String zipCode;
    public String address;
    public String address2;
    public String address3;
    /**
     * Assigned near the end of onCreate: "1" when the language code is exactly "en", and "0" for
     * any other code, including the empty default.
     */
    public String languageFlag;
    public String languageCode;
    public String personTypeLabel;
    public String provinceName;
    public String amphurName;
    public String countryName;
    public String subDistrictName;
    /**
     * Each list is the same object its spinner's ArrayAdapter was built over, and it holds one
     * prompt string at index 0 before any real entries.
     */
    public ArrayList provinceNames;
    public ArrayList amphurNames;
    public ArrayList subDistrictNames;

    // UI Components
    public EditText telNoInput;
    public Spinner countrySpinner;
    public Spinner provinceSpinner;
    public Spinner amphurSpinner;
    public Spinner subDistrictSpinner;
    public TextView titleText;
    public TextView zipCodeText;

    // Data / flags
    public SharedPreferences registerPrefs;
    /**
     * Set once in onCreate from the connectivity check. The shown code does not refresh it if the
     * network changes later.
     */
    public boolean statusOnline;
    public WarrantyDatabase dbHelper;
    /**
     * Assigned in both branches of onCreate. The field keeps the dialog reachable after onCreate
     * returns, unlike the dialog in uploadRegistration, which is handed directly to its callback.
     */
    public ProgressDialog loadingDialog;
    public ActivityUtils activityUtils;

    public final AlphanumericInputFilter alphanumericFilter = new AlphanumericInputFilter();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Language preferences
        SharedPreferences languagePrefs = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        // An empty code means no language was saved, so the device locale is left alone.
        languageCode = languagePrefs.getString("keyLang", "");
        if (!languageCode.equals("")) {
            // Runs before setContentView so that the layout inflates with resources for the chosen
            // language.
            LanguageHelper.applyLanguage(this, languageCode);
        }

        setContentView(R.layout.activity_wholesale_register);

        // Initialize default identifiers and database helper
        appKey = getString(R.string.appKey);
        dbHelper = new WarrantyDatabase(this);

        // Reuses languagePrefs: systemCidx is stored in the languageInfo file.
        systemCidx = languagePrefs.getString("systemCidx", "");
        registerPrefs = getSharedPreferences("wholesaleRegisInfo", Context.MODE_PRIVATE);

        // User info preferences
        SharedPreferences userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Sent later as the userName part of the registration.
        userName = userPrefs.getString("userName", "");

        // Find views
        ImageView backButton = findViewById(R.id.img_back);
        Button saveButton = findViewById(R.id.btn_next);
        ConstraintLayout formLayout = findViewById(R.id.constraintLayout);

        // The view ids do not follow the variable names. For example shopNameInput is edt_address
        // and telNoInput is edt_tax_id, so edit the layout by id, not by name.
        EditText ownerNameInput = findViewById(R.id.edt_first_name);
        EditText ownerNameEnInput = findViewById(R.id.edt_last_name);
        EditText shopNameInput = findViewById(R.id.edt_address);
        EditText shopNameEnInput = findViewById(R.id.edt_email);
        telNoInput = findViewById(R.id.edt_tax_id);
        EditText emailInput = findViewById(R.id.edt_phone);
        countrySpinner = findViewById(R.id.spinner_country);
        provinceSpinner = findViewById(R.id.spinner_type);
        amphurSpinner = findViewById(R.id.spinner_sub_type);
        subDistrictSpinner = findViewById(R.id.spinner_status);
        EditText streetInput = findViewById(R.id.edt_remark);
        EditText buildingInput = findViewById(R.id.edt_zip);
        EditText houseNoInput = findViewById(R.id.edt_website);
        zipCodeText = findViewById(R.id.tv_country);
        ImageView statusIcon = findViewById(R.id.img_status);
        TextView statusText = findViewById(R.id.tv_status);
        titleText = findViewById(R.id.header_title);

        activityUtils = new ActivityUtils(27);

        // Initialize spinner lists
        provinceNames = new ArrayList();
        amphurNames = new ArrayList();
        subDistrictNames = new ArrayList();

        // Province spinner
        provinceNames.add(getResources().getString(R.string.select_province));
        ArrayAdapter provinceAdapter = new ArrayAdapter(this, R.layout.spinner_item, provinceNames);
        provinceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceAdapter);

        // Amphur spinner
        amphurNames.add(getResources().getString(R.string.select_district));
        ArrayAdapter amphurAdapter = new ArrayAdapter(this, R.layout.spinner_item, amphurNames);
        amphurAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        amphurSpinner.setAdapter(amphurAdapter);

        // Sub-district spinner
        subDistrictNames.add(getResources().getString(R.string.select_sub_district));
        ArrayAdapter subDistrictAdapter = new ArrayAdapter(this, R.layout.spinner_item, subDistrictNames);
        subDistrictAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        subDistrictSpinner.setAdapter(subDistrictAdapter);

        // Back button
        backButton.setOnClickListener(new RegisterClickListener(this, 0));

        // Form layout click
        formLayout.setOnClickListener(new RegisterClickListener(this, 1));

        // Network status
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The device counts as online if either of the two queried network types reports
        // CONNECTED.
        NetworkInfo.State mobileDataState = DialogUtils.getNetworkState(connectivityManager, 0);
        NetworkInfo.State connectedState = NetworkInfo.State.CONNECTED;

        if (mobileDataState == connectedState ||
                DialogUtils.getNetworkState(connectivityManager, 1) == connectedState) {

            // Online
            Resources resources = getResources();
            Drawable onlineIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.online,
                    null
            );

            statusIcon.setImageDrawable(onlineIcon);
            statusText.setText(getResources().getString(R.string.status_online_label));
            statusOnline = true;

            // Builds the Retrofit service from the shared client that ServiceLocator provides.
            ApiService apiService = ServiceLocator.getClient()
                    .create(ApiService.class);

            // Requests the country list for this app key and systemCidx, with an empty third
            // argument.
            Call countryCall = apiService.getCountryList(appKey, systemCidx, "");

            // The two booleans make the dialog indeterminate and not cancelable, so the user
            // cannot dismiss it.
            loadingDialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
            loadingDialog.show();

            // The request runs asynchronously, so onCreate finishes before the response arrives.
            // Unlike the offline branch, this branch sets no spinner listener here.
            countryCall.enqueue(new WholesaleCountryCallback(this));
        } else {

            // Offline
            Resources resources = getResources();
            Drawable offlineIcon = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.offline,
                    null
            );

            statusIcon.setImageDrawable(offlineIcon);
            statusText.setText(getResources().getString(R.string.status_offline_label));
            statusOnline = false;

            loadingDialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
            loadingDialog.show();

            // Offline path: the country list comes from the local warranty database instead of the
            // server.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM country ORDER by name ASC", null);

            ArrayList countryList = new ArrayList();
            // The outer moveToNext lands on the first row, the inner do-while reads that row and
            // each later one, and the outer loop then ends because the cursor is exhausted. An
            // empty table adds nothing.
            while (cursor.moveToNext()) {
                do {
                    countryList.add(
                            new CountryResponse.Country(
                                    cursor.getString(cursor.getColumnIndex("id")),
                                    cursor.getString(cursor.getColumnIndex("iso")),
                                    cursor.getString(cursor.getColumnIndex("name")),
                                    cursor.getString(cursor.getColumnIndex("nicename")),
                                    cursor.getString(cursor.getColumnIndex("iso3")),
                                    cursor.getString(cursor.getColumnIndex("numcode")),
                                    cursor.getString(cursor.getColumnIndex("phonecode")),
                                    cursor.getString(cursor.getColumnIndex("delete_flag"))
                            )
                    );
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Prompt first, then names in countryList order. So spinner position p maps to
            // countryList index p - 1; for example, position 3 is countryList.get(2).
            ArrayList countryNames = new ArrayList();
            countryNames.add(getResources().getString(R.string.select_country));
            for (int i = 0; i < countryList.size(); i++) {
                countryNames.add(((CountryResponse.Country) countryList.get(i)).getName());
            }

            ArrayAdapter countryAdapter = new ArrayAdapter(this, R.layout.spinner_item, countryNames);
            countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            countrySpinner.setAdapter(countryAdapter);
            // The listener gets the country objects, not just the names, so it can look up the
            // selected country's data.
            countrySpinner.setOnItemSelectedListener(new WholesaleProvinceSelectListener(this, countryList));
        }

        // Language flag
        languageFlag = languageCode.equals("en") ? "1" : "0";

        // Telephone length
        if (systemCidx.equals("116") || systemCidx.equals("146")) {
            telNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            telNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }

        // Save click
        saveButton.setOnClickListener(new WholesaleSaveClickListener(
                this,
                shopNameInput,
                shopNameEnInput,
                ownerNameInput,
                ownerNameEnInput,
                houseNoInput,
                buildingInput,
                streetInput,
                emailInput
        ));
    }

    /**
     * The parts are positional, so their order must match registerSubAd exactly. Note that
     * zipCode comes before telNo and email. The last four text parts are the fixed
     * values "0", "0", "0" and "", and the final argument is null.
     */
    public final void uploadRegistration() {

        // Unlike loadingDialog, this dialog lives only in a local and is passed to the callback.
        ProgressDialog dialog = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
        dialog.show();

        // Uses a separate Retrofit interface from the one onCreate uses for the country list.
        RegistrationApi apiService = ServiceLocator.getClient()
                .create(RegistrationApi.class);

        // Upload data
        Call uploadCall = apiService.registerSubAd(
                RequestBody.create(MediaType.parse("text/plain"), appKey),
                RequestBody.create(MediaType.parse("text/plain"), shopName),
                RequestBody.create(MediaType.parse("text/plain"), shopNameEn),
                RequestBody.create(MediaType.parse("text/plain"), ownerName),
                RequestBody.create(MediaType.parse("text/plain"), ownerNameEn),
                RequestBody.create(MediaType.parse("text/plain"), countryId),
                RequestBody.create(MediaType.parse("text/plain"), provinceId),
                RequestBody.create(MediaType.parse("text/plain"), amphurId),
                RequestBody.create(MediaType.parse("text/plain"), subDistrictId),
                RequestBody.create(MediaType.parse("text/plain"), zipCode),
                RequestBody.create(MediaType.parse("text/plain"), telNo),
                RequestBody.create(MediaType.parse("text/plain"), email),
                RequestBody.create(MediaType.parse("text/plain"), address),
                RequestBody.create(MediaType.parse("text/plain"), address2),
                RequestBody.create(MediaType.parse("text/plain"), address3),
                RequestBody.create(MediaType.parse("text/plain"), userName),
                RequestBody.create(MediaType.parse("text/plain"), personType),
                RequestBody.create(MediaType.parse("text/plain"), "0"),
                RequestBody.create(MediaType.parse("text/plain"), "0"),
                RequestBody.create(MediaType.parse("text/plain"), "0"),
                RequestBody.create(MediaType.parse("text/plain"), ""),
                null
        );

        // Asynchronous; the callback receives both this activity and the dialog opened above.
        uploadCall.enqueue(new WholesaleSubAdCallback(this, dialog));
    }

    /**
     * Needed because the switch uses R.id values as case labels, which lint flags for resource ids
     * that may not be constant.
     */
    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClickedPerson(View view) {
        // The cast assumes the clicked view is an AppCompatRadioButton; any other view type throws
        // ClassCastException.
        boolean checked = ((AppCompatRadioButton) view).isChecked();

        switch (view.getId()) {

            case R.id.radio_company:
                // personType changes only when the button is checked, but the label below is set
                // on every click. An unchecked click therefore changes the label and keeps the
                // previous type.
                if (checked) {
                    personType = "0";
                }
                personTypeLabel = getResources().getString(R.string.person_type_company);
                break;

            // Any id other than these two cases changes nothing.
            case R.id.radio_individual:
                if (checked) {
                    personType = "1";
                }
                personTypeLabel = getResources().getString(R.string.person_type_individual);
                break;
        }
    }
}
