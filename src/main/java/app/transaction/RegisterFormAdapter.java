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

/**
 * Lists customer profiles and also drives the registration form: three address spinners, the close
 * and next buttons, and a country spinner filled from the local database.
 */
public final class RegisterFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the last three fields start as empty strings; the others stay null until the form sets
     * them.
     */
    public String
            firstName, firstNameEn, lastName, lastNameEn, phone,
            email, phoneAlt, emailAlt, firstNameAlt,
            firstNameLocal, taxpayerId, countryCode,
            provinceCode, provinceName, districtCode, districtName,
            subDistrictCode, subDistrictName, postalCode, postcode,
            addressNote, isForeign, genderCode,
            customerFlag = "", selectedFlag = "", selectedValue = "";

    public ProgressDialog loadingDialog;

    public boolean hasChecked = false;

    public final String languageCode, systemIndex, userSidx, englishFlag;

    public final Button nextButton;

    public final SharedPreferences retailsalePrefs;

    public final RetailsaleRegisterActivity activity;

    public final ArrayList customerArrayList;

    public final RecyclerView recyclerView;

    public final ConstraintLayout scrollViewC, scrollViewF;

    public final EditText idCardInput, edCitizenId, edFirstName, edLastName, edFirstNameEn, edLastNameEn, edTelNo, edEmail, edOtherCitizenId, edOtherFirstName, edOtherFirstNameEn, edOtherTelNo, edOtherEmail;

    public final Spinner spinCountry, provinceSpinner, districtSpinner, subDistrictSpinner;

    public final EditText txtDob, txtOccupation, txtNetIncome;

    public final RadioGroup radioGroupC, typeGroup;

    public final RadioButton rdoMale, femaleRadio, maleRadio, unknownRadio, thaiRadio;

    public final ActivityUtils inputHelper;

    public final ConstraintLayout layoutCustomer2;

    public final EditText txtCustomer;

    public final TextView lblRegisInfo;

    public final ArrayList<String> provinceList, districtList, subDistrictList;

    public final WarrantyDatabase data;


    public RegisterFormAdapter(RetailsaleRegisterActivity activity, ArrayList agentArrayList, RecyclerView agentRecyclerView, ConstraintLayout layoutCustomer, ConstraintLayout layoutRegisCustomer, EditText txtIdCard, RadioButton rdoMale, RadioButton rdoFemale, RadioButton rdoUnknow, RadioButton rdoForeign, RadioButton rdoThai, EditText txtHouseNo, EditText txtBuilding, EditText txtStreet, EditText txtPostcode, EditText txtPhone, EditText txtEmail, EditText txtFname, EditText txtFnameEn, EditText txtLname, EditText txtLnameEn, EditText txtTaxpayerNo, EditText txtPhone2, Button nextBtn, ImageView imgClose, Spinner spinCountry, Spinner spinProvince, Spinner spinDistrict, Spinner spinSubDistrict, EditText txtDob, EditText txtOccupation, EditText txtNetIncome, RadioGroup rdoGender, RadioGroup rdoType, ActivityUtils activityUtils, ConstraintLayout layoutRegisAddress, final EditText txtCustomer, ConstraintLayout layoutCustomer2, final TextView lblRegisInfo) {
        this.customerArrayList = agentArrayList;
        this.activity = activity;
        this.recyclerView = agentRecyclerView;
        this.scrollViewC = layoutCustomer;
        this.scrollViewF = layoutRegisCustomer;
        this.idCardInput = txtIdCard;
        this.rdoMale = rdoMale;
        this.femaleRadio = rdoFemale;
        this.maleRadio = rdoUnknow;
        this.unknownRadio = rdoForeign;
        this.thaiRadio = rdoThai;
        this.edCitizenId = txtHouseNo;
        this.edFirstName = txtBuilding;
        this.edLastName = txtStreet;
        this.edFirstNameEn = txtPostcode;
        this.edLastNameEn = txtPhone;
        this.edTelNo = txtEmail;
        this.edEmail = txtFname;
        this.edOtherCitizenId = txtFnameEn;
        this.edOtherFirstName = txtLname;
        this.edOtherFirstNameEn = txtLnameEn;
        this.edOtherTelNo = txtTaxpayerNo;
        this.edOtherEmail = txtPhone2;
        this.spinCountry = spinCountry;
        this.provinceSpinner = spinProvince;
        this.districtSpinner = spinDistrict;
        this.subDistrictSpinner = spinSubDistrict;
        this.txtDob = txtDob;
        this.txtOccupation = txtOccupation;
        this.txtNetIncome = txtNetIncome;
        this.radioGroupC = rdoGender;
        this.typeGroup = rdoType;
        this.inputHelper = activityUtils;
        this.txtCustomer = txtCustomer;
        this.layoutCustomer2 = layoutCustomer2;
        this.nextButton = nextBtn;
        this.lblRegisInfo = lblRegisInfo;

        // Preferences are read once, here, with "" as the default when a key is missing; later
        // changes are not seen by this adapter.
        SharedPreferences languagePrefs = activity.getSharedPreferences("languageInfo", activity.MODE_PRIVATE);
        languageCode = languagePrefs.getString("keyLang", "");
        systemIndex = languagePrefs.getString("systemCidx", "");

        SharedPreferences userPrefs = activity.getSharedPreferences("userInfo", activity.MODE_PRIVATE);
        userSidx = userPrefs.getString("userSidx", "");

        retailsalePrefs = activity.getSharedPreferences("retailsaleRegisInfo", activity.MODE_PRIVATE);

        //check language code (use for api)
        if(languageCode.equals("en")){
            englishFlag = "1";
        }else{
            // Every code other than exactly "en", including the empty default, sends "0".
            englishFlag = "0";
        }

        layoutRegisAddress.setOnClickListener(new ViewClickListener(7, this));

        data = new WarrantyDatabase(activity);

        provinceList = new ArrayList<>();
        districtList = new ArrayList<>();
        subDistrictList = new ArrayList<>();

        //set value in spinner
        provinceList.add(activity.getResources().getString(R.string.lblSelectProvince));

        // Index 0 holds the prompt string. The adapter wraps provinceList itself rather than a
        // copy, so later edits to the list appear after notifyDataSetChanged.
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

        // The close listener receives the three adapters built above, so it has to be created
        // after them.
        imgClose.setOnClickListener(new ActionClickListener2(this, spinProvinceAdapter, spinDistrictAdapter, spinSubDistrictAdapter,3));

        // The listener gets the EditText views themselves, not their current text.
        nextButton.setOnClickListener(new RegisterFormListener(this, txtDob, txtOccupation, txtNetIncome, txtFnameEn, txtLname, txtLnameEn, txtTaxpayerNo, txtPhone2, txtHouseNo, txtBuilding, txtPostcode, txtStreet, txtPhone, txtEmail, txtFname,0));

        // load countries into spinner
        loadCountries();

    }

    /**
     * Fills spinCountry from the local country table, sorted by name, with the prompt at position
     * 0. The query runs on the calling thread.
     */
    public void loadCountries() {
        loadingDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true,
                false);
        loadingDialog.show();

        SQLiteDatabase db = data.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM country ORDER by name ASC", null);

        ArrayList<CountryResponse.Country> countryList = new ArrayList<>();

        // An empty table leaves only the prompt in the spinner.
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
        // The prompt shifts every country by one: spinner position 3 shows countryList.get(2).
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
        return customerArrayList.size();
    }

    /**
     * Every element of the raw customer list must be a CustomerProfile, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int rPosition = position;

        // get modal data
        CustomerProfile data = (CustomerProfile) customerArrayList.get(rPosition);

        ItemViewHolder itemsViewHolder = (ItemViewHolder) holder;

        // set value binding
        boolean isEng = languageCode.equals("en");
        // English names are used only for "en"; any other code, including "", shows the local
        // names. A null name part prints as "null".
        itemsViewHolder.label.setText(isEng ? data.getFirstNameEn() + " " + data.getLastNameEn() : data.getFirstName() + " " + data.getLastName());

        // A new listener is made on every bind and carries this position's profile, so a recycled
        // row never keeps the previous customer.
        TransactionClickListener2 refili = new TransactionClickListener2(this, 4, data);
        itemsViewHolder.view.setOnClickListener(refili);
    }


    /**
     * attachToRoot is false because RecyclerView attaches rows itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_customer_profile2, parent, false);

        return new ItemViewHolder(view);
    }

}
