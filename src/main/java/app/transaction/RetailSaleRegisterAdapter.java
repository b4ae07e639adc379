/*
 * Backs the retail sale register screen: it lists customer records as name rows and, when
 * constructed, wires the form's spinners, close icon, form layout and submit button, then starts
 * loading the country list. The constructor stores the views it is given, reads the language code
 * and systemCidx from the languageInfo preferences, and seeds the province, district and
 * sub-district spinners with one placeholder entry each. It then hands itself to
 * ViewClickListener, FormClickListener and RegisterFormListener so they can reach its public
 * fields. loadCountries shows a progress dialog, keeps it in loadingDialog and queues a
 * getCountryList request whose result goes to CountryCallback, which also receives this adapter.
 */
package app.transaction;

import android.view.ViewGroup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import app.api.ApiService;
import app.api2.CountryResponse;
import app.api2.CustomerResponse;
import util.ActivityUtils;
import app.handlers.FormClickListener;
import app.network.ServiceLocator;
import retrofit2.Call;

import com.renridor.R;
import com.renridor.RetailsaleRegisterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for the retail sale register form.
 * Shows the customer list and wires up the form's spinners,
 * close icon, form layout and submit button.
 */
public final class RetailSaleRegisterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds CustomerResponse.Customer objects. onBindViewHolder casts each element to that type, so any other
     * element type throws ClassCastException when its row is bound.
     */
    public final List items;
    public final RetailsaleRegisterActivity activity;
    public final String languageCode;
    /**
     * Set to "1" when languageCode is exactly "en" and to "0" otherwise, including when no
     * language has been saved.
     */
    public final String englishFlag;
    public final String appKey;
    public final String systemCidx;
    /**
     * Replaced by the new dialog on each loadCountries call.
     */
    public ProgressDialog loadingDialog;
    public RecyclerView recyclerView;
    public ConstraintLayout personLayout;
    public ConstraintLayout companyLayout;
    public EditText postcodeInput,firstNameInput,citizenIdInput,lastNameInput,firstNameEnInput,lastNameEnInput,telInput,emailInput,taxpayerNoInput,customerSearchInput,companyNameInput,companyNameEnInput,companyTelInput,companyEmailInput;
    public RadioButton personRadio,companyRadio,maleRadio,femaleRadio,unspecifiedRadio;
    public Button submitButton;
    public final Spinner countrySpinner,provinceSpinner,districtSpinner,subDistrictSpinner;
    public final EditText houseNoInput,buildingInput,streetInput;
    public final RadioGroup customerTypeGroup,genderGroup;
    public final ConstraintLayout footerLayout;
    public final TextView subDistrictLabel;
    /**
     * Kept as fields because each ArrayAdapter built in the constructor is given this same list
     * object, and index 0 holds the placeholder string.
     */
    public final ArrayList provinceNames;
    public final ArrayList subDistrictNames;
    public final ArrayList districtNames;
    /**
     * Only customerId starts as ""; every other string here stays null until some code assigns it.
     */
    public String customerId="",customerTypeName,postcode,taxpayerNo,companyNameEn,companyName,countryId,lastNameEn,provinceId,countryName,companyTel,companyEmail,citizenId,firstName,firstNameEn,lastName,districtName,tel,email,subDistrictName,subDistrictId,provinceName,districtId,genderName;
    public final ActivityUtils activityUtils;
    public boolean citizenChecked = false;
    /**
     * Both start as empty strings rather than null.
     */
    public String customerFlag="",genderCode="";
    public final SharedPreferences registerPrefs;

    public RetailSaleRegisterAdapter(
            RetailsaleRegisterActivity retailsaleRegisterActivity,
            List list, RecyclerView recyclerView,
            ConstraintLayout personLayout, ConstraintLayout companyLayout,
            EditText postcodeInput, RadioButton personRadio, RadioButton companyRadio,
            RadioButton maleRadio, RadioButton femaleRadio, RadioButton unspecifiedRadio,
            EditText citizenIdInput, EditText firstNameInput, EditText lastNameInput,
            EditText firstNameEnInput, EditText lastNameEnInput, EditText telInput,
            EditText emailInput, EditText taxpayerNoInput, EditText companyNameInput,
            EditText companyNameEnInput, EditText companyTelInput, EditText companyEmailInput,
            Button submitButton, ImageView closeIcon,
            Spinner countrySpinner, Spinner provinceSpinner, Spinner districtSpinner, Spinner subDistrictSpinner,
            EditText houseNoInput, EditText buildingInput, EditText streetInput,
            RadioGroup customerTypeGroup, RadioGroup genderGroup,
            ActivityUtils activityUtils,
            ConstraintLayout formLayout,
            EditText customerSearchInput,
            ConstraintLayout footerLayout,
            TextView subDistrictLabel) {

        // -- Fields --
        this.items = list;
        this.activity = retailsaleRegisterActivity;
        this.recyclerView = recyclerView;
        this.personLayout = personLayout;
        this.companyLayout = companyLayout;
        this.postcodeInput = postcodeInput;
        this.personRadio = personRadio;
        this.companyRadio = companyRadio;
        this.maleRadio = maleRadio;
        this.femaleRadio = femaleRadio;
        this.unspecifiedRadio = unspecifiedRadio;
        this.citizenIdInput = citizenIdInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.firstNameEnInput = firstNameEnInput;
        this.lastNameEnInput = lastNameEnInput;
        this.telInput = telInput;
        this.emailInput = emailInput;
        this.taxpayerNoInput = taxpayerNoInput;
        this.companyNameInput = companyNameInput;
        this.companyNameEnInput = companyNameEnInput;
        this.companyTelInput = companyTelInput;
        this.companyEmailInput = companyEmailInput;
        this.submitButton = submitButton;

        this.countrySpinner     = countrySpinner;
        this.provinceSpinner = provinceSpinner;
        this.districtSpinner   = districtSpinner;
        this.subDistrictSpinner = subDistrictSpinner;
        this.houseNoInput  = houseNoInput;
        this.buildingInput    = buildingInput;
        this.streetInput    = streetInput;
        this.customerTypeGroup    = customerTypeGroup;
        this.genderGroup       = genderGroup;
        this.activityUtils      = activityUtils;
        this.customerSearchInput     = customerSearchInput;
        this.footerLayout    = footerLayout;
        this.subDistrictLabel      = subDistrictLabel;

        // Both keys default to "" when absent, so englishFlag becomes "0" and onBindViewHolder
        // shows the local-language names.
        SharedPreferences languageSharedPreferences = activity.getSharedPreferences(
                "languageInfo", Context.MODE_PRIVATE);
        this.languageCode = languageSharedPreferences.getString("keyLang", "");
        this.systemCidx  = languageSharedPreferences.getString("systemCidx", "");
        this.registerPrefs = activity.getSharedPreferences("retailsaleRegisInfo", Context.MODE_PRIVATE);
        // Sent as the first argument of getCountryList in loadCountries.
        this.appKey  = activity.getString(R.string.endpoint_company);
        this.englishFlag  = languageCode.equals("en") ? "1" : "0";

        // form layout click
        formLayout.setOnClickListener(new ViewClickListener(8, this));

        provinceNames = new ArrayList();
        districtNames = new ArrayList();
        subDistrictNames = new ArrayList();
        // Each of the three spinners gets exactly one placeholder item here, so none is empty
        // before any data arrives.
        provinceNames.add(activity.getResources().getString(R.string.CarbrandTxt));
        // Closed rows use the spinnertext layout and the open dropdown uses spinneritem.
        ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(activity, R.layout.spinnertext, provinceNames);
        provinceAdapter.setDropDownViewResource(R.layout.spinneritem);
        provinceSpinner.setAdapter(provinceAdapter);

        districtNames.add(activity.getResources().getString(R.string.AddressTxt));
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(activity, R.layout.spinnertext, districtNames);
        districtAdapter.setDropDownViewResource(R.layout.spinneritem);
        districtSpinner.setAdapter(districtAdapter);

        // Spinner: populate subDistrictSpinner (Str_activity_CarmodelTxt)
        subDistrictNames.add(activity.getResources().getString(R.string.Str_activity_CarmodelTxt));
        ArrayAdapter<String> subDistrictAdapter = new ArrayAdapter<String>(activity, R.layout.spinnertext, subDistrictNames);
        subDistrictAdapter.setDropDownViewResource(R.layout.spinneritem);
        subDistrictSpinner.setAdapter(subDistrictAdapter);

        // FormClickListener receives the sub-district spinner and all three spinner adapters, with
        // mode 1.
        closeIcon.setOnClickListener(new FormClickListener(this, subDistrictSpinner, provinceAdapter, districtAdapter, subDistrictAdapter, 1));

        // The listener receives the same EditText objects held in this adapter's fields, with mode
        // 1.
        submitButton.setOnClickListener(new RegisterFormListener(this, houseNoInput, buildingInput, streetInput, taxpayerNoInput, companyNameInput,
                companyNameEnInput, companyTelInput, companyEmailInput, citizenIdInput, firstNameInput, firstNameEnInput, lastNameInput, lastNameEnInput, telInput, emailInput, 1));

        // Called last, after every field and spinner adapter above has been assigned.
        loadCountries();
    }

    @Override
    public final int getItemCount() {
        // The count reads the caller's list directly, so any change to that list needs a notify
        // call before the RecyclerView reflects it.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder extViewHolder, int position) {
        // This cast relies on onCreateViewHolder always returning an AddressItemViewHolder;
        // changing one method requires changing the other.
        AddressItemViewHolder viewHolder = (AddressItemViewHolder) extViewHolder;
        int idx = position;

        CustomerResponse.Customer record = (CustomerResponse.Customer) items.get(idx);
        boolean isEn = languageCode.equals("en");
        // For example, with languageCode "th" the row shows firstName + " " + lastName; only "en"
        // switches to firstNameEn + " " + lastNameEn.
        viewHolder.titleView.setText(isEn ? (record.getFirstNameEn() + " " + record.getLastNameEn()) : (record.getFirstName() + " " + record.getLastName()));
        // The row click passes this adapter, mode 5 and the bound customer to
        // TransactionClickListener2.
        viewHolder.itemView.setOnClickListener(new TransactionClickListener2(this, 5, record));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_text, recyclerView, false);
        return new AddressItemViewHolder(view);
    }

    public final void loadCountries() {
        String token = appKey;
        // Sends appKey and systemCidx with an empty third argument.
        Call<CountryResponse> call = ServiceLocator.getClient().create(ApiService.class).getCountryList(token, systemCidx, "");
        // indeterminate is true and cancelable is false, so the user cannot close the dialog with
        // the back button.
        loadingDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true, false);
        loadingDialog.show();
        // enqueue returns at once and the request runs asynchronously; the response is delivered
        // to CountryCallback.
        call.enqueue(new CountryCallback(this));
    }

}
