/*
 * Drives the retail-sale customer registration screen. The RecyclerView part lists CustomerProfile
 * rows by name. The constructor holds every form widget, reads language and user settings from
 * shared preferences, and prepares the address spinners. The province, district and sub-district
 * spinners each start with one prompt entry and are backed by lists kept in fields, so later code
 * can refill them. The country spinner is filled from the local SQLite country table in
 * loadCountries, which runs at the end of construction. Listeners built here receive this adapter,
 * so they read and write its public string fields as shared form state.
 */
package app.transaction;

import android.view.ViewGroup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renridor.R;
import com.renridor.RetailsaleRegisterActivity;

import app.api2.CountryResponse;
import app.api2.CustomerProfile;
import app.handlers.ActionClickListener2;
import util.ActivityUtils;
import app.warranty.WarrantyDatabase;

import java.util.ArrayList;

public final class RegisterFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only customerId, customerFlag and genderCode start as ""; every other name in this
     * declaration starts as null until something assigns it.
     */
    public String
            citizenId, firstName, firstNameEn, lastName, lastNameEn,
            tel, email, companyTel, companyEmail,
            companyNameEn, companyName, taxpayerNo,
            countryId, countryName, provinceId, provinceName,
            districtId, districtName, subDistrictId, subDistrictName,
            postcode, genderName, customerTypeName,
            customerId = "", customerFlag = "", genderCode = "";

    /**
     * Shared by every step that shows a loading dialog; loadCountries replaces it on each call.
     */
    public ProgressDialog loadingDialog;

    public boolean citizenIdValid = false;

    /**
     * Fixed at construction from preferences; a missing key reads as "".
     */
    public final String languageCode, systemCidx, userSidx, englishFlag;

    public final Button nextButton;

    public final SharedPreferences retailsalePrefs;

    public final RetailsaleRegisterActivity activity;

    public final ArrayList customerArrayList;

    public final RecyclerView recyclerView;

    public final ConstraintLayout personLayout, companyLayout;

    public final EditText postcodeInput, edCitizenId, edFirstName, edLastName, edFirstNameEn, edLastNameEn, edTelNo, edEmail, edTaxpayerNo, edCompanyName, edCompanyNameEn, edCompanyTelNo, edCompanyEmail;

    public final Spinner spinCountry, provinceSpinner, districtSpinner, subDistrictSpinner;

    public final EditText edHouseNo, edBuilding, edStreet;

    public final RadioGroup customerTypeGroup, genderGroup;

    public final RadioButton personRadio, companyRadio, maleRadio, femaleRadio, unspecifiedRadio;

    public final ActivityUtils activityUtils;

    public final ConstraintLayout actionLayout;

    public final EditText customerSearchInput;

    public final TextView subDistrictLabel;

    public final ArrayList<String> provinceList, districtList, subDistrictList;

    public final WarrantyDatabase dbHelper;


    public RegisterFormAdapter(RetailsaleRegisterActivity activity, ArrayList customerArrayList, RecyclerView recyclerView, ConstraintLayout personLayout, ConstraintLayout companyLayout, EditText postcodeInput, RadioButton personRadio, RadioButton companyRadio, RadioButton maleRadio, RadioButton femaleRadio, RadioButton unspecifiedRadio, EditText edCitizenId, EditText edFirstName, EditText edLastName, EditText edFirstNameEn, EditText edLastNameEn, EditText edTelNo, EditText edEmail, EditText edTaxpayerNo, EditText edCompanyName, EditText edCompanyNameEn, EditText edCompanyTelNo, EditText edCompanyEmail, Button nextBtn, ImageView imgClose, Spinner spinCountry, Spinner spinProvince, Spinner spinDistrict, Spinner spinSubDistrict, EditText edHouseNo, EditText edBuilding, EditText edStreet, RadioGroup customerTypeGroup, RadioGroup genderGroup, ActivityUtils activityUtils, ConstraintLayout formLayout, final EditText customerSearchInput, ConstraintLayout actionLayout, final TextView subDistrictLabel) {
        this.customerArrayList = customerArrayList;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.personLayout = personLayout;
        this.companyLayout = companyLayout;
        this.postcodeInput = postcodeInput;
        this.personRadio = personRadio;
        this.companyRadio = companyRadio;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.unspecifiedRadio = unspecifiedRadio;
        this.edCitizenId = edCitizenId;
        this.edFirstName = edFirstName;
        this.edLastName = edLastName;
        this.edFirstNameEn = edFirstNameEn;
        this.edLastNameEn = edLastNameEn;
        this.edTelNo = edTelNo;
        this.edEmail = edEmail;
        this.edTaxpayerNo = edTaxpayerNo;
        this.edCompanyName = edCompanyName;
        this.edCompanyNameEn = edCompanyNameEn;
        this.edCompanyTelNo = edCompanyTelNo;
        this.edCompanyEmail = edCompanyEmail;
        this.spinCountry = spinCountry;
        this.provinceSpinner = spinProvince;
        this.districtSpinner = spinDistrict;
        this.subDistrictSpinner = spinSubDistrict;
        this.edHouseNo = edHouseNo;
        this.edBuilding = edBuilding;
        this.edStreet = edStreet;
        this.customerTypeGroup = customerTypeGroup;
        this.genderGroup = genderGroup;
        this.activityUtils = activityUtils;
        this.customerSearchInput = customerSearchInput;
        this.actionLayout = actionLayout;
        this.nextButton = nextBtn;
        this.subDistrictLabel = subDistrictLabel;

        // languageInfo supplies keyLang and systemCidx, and userInfo supplies userSidx;
        // retailsaleRegisInfo is kept for the form's saved values.
        SharedPreferences languagePrefs = activity.getSharedPreferences("languageInfo", activity.MODE_PRIVATE);
        languageCode = languagePrefs.getString("keyLang", "");
        systemCidx = languagePrefs.getString("systemCidx", "");

        SharedPreferences userPrefs = activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE);
        userSidx = userPrefs.getString("userSidx", "");

        retailsalePrefs = activity.getSharedPreferences("retailsaleRegisInfo", activity.MODE_PRIVATE);

        //check language code (use for api)
        if(languageCode.equals("en")){
            // englishFlag is "1" only for exactly "en"; "th", "" from a missing key, or any other
            // code gives "0".
            englishFlag = "1";
        }else{
            englishFlag = "0";
        }

        formLayout.setOnClickListener(new ViewClickListener(7, this));

        dbHelper = new WarrantyDatabase(activity);

        provinceList = new ArrayList<>();
        districtList = new ArrayList<>();
        subDistrictList = new ArrayList<>();

        //set value in spinner
        provinceList.add(activity.getResources().getString(R.string.lblSelectProvince));

        ArrayAdapter spinProvinceAdapter = new ArrayAdapter(activity, R.layout.spinner_layout, provinceList);
        spinProvinceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        spinProvince.setAdapter(spinProvinceAdapter);

        districtList.add(activity.getResources().getString(R.string.lblSelectDistrict));

        ArrayAdapter spinDistrictAdapter = new ArrayAdapter(activity, R.layout.spinner_layout, districtList);
        spinDistrictAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        spinDistrict.setAdapter(spinDistrictAdapter);

        subDistrictList.add(activity.getResources().getString(R.string.lblSelectSubDistrict));

        ArrayAdapter spinSubDistrictAdapter = new ArrayAdapter(activity, R.layout.spinner_layout, subDistrictList);
        spinSubDistrictAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        spinSubDistrict.setAdapter(spinSubDistrictAdapter);

        imgClose.setOnClickListener(new ActionClickListener2(this, spinProvinceAdapter, spinDistrictAdapter, spinSubDistrictAdapter,3));

        nextButton.setOnClickListener(new RegisterFormListener(this, edHouseNo, edBuilding, edStreet, edTaxpayerNo, edCompanyName, edCompanyNameEn, edCompanyTelNo, edCompanyEmail, edCitizenId, edFirstName, edFirstNameEn, edLastName, edLastNameEn, edTelNo, edEmail,0));

        // load countries into spinner
        loadCountries();

    }

    /**
     * Reads every row of the country table, ordered by name, into Country objects, then shows
     * their names after a leading prompt, so spinner position i maps to countryList.get(i - 1).
     * The progress dialog is shown and dismissed within this same call, because the query runs
     * synchronously on the calling thread.
     */
    public void loadCountries() {
        loadingDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true,
                false);
        loadingDialog.show();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM country ORDER by name ASC", null);

        ArrayList<CountryResponse.Country> countryList = new ArrayList<>();

        // A cursor with no rows leaves countryList empty, and the spinner then holds only the
        // prompt.
        while (c.moveToNext()) {
            String id = c.getString(c.getColumnIndex("id"));
            String iso = c.getString(c.getColumnIndex("iso"));
            String name = c.getString(c.getColumnIndex("name"));
            String nicename = c.getString(c.getColumnIndex("nicename"));
            String iso3 = c.getString(c.getColumnIndex("iso3"));
            String numcode = c.getString(c.getColumnIndex("numcode"));
            String phonecode = c.getString(c.getColumnIndex("phonecode"));
            String delete_flag = c.getString(c.getColumnIndex("delete_flag"));

            CountryResponse.Country obj = new CountryResponse.Country(id, iso, name, nicename, iso3, numcode, phonecode, delete_flag);
            countryList.add(obj);
        }
        c.close();

        ArrayList<String> countryNameList = new ArrayList<>();
        countryNameList.add(activity.getResources().getString(R.string.lblSelectCountry));

        for (int i = 0; i < countryList.size(); i++) {
            countryNameList.add(countryList.get(i).getName());
        }
        ArrayAdapter countryAdapter = new ArrayAdapter(activity, R.layout.spinner_layout, countryNameList);
        countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        spinCountry.setAdapter(countryAdapter);
        loadingDialog.dismiss();


        // spinner item select SpinnerCountry event
        spinCountry.setOnItemSelectedListener(new ProvinceSelectedListener(this, countryList));
    }


    @Override
    public int getItemCount() {
        // One row per entry in the list passed to the constructor; the adapter keeps that same
        // list object, so changes to it show after a notify call.
        return customerArrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int rPosition = position;

        // get modal data
        CustomerProfile profile = (CustomerProfile) customerArrayList.get(rPosition);

        // The cast holds because onCreateViewHolder returns an ItemViewHolder for every view type.
        ItemViewHolder itemsViewHolder = (ItemViewHolder) holder;

        // set value binding
        boolean isEng = languageCode.equals("en");
        // With "en" the row shows the English first and last names, otherwise the local ones; for
        // example, names "A" and "B" show as "A B".
        itemsViewHolder.label.setText(isEng ? profile.getFirstNameEn() + " " + profile.getLastNameEn() : profile.getFirstName() + " " + profile.getLastName());

        // Each bind gives the row a new listener holding this row's profile, so a recycled row
        // never clicks through to the profile it showed before.
        TransactionClickListener2 rowListener = new TransactionClickListener2(this, 4, profile);
        itemsViewHolder.view.setOnClickListener(rowListener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, because the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.row_customer_profile2, parent, false);

        return new ItemViewHolder(view);
    }

}
