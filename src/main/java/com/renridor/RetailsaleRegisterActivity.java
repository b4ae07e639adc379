/*
 * Runs a retail-sale customer registration screen and uploads locally stored sales to a server.
 * onCreate applies the saved language, binds every view to a public field and sets input limits
 * from the site code in systemCidx. onResume then checks connectivity and builds either the online
 * or the offline adapter; both adapters get the same views. The radio handler switches between the
 * person and company forms. Uploads run in three steps: uploadBillings sends closeBill,
 * uploadTransactions sends openBilling, and uploadPendingSales sends registWarranty. Each step
 * reads SQLite through dbHelper, filtered by userSidx, and relies on progressDialog already being
 * assigned.
 */
package com.renridor;

import app.util.DialogUtils;

import util.ActivityUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.handlers.RetailsaleClickListener;
import app.handlers.RetailUploadCallback;
import app.handlers.RetailTransactionUploadCallback;
import app.handlers.RegisterDialogCallback;
import app.handlers.RetailDismissListener;

import app.transaction.RegisterFormAdapter;
import app.transaction.RetailSaleRegisterAdapter;

import java.util.ArrayList;
import java.util.List;

import app.warranty.WarrantyDatabase;

import app.api2.SaleRecord;
import app.api2.SyncRecord;

import app.api.ApiService;

import app.network.ServiceLocator;

import androidx.core.content.res.ResourcesCompat;

/**
 * Every field is public, and the static uploadBillings reads dbHelper, userSidx, appKey and
 * progressDialog through its activity argument instead of this.
 */
public class RetailsaleRegisterActivity extends AppCompatActivity {

    public RecyclerView itemsRecyclerView;
    /**
     * Raw list handed to the offline RegisterFormAdapter in onResume; this class does not fix its
     * element type.
     */
    public ArrayList offlineCustomers;
    /**
     * Set on every onResume from the connectivity check; it is true only when the mobile or Wi-Fi
     * network reports CONNECTED.
     */
    public boolean isOnline;
    public String appKey;
    /**
     * Site code read in onCreate; it selects the maximum lengths of the phone, taxpayer and
     * citizen-id inputs and whether the customer-number label shows. It is empty when the
     * preference is absent, and then the default branches apply: phone length 10, label hidden, no
     * taxpayer or citizen-id limit set.
     */
    public String systemCidx;
    /**
     * User index that every local query in the upload methods filters on as sidx; it is also sent
     * to the server with closeBill and registWarranty.
     */
    public String userSidx;
    public String userName;
    /**
     * Created in onCreate; the upload methods take a writable database from it on each call.
     */
    public WarrantyDatabase dbHelper;

    public ConstraintLayout personLayout;
    public ConstraintLayout companyLayout;
    public ConstraintLayout formLayout;
    public ConstraintLayout actionLayout;
    public ConstraintLayout onlineLayout;
    public RetailSaleRegisterAdapter onlineAdapter;
    public RegisterFormAdapter offlineAdapter;
    /**
     * Passed unchanged to the online adapter; it starts as null.
     */
    public List onlineCustomers = null;
    public ActivityUtils activityUtils;
    /**
     * Not created in this class, but each upload method dismisses it when it finds nothing to
     * send, so it must be assigned before any upload starts.
     */
    public ProgressDialog progressDialog;

    public Spinner countrySpinner;
    public ImageView closeIcon;
    public RadioGroup customerTypeGroup;
    public RadioButton personRadio;
    public RadioButton companyRadio;

    public Spinner provinceSpinner;
    public Spinner districtSpinner;
    public EditText citizenIdInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText lastNameEnInput;
    public EditText companyNameInput;
    public EditText companyNameEnInput;
    public EditText companyEmailInput;

    public Spinner subDistrictSpinner;
    public EditText postcodeInput;
    public EditText buildingInput;
    public EditText houseNoInput;
    public EditText streetInput;
    public RadioGroup genderGroup;
    public EditText firstNameEnInput;
    public EditText telInput;

    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    public RadioButton unspecifiedRadio;

    public EditText emailInput;
    public EditText taxpayerNoInput;
    public EditText companyTelInput;
    public EditText customerSearchInput;

    public Button submitButton;
    public TextView subDistrictLabel;
    public ImageView statusIcon;
    public TextView statusText;

    /**
     * Runs on every return to the foreground, so the online or offline choice and a fresh adapter
     * are rebuilt each time; the adapter that is not chosen keeps whatever instance it last held.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Both network types are checked and either one being CONNECTED counts as online; for
        // example, Wi-Fi CONNECTED with mobile DISCONNECTED still shows the green icon and the
        // online layout.
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Pick the online or offline adapter depending on the current connectivity
        if (DialogUtils.getNetworkState(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || DialogUtils.getNetworkState(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            statusIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_wifi_green24dp, null));
            statusText.setText(getResources().getString(R.string.status_online));
            isOnline = true;
            // The online-only layout is shown in this branch and set to GONE in the offline
            // branch.
            onlineLayout.setVisibility(View.VISIBLE);
            // The adapter receives view references bound in onCreate, which always runs before
            // onResume. Both adapters get the same views; only the list argument differs
            // (onlineCustomers here, offlineCustomers offline).
            onlineAdapter = new RetailSaleRegisterAdapter(this, onlineCustomers,
                    itemsRecyclerView, personLayout, companyLayout, postcodeInput, personRadio, companyRadio, maleRadio,
                    femaleRadio, unspecifiedRadio, citizenIdInput, firstNameInput, lastNameInput, firstNameEnInput, lastNameEnInput,
                    telInput, emailInput, taxpayerNoInput, companyNameInput, companyNameEnInput, companyTelInput, companyEmailInput,
                    submitButton, closeIcon, countrySpinner, provinceSpinner, districtSpinner, subDistrictSpinner, houseNoInput,
                    buildingInput, streetInput, customerTypeGroup, genderGroup, activityUtils, formLayout, customerSearchInput, actionLayout, subDistrictLabel);
        } else {
            statusIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_signal_red24dp, null));
            statusText.setText(getResources().getString(R.string.status_offline));
            isOnline = false;
            onlineLayout.setVisibility(View.GONE);
            offlineAdapter = new RegisterFormAdapter(this, offlineCustomers, itemsRecyclerView, personLayout, companyLayout,
                    postcodeInput, personRadio, companyRadio, maleRadio,
                    femaleRadio, unspecifiedRadio, citizenIdInput, firstNameInput, lastNameInput, firstNameEnInput, lastNameEnInput,
                    telInput, emailInput, taxpayerNoInput, companyNameInput, companyNameEnInput, companyTelInput, companyEmailInput,
                    submitButton, closeIcon, countrySpinner, provinceSpinner, districtSpinner, subDistrictSpinner, houseNoInput,
                    buildingInput, streetInput, customerTypeGroup, genderGroup, activityUtils, formLayout, customerSearchInput, actionLayout, subDistrictLabel);
        }
    }

    /**
     * Binds every view field and helper that onResume, the radio handler and the upload methods
     * read, so this has to complete before any of them runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Change locale according to the user used language preferences
        SharedPreferences languagePref = getSharedPreferences("languageInfo", MODE_PRIVATE);
        // The empty default means no saved choice, and then the language step is skipped.
        String languageCode = languagePref.getString("keyLang", "");

        if (!languageCode.equals("")) {
            // Called before setContentView, so whatever it changes is already in place when the
            // layout is inflated.
            LanguageHelper.applyLanguage(this, languageCode);
        }

        setContentView(R.layout.activity_retail_sale);

        // appKey comes from a string resource and is the first argument of every server call in
        // this class.
        appKey = getString(R.string.companyccode);
        // systemCidx is read from the languageInfo preferences, not from userInfo. It drives the
        // input length limits and label visibility set further down.
        systemCidx = languagePref.getString("systemCidx", "");

        SharedPreferences userPref = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Both values default to an empty string when the userInfo preferences hold nothing.
        userSidx = userPref.getString("userSidx", "");
        userName = userPref.getString("userName", "");

        // homeButton, viewButton, entryButton, plusIcon and customerNoLabel are kept as locals
        // because only their listeners or visibility are set here.
        ImageView homeButton = findViewById(R.id.home_icon);

        formLayout = findViewById(R.id.activity_retail_form_sale_container);
        statusIcon = findViewById(R.id.status_icon);
        statusText = findViewById(R.id.statusText);
        onlineLayout = findViewById(R.id.online_layout);

        Button viewButton = findViewById(R.id.btn_view);
        closeIcon = findViewById(R.id.iv_close_form);
        Button entryButton = findViewById(R.id.btn_entry);
        ImageView plusIcon = findViewById(R.id.plus_icon);
        customerSearchInput = findViewById(R.id.searchService);

        companyLayout = findViewById(R.id.activity_retail_form_sale_cash);
        personLayout = findViewById(R.id.activity_retail_form_sale_credit);
        actionLayout = findViewById(R.id.action_layout);

        countrySpinner = findViewById(R.id.spinner_sale_type);
        provinceSpinner = findViewById(R.id.spinner_model);
        districtSpinner = findViewById(R.id.spinner_dealer);
        subDistrictSpinner = findViewById(R.id.spinner_branch);

        itemsRecyclerView = findViewById(R.id.retail_registers_recview);
        streetInput = findViewById(R.id.et_address);
        buildingInput = findViewById(R.id.et_tel);
        houseNoInput = findViewById(R.id.et_email);
        postcodeInput = findViewById(R.id.et_name);

        personRadio = findViewById(R.id.radio_credit_sale);
        companyRadio = findViewById(R.id.radio_cash_sale);
        maleRadio = findViewById(R.id.radio_option_first);
        femaleRadio = findViewById(R.id.radio_option_second);
        unspecifiedRadio = findViewById(R.id.radio_option_other);
        customerTypeGroup = findViewById(R.id.activity_retail_form_sale_group);
        genderGroup = findViewById(R.id.activity_retai_form_sale_payment_group);
        TextView customerNoLabel = findViewById(R.id.et_customer_no_label);
        citizenIdInput = findViewById(R.id.et_enginr_no);
        firstNameInput = findViewById(R.id.et_mat_no);
        lastNameInput = findViewById(R.id.et_serial_no);
        firstNameEnInput = findViewById(R.id.et_customer_no);
        lastNameEnInput = findViewById(R.id.et_date);
        telInput = findViewById(R.id.et_tel_number);
        emailInput = findViewById(R.id.et_model);
        taxpayerNoInput = findViewById(R.id.et_engine_no2);
        companyNameInput = findViewById(R.id.et_quantity);
        companyNameEnInput = findViewById(R.id.et_price);
        companyTelInput = findViewById(R.id.et_mobile_number);
        companyEmailInput = findViewById(R.id.et_remark2);
        submitButton = findViewById(R.id.btndone);
        subDistrictLabel = findViewById(R.id.total_retail);

        // The helper and database are built after all views are bound; the adapters built in
        // onResume receive this activityUtils instance.
        activityUtils = new ActivityUtils(27);
        dbHelper = new WarrantyDatabase(this);

        // Each button gets its own RetailsaleClickListener that carries this activity and a
        // distinct index from 0 to 3; what each index does is decided inside that class.
        homeButton.setOnClickListener(new RetailsaleClickListener(this, 0));
        entryButton.setOnClickListener(new RetailsaleClickListener(this, 1));
        plusIcon.setOnClickListener(new RetailsaleClickListener(this, 2));

        // Phone inputs allow 11 characters for site 116 or 146 and 10 for any other site, an empty
        // one included. For example, on site 146 a pasted 12-digit number is cut to 11 by the
        // LengthFilter.
        if (systemCidx.equals("116") || systemCidx.equals("146")) {
            telInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            companyTelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            telInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            companyTelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }

        // The customer-number label stays visible only for site 211; every other value, empty
        // included, hides it.
        if (!systemCidx.equals("211")) {
            customerNoLabel.setVisibility(View.GONE);
        }

        viewButton.setOnClickListener(new RetailsaleClickListener(this, 3));
    }

    /**
     * Switches the form between the company layout (radio_cash_sale) and the person layout
     * (radio_credit_sale), shows the action row and submit button, and sets the id-field length
     * for the site. The view must be an AppCompatRadioButton or the cast throws
     * ClassCastException. A click from any other id matches no case and changes nothing.
     */
    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClickedType(View view) {
        // Is the view now checked?
        boolean checked = ((AppCompatRadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_cash_sale:
                if (checked) {
                    // Re-checks the company radio only when the click left it checked; the layout
                    // changes below run either way.
                    companyRadio.setChecked(true);
                }

                personLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);

                // Taxpayer-number limit: 13 for sites 211 and 36, and 9 for 232, 116 and 146.
                // setFilters replaces the whole filter array, so repeated clicks do not stack
                // limits. Any other site keeps whatever filters the input already had.
                switch (systemCidx) {
                    case "211":
                    case "36":
                        taxpayerNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                        break;
                    case "232":
                    case "116":
                    case "146":
                        taxpayerNoInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                        break;
                }

                break;
            case R.id.radio_credit_sale:
                if (checked) {
                    personRadio.setChecked(true);
                }

                companyLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);

                // Citizen-id limit by site: 211 gives 13, 232 gives 12, 116 and 36 give 9, and 146
                // gives 18. For example, on site 36 a 13-digit entry is cut to 9. Other sites
                // leave the existing filters in place.
                switch (systemCidx) {
                    case "211":
                        citizenIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                        break;
                    case "232":
                        citizenIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        break;
                    case "116":
                    case "36":
                        citizenIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                        break;
                    case "146":
                        citizenIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        break;
                }

                break;
        }
    }

    /**
     * Static entry point for the close-bill step that works through the activity's fields rather
     * than this. It queues one closeBill request per matching billing; when nothing matches, it
     * dismisses the progress dialog and shows a one-button notice.
     */
    public static void uploadBillings(RetailsaleRegisterActivity activity) {
        SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
        String userSidx = activity.userSidx;

        // Selects this user's billings with upload_flag '1' and sale_type '1' that have at least
        // one transaction with close_bill '1'. The inner join repeats a billing once per matching
        // transaction, so GROUP BY billing.id keeps one row per billing. For example, a billing
        // with three closed transactions yields one closeBill request, not three.
        Cursor billingQuery = db.rawQuery("SELECT billing.id, billing.sidx, billing.create_date," +
                " billing.sale_type, billing.upload_flag, billing.sold_to, billing.billing_id_server, billing.customer_id" +
                " FROM billing INNER JOIN transection t on t.billing_id = billing.id AND t.close_bill = '1' WHERE" +
                " billing.upload_flag = '1' AND billing.sale_type = '1' AND billing.sidx = ?" +
                " GROUP by billing.id ", new String[]{String.valueOf(userSidx)});
        // Raw list filled with one SyncRecord per cursor row.
        ArrayList billingList = new ArrayList();

        // The outer moveToNext moves to the first row, and the inner do-while reads rows until
        // moveToNext fails; the outer call then fails too. With three rows, rows 0, 1 and 2 are
        // each read once; with no rows the body never runs.
        while (billingQuery.moveToNext()) {
            do {
                String localId = billingQuery.getString(billingQuery.getColumnIndex("id"));
                int sidx = billingQuery.getInt(billingQuery.getColumnIndex("sidx"));
                String createDate = billingQuery.getString(billingQuery.getColumnIndex("create_date"));
                int saleType = billingQuery.getInt(billingQuery.getColumnIndex("sale_type"));
                int uploadFlag = billingQuery.getInt(billingQuery.getColumnIndex("upload_flag"));
                int soldTo = billingQuery.getInt(billingQuery.getColumnIndex("sold_to"));
                String billingIdServer = billingQuery.getString(billingQuery.getColumnIndex("billing_id_server"));
                int customerId = billingQuery.getInt(billingQuery.getColumnIndex("customer_id"));

                SyncRecord billing = new SyncRecord(localId, sidx, createDate, saleType, uploadFlag, soldTo, billingIdServer, customerId);
                billingList.add(billing);
            } while (billingQuery.moveToNext());
        }
        // The cursor is closed before any network call, so the requests use only the values copied
        // into SyncRecord objects.
        billingQuery.close();

        if (billingList.size() != 0) {
            // Every request is queued inside the loop without waiting for a response. Each
            // callback gets the count and its billing's index, for example indexes 0, 1 and 2 with
            // a count of 3.
            for (int b = 0; b < billingList.size(); b++) {
                SyncRecord billing = (SyncRecord) billingList.get(b);
                int billingTotal = billingList.size();

                ApiService api = ServiceLocator.getClient().create(ApiService.class);
                // closeBill sends the billing's server id, not its local id, together with appKey
                // and the activity's userSidx.
                api.closeBill(activity.appKey, billing.getBillingIdServer(), activity.userSidx).enqueue(new RegisterDialogCallback(activity, billingTotal, b));
            }

        } else {
            // Only this branch dismisses the progress dialog within this method; when requests
            // were queued it stays open.
            activity.progressDialog.dismiss();

            // Notice dialog with no title bar: the title comes from R.string.title_upload_date,
            // the cancel button is hidden with View.GONE, and the done button is relabelled OK.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert_dialog);

            final Button cancel_button = dialog.findViewById(R.id.btncancel);
            final Button done_button = dialog.findViewById(R.id.btndone);
            final TextView alert_label = dialog.findViewById(R.id.tv_title);

            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT, false, activity),
                    R.string.title_upload_date, alert_label, cancel_button, View.GONE);

            done_button.setText(activity.getResources().getString(R.string.Ok));
            dialog.show();

            // The done button's RetailDismissListener gets this dialog and the code 10;
            // uploadTransactions and uploadPendingSales pass 7 and 9 at the same point.
            done_button.setOnClickListener(new RetailDismissListener(dialog, 10));
        }
    }

    /**
     * Sends each not-yet-uploaded credit billing to the server via openBilling. When a billing
     * already has a server id, it goes straight to the sales upload.
     */
    public void uploadTransactions() {
        // Each call takes a fresh writable handle from dbHelper; the query's only parameter is
        // userSidx.
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // A row qualifies only when the customer has a non-null cusid_server, the billing has
        // sale_type 1 and an empty billing_id_server, and the transaction has sale_type 1,
        // close_bill 1, upload_flag 0 and delete_flag 0. GROUP BY t.billing_id leaves one row per
        // billing, so two pending transactions on one billing give a single entry.
        String transactionSql = "SELECT t.id,t.sidx, c.cusid_server as sold_to_server, t.material_no, t.engine_no, t.date_time, t.address, " +
                "t.latitude, t.longitude, b.id as billing_id, b.billing_id_server FROM transection t INNER JOIN customer c on t.customer_id = c.id " +
                "AND c.cusid_server is not NULL INNER JOIN billing b on t.billing_id = b.id AND b.sale_type = 1 " +
                "WHERE t.sale_type = 1 AND t.sidx = ? AND close_bill = 1 AND t.upload_flag = 0 " +
                "AND t.delete_flag = 0 AND b.billing_id_server = '' GROUP by t.billing_id ";
        Cursor transectionQuery = db.rawQuery(transactionSql, new String[]{String.valueOf(userSidx)});

        List transectionList = new ArrayList();

        // Same read pattern as in uploadBillings: every row is copied once into a SaleRecord, and
        // the cursor is closed before any request.
        while (transectionQuery.moveToNext()) {
            do {
                int id = transectionQuery.getInt(transectionQuery.getColumnIndex("id"));
                int sidx = transectionQuery.getInt(transectionQuery.getColumnIndex("sidx"));
                String soldToServer = transectionQuery.getString(transectionQuery.getColumnIndex("sold_to_server"));
                String materialNo = transectionQuery.getString(transectionQuery.getColumnIndex("material_no"));
                String engineNo = transectionQuery.getString(transectionQuery.getColumnIndex("engine_no"));
                String dateTime = transectionQuery.getString(transectionQuery.getColumnIndex("date_time"));
                String address = transectionQuery.getString(transectionQuery.getColumnIndex("address"));
                String latitude = transectionQuery.getString(transectionQuery.getColumnIndex("latitude"));
                String longitude = transectionQuery.getString(transectionQuery.getColumnIndex("longitude"));
                String billingId = transectionQuery.getString(transectionQuery.getColumnIndex("billing_id"));
                String billingIdServer = transectionQuery.getString(transectionQuery.getColumnIndex("billing_id_server"));

                SaleRecord sale = new SaleRecord(id, sidx, soldToServer, materialNo, engineNo, dateTime,
                        address, latitude, longitude, billingId, billingIdServer);
                transectionList.add(sale);
            } while (transectionQuery.moveToNext());
        }
        transectionQuery.close();

        // When nothing qualifies, the progress dialog is closed and the same one-button notice as
        // in uploadBillings appears, with dismiss code 7.
        if (transectionList.size() == 0) {
            progressDialog.dismiss();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert_dialog);

            final Button cancel_button = dialog.findViewById(R.id.btncancel);
            final Button done_button = dialog.findViewById(R.id.btndone);
            final TextView alert_label = dialog.findViewById(R.id.tv_title);

            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT, false, this),
                    R.string.title_upload_date, alert_label, cancel_button, View.GONE);

            done_button.setText(getResources().getString(R.string.Ok));
            dialog.show();

            done_button.setOnClickListener(new RetailDismissListener(dialog, 7));
        } else {
            for (int i = 0; i < transectionList.size(); i++) {

                SaleRecord transaction = (SaleRecord) transectionList.get(i);
                // Because of the grouping above, total counts billings rather than single
                // transactions.
                int total = transectionList.size();

                SQLiteDatabase billingDb = dbHelper.getWritableDatabase();
                // The billing row is reread by its local id. The LEFT JOIN puts the customer's
                // cusid_server in the customer_id column, which is then read with getInt and sent
                // to openBilling.
                String billingSql = "SELECT b.id,b.sidx,b.create_date,b.sale_type,b.upload_flag,b.sold_to," +
                        "b.billing_id_server,c.cusid_server as customer_id  FROM billing b" +
                        " LEFT JOIN customer c ON c.id = b.customer_id" +
                        " WHERE b.id = ? ";
                Cursor billingQuery = billingDb.rawQuery(billingSql, new String[]{String.valueOf(transaction.getBillingId())});

                List billingList = new ArrayList();
                while (billingQuery.moveToNext()) {
                    do {
                        String localId = billingQuery.getString(billingQuery.getColumnIndex("id"));
                        int sidx = billingQuery.getInt(billingQuery.getColumnIndex("sidx"));
                        String createDate = billingQuery.getString(billingQuery.getColumnIndex("create_date"));
                        int saleType = billingQuery.getInt(billingQuery.getColumnIndex("sale_type"));
                        int uploadFlag = billingQuery.getInt(billingQuery.getColumnIndex("upload_flag"));
                        int soldTo = billingQuery.getInt(billingQuery.getColumnIndex("sold_to"));
                        String billingIdServer = billingQuery.getString(billingQuery.getColumnIndex("billing_id_server"));
                        int customerId = billingQuery.getInt(billingQuery.getColumnIndex("customer_id"));


                        SyncRecord billing = new SyncRecord(localId, sidx, createDate, saleType, uploadFlag, soldTo, billingIdServer, customerId);
                        billingList.add(billing);
                    } while (billingQuery.moveToNext());
                }
                billingQuery.close();

                // If no billing row matches the id, this entry is skipped: no request is sent and
                // uploadPendingSales is not called for it.
                if (billingList.size() != 0) {
                    // Only the first row is used; the WHERE clause on b.id selects that one
                    // billing.
                    SyncRecord billing = (SyncRecord) billingList.get(0);

                    // If the transaction already carries a server billing id, no openBilling
                    // request is sent for it. Only the last item (i + 1 == total, e.g. i = 2 when
                    // total is 3) then moves straight on to uploadPendingSales.
                    if (!transaction.getBillingIdServer().equals("") && transaction.getBillingIdServer() != null) {
                        if (total == (i + 1)) {
                            uploadPendingSales();
                        }
                    } else {
                        ApiService api = ServiceLocator.getClient().create(ApiService.class);
                        // openBilling gets appKey, the billing's sidx and sale_type as strings,
                        // userName and the customer's server id. RetailUploadCallback receives the
                        // SyncRecord, the total and the index i, so each queued request knows its
                        // place in the batch.
                        api.openBilling(appKey, String.valueOf(billing.getSidx()), String.valueOf(billing.getSaleType()), userName, "", String.valueOf(billing.getCustomerId())).enqueue(new RetailUploadCallback(this, billing, total, i));
                    }
                }
            }
        }
    }

    /**
     * Sends each pending transaction returned by dbHelper.queryCustomerTransections to the server
     * with registWarranty, or shows a notice when there is none. The list comes from a call with a
     * blank id, and each item is then reread by its own id before it is sent.
     */
    public void uploadPendingSales() {
        String tempId = "";
        Cursor transectionQuery = dbHelper.queryCustomerTransections(userSidx, tempId);

        List transectionList = new ArrayList();
        while (transectionQuery.moveToNext()) {
            do {
                int id = transectionQuery.getInt(transectionQuery.getColumnIndex("id"));
                int sidx = transectionQuery.getInt(transectionQuery.getColumnIndex("sidx"));
                String soldToServer = transectionQuery.getString(transectionQuery.getColumnIndex("sold_to_server"));
                String materialNo = transectionQuery.getString(transectionQuery.getColumnIndex("material_no"));
                String engineNo = transectionQuery.getString(transectionQuery.getColumnIndex("engine_no"));
                String dateTime = transectionQuery.getString(transectionQuery.getColumnIndex("date_time"));
                String address = transectionQuery.getString(transectionQuery.getColumnIndex("address"));
                String latitude = transectionQuery.getString(transectionQuery.getColumnIndex("latitude"));
                String longitude = transectionQuery.getString(transectionQuery.getColumnIndex("longitude"));
                String billingId = transectionQuery.getString(transectionQuery.getColumnIndex("billing_id"));
                String billingIdServer = transectionQuery.getString(transectionQuery.getColumnIndex("billing_id_server"));

                SaleRecord sales = new SaleRecord(id, sidx, soldToServer, materialNo, engineNo, dateTime,
                        address, latitude, longitude, billingId, billingIdServer);
                transectionList.add(sales);
            } while (transectionQuery.moveToNext());
        }
        // The list cursor is closed before the per-item rereads and requests.
        transectionQuery.close();

        // With no rows, the progress dialog is closed and the notice dialog gets dismiss code 9.
        if (transectionList.size() == 0) {
            progressDialog.dismiss();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert_dialog);

            final Button cancel_button = dialog.findViewById(R.id.btncancel);
            final Button done_button = dialog.findViewById(R.id.btndone);
            final TextView alert_label = dialog.findViewById(R.id.tv_title);

            DialogUtils.showMessage(DialogUtils.prepareWindow(dialog, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT, false, this),
                    R.string.title_upload_date, alert_label, cancel_button, View.GONE);

            done_button.setText(getResources().getString(R.string.Ok));
            dialog.show();

            done_button.setOnClickListener(new RetailDismissListener(dialog, 9));
        } else {
            for (int i = 0; i < transectionList.size(); i++) {
                SaleRecord transaction = (SaleRecord) transectionList.get(i);
                // total is the same on every pass; with 4 transactions the callbacks get indexes 0
                // to 3 and a total of 4.
                int total = transectionList.size();

                Cursor transactionCursor;
                // Rereads this transaction by its id; the request uses these values, not the ones
                // stored in the SaleRecord.
                transactionCursor = dbHelper.queryCustomerTransections(userSidx, String.valueOf(transaction.getId()));

                // These stay null if the reread returns no rows, and registWarranty then receives
                // nulls for them.
                String sold_to_server = null;
                String engine_no = null;
                String material_no = null;
                String date_time = null;
                String latitude = null;
                String longitude = null;
                String address = null;
                String billing_id_server = null;

                // If several rows come back, each one overwrites the previous values, so the last
                // row's values are sent.
                while (transactionCursor.moveToNext()) {
                    sold_to_server = transactionCursor.getString(transactionCursor.getColumnIndex("sold_to_server"));
                    engine_no = transactionCursor.getString(transactionCursor.getColumnIndex("engine_no"));
                    material_no = transactionCursor.getString(transactionCursor.getColumnIndex("material_no"));
                    date_time = transactionCursor.getString(transactionCursor.getColumnIndex("date_time"));
                    latitude = transactionCursor.getString(transactionCursor.getColumnIndex("latitude"));
                    longitude = transactionCursor.getString(transactionCursor.getColumnIndex("longitude"));
                    address = transactionCursor.getString(transactionCursor.getColumnIndex("address"));
                    billing_id_server = transactionCursor.getString(transactionCursor.getColumnIndex("billing_id_server"));
                }
                transactionCursor.close();

                ApiService api = ServiceLocator.getClient().create(ApiService.class);
                // registWarranty gets appKey, the literal 1 and userSidx, then the row values with
                // engine_no before material_no and userName between longitude and address.
                // RetailTransactionUploadCallback gets the total, the index and the SaleRecord.
                api.registWarranty(appKey, "1", userSidx, sold_to_server, engine_no, material_no, date_time, latitude, longitude, userName, address, billing_id_server).enqueue(new RetailTransactionUploadCallback(this, total, i, transaction));
            }
        }
    }

}
