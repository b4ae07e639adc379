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
 * search icon, date layout and submit button.
 */
public final class RetailSaleRegisterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds CustomerResponse.Customer objects. onBindViewHolder casts each element to that type, so any other
     * element type throws ClassCastException when its row is bound.
     */
    public final List items;
    public final RetailsaleRegisterActivity activity;
    public final String languageCode;
    public final String englishFlag;
    public final String companyCode;
    public final String centerIndex;
    public ProgressDialog loadingDialog;
    public RecyclerView recyclerView;
    public ConstraintLayout panelLayout;
    public ConstraintLayout containerLayout;
    public EditText searchInput,priceInput,quantityInput,noteInput,codeInput,nameInput,barcodeInput,brandInput,unitInput,serialInput,countInput,taxInput,discountInput,amountInput;
    public RadioButton cashRadio,cardRadio,transferRadio,creditRadio,checkRadio;
    public Button submitButton;
    public final Spinner typeSpinner,categorySpinner,regionSpinner,districtSpinner;
    public final EditText startDateInput,endDateInput,keywordInput;
    public final RadioGroup paymentGroup,typeGroup;
    public final ConstraintLayout footerLayout;
    public final TextView totalLabel;
    public final ArrayList typeNames;
    public final ArrayList districtNames;
    public final ArrayList regionNames;
    public String keyword="",itemName,remarks,receiptNo,saleDate,saleTime,paymentType,totalPrice,storeCode,cashierCode,customerCode,customerName,productCode,productName,quantity,unitPrice,unitCode,discount,taxAmount,categoryName,brandName,serialNo,barcode,remarks_value;
    public final ActivityUtils repository;
    public boolean citizenChecked = false;
    public String searchText="",comment="";
    public final SharedPreferences registerPrefs;

    public RetailSaleRegisterAdapter(
            RetailsaleRegisterActivity retailsaleRegisterActivity,
            List list, RecyclerView recyclerView,
            ConstraintLayout panelLayout, ConstraintLayout containerLayout,
            EditText editSearch, RadioButton radioCash, RadioButton radioCard,
            RadioButton radioTransfer, RadioButton radioCredit, RadioButton radioCheck,
            EditText editQuantity, EditText editPrice, EditText editNotification,
            EditText editCode, EditText editName, EditText editSearchBarcode,
            EditText editBrand, EditText editUnit, EditText editCount,
            EditText editTax, EditText editDiscount, EditText editAmount,
            Button buttonComplete, ImageView imageSearch,
            Spinner spinnerActivity, Spinner spinnerType, Spinner spinnerRegion, Spinner spinnerDistrict,
            EditText dateFrom, EditText dateTo, EditText editDiscountRate,
            RadioGroup radioGroupTime, RadioGroup radioGroupPosition,
            ActivityUtils activityUtils,
            ConstraintLayout dateLayout,
            EditText editSerial,
            ConstraintLayout footerLayout,
            TextView txtTotalLabel) {

        // -- Fields --
        this.items = list;
        this.activity = retailsaleRegisterActivity;
        this.recyclerView = recyclerView;
        this.panelLayout = panelLayout;
        this.containerLayout = containerLayout;
        this.searchInput = editSearch;
        this.cashRadio = radioCash;
        this.cardRadio = radioCard;
        this.transferRadio = radioTransfer;
        this.creditRadio = radioCredit;
        this.checkRadio = radioCheck;
        this.quantityInput = editQuantity;
        this.priceInput = editPrice;
        this.noteInput = editNotification;
        this.codeInput = editCode;
        this.nameInput = editName;
        this.barcodeInput = editSearchBarcode;
        this.brandInput = editBrand;
        this.unitInput = editUnit;
        this.countInput = editCount;
        this.taxInput = editTax;
        this.discountInput = editDiscount;
        this.amountInput = editAmount;
        this.submitButton = buttonComplete;

        this.typeSpinner     = spinnerActivity;
        this.categorySpinner = spinnerType;
        this.regionSpinner   = spinnerRegion;
        this.districtSpinner = spinnerDistrict;
        this.startDateInput  = dateFrom;
        this.endDateInput    = dateTo;
        this.keywordInput    = editDiscountRate;
        this.paymentGroup    = radioGroupTime;
        this.typeGroup       = radioGroupPosition;
        this.repository      = activityUtils;
        this.serialInput     = editSerial;
        this.footerLayout    = footerLayout;
        this.totalLabel      = txtTotalLabel;

        // The language code and systemCidx both come from the languageInfo preferences. A missing
        // key gives an empty string rather than null, so the equals calls below cannot throw.
        SharedPreferences languageSharedPreferences = activity.getSharedPreferences(
                "languageInfo", Context.MODE_PRIVATE);
        this.languageCode = languageSharedPreferences.getString("keyLang", "");
        this.centerIndex  = languageSharedPreferences.getString("systemCidx", "");
        this.registerPrefs = activity.getSharedPreferences("retailsaleRegisInfo", Context.MODE_PRIVATE);
        this.companyCode  = activity.getString(R.string.endpoint_company);
        // "en" gives "1". Any other value gives "0", including an empty code or "EN".
        this.englishFlag  = languageCode.equals("en") ? "1" : "0";

        // date layout click
        dateLayout.setOnClickListener(new ViewClickListener(8, this));

        // Each spinner starts with one placeholder entry taken from resources. The ArrayAdapters
        // wrap these same lists and are handed to FormClickListener, so entries added to the lists
        // later appear once the adapter is notified.
        typeNames = new ArrayList();
        regionNames = new ArrayList();
        districtNames = new ArrayList();
        typeNames.add(activity.getResources().getString(R.string.CarbrandTxt));
        ArrayAdapter<String> brandAdapter = new ArrayAdapter<String>(activity, R.layout.spinnertext, typeNames);
        brandAdapter.setDropDownViewResource(R.layout.spinneritem);
        categorySpinner.setAdapter(brandAdapter);

        regionNames.add(activity.getResources().getString(R.string.AddressTxt));
        ArrayAdapter<String> regionAdapter = new ArrayAdapter<String>(activity, R.layout.spinnertext, regionNames);
        regionAdapter.setDropDownViewResource(R.layout.spinneritem);
        regionSpinner.setAdapter(regionAdapter);

        // Spinner: populate districtSpinner (Str_activity_CarmodelTxt)
        districtNames.add(activity.getResources().getString(R.string.Str_activity_CarmodelTxt));
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(activity, R.layout.spinnertext, districtNames);
        typeAdapter.setDropDownViewResource(R.layout.spinneritem);
        districtSpinner.setAdapter(typeAdapter);

        // All three spinner adapters must already exist when this listener is built, which is why
        // it follows their setup.
        imageSearch.setOnClickListener(new FormClickListener(this, districtSpinner, brandAdapter, regionAdapter, typeAdapter, 1));

        submitButton.setOnClickListener(new RegisterFormListener(this, dateFrom, dateTo, editDiscountRate, unitInput, countInput,
                taxInput, discountInput, amountInput, quantityInput, priceInput, codeInput, noteInput, nameInput, editSearchBarcode, brandInput, 1));

        // Runs last, so every field, spinner adapter and listener above is in place when the
        // country request starts.
        loadData();
    }

    /**
     * Row count is exactly items.size().
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder extViewHolder, int position) {
        AddressItemViewHolder viewHolder = (AddressItemViewHolder) extViewHolder;
        int idx = position;

        CustomerResponse.Customer record = (CustomerResponse.Customer) items.get(idx);
        boolean isEn = languageCode.equals("en");
        viewHolder.titleView.setText(isEn ? (record.getFirstNameEn() + " " + record.getLastNameEn()) : (record.getFirstName() + " " + record.getLastName()));
        viewHolder.itemView.setOnClickListener(new TransactionClickListener2(this, 5, record));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_text, recyclerView, false);
        return new AddressItemViewHolder(view);
    }

    /**
     * The call is built first, and it is enqueued only after the dialog is showing. The dialog is
     * indeterminate and not cancelable, so the back key cannot close it. It is kept in
     * loadingDialog rather than a local, so it stays reachable through this adapter, which
     * CountryCallback receives.
     */
    public final void loadData() {
        String token = companyCode;
        // Sends companyCode and centerIndex with an empty third argument.
        Call<CountryResponse> call = ServiceLocator.getClient().create(ApiService.class).getCountryList(token, centerIndex, "");
        loadingDialog = ProgressDialog.show(activity, "Load Data", "Loading...", true, false);
        loadingDialog.show();
        call.enqueue(new CountryCallback(this));
    }

}
