/*
 * Shows the retail sale transactions for one customer and bill, from one of two sources chosen by
 * the launching intent. onCreate applies the stored language, reads user details and the intent
 * extras, then fills either the online list or the offline list. If no extras arrived, it shows a
 * one-button dialog instead of a list. The online path starts an asynchronous server request
 * handled by TransectionListCallback, while the offline path reads the local transection table
 * straight away. A connectivity indicator and the back and home handlers are set last, whichever
 * path ran.
 */
package com.renridor;

import app.util.DialogUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api2.SaleResponse;
import app.api2.ServiceRecord;
import app.handlers.RetailsaleTransectionClickListener;
import app.handlers.TransectionListCallback;
import app.transaction.RetailTransactionAdapter;
import app.warranty.WarrantyDatabase;

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.network.ServiceLocator;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RetailesaleTransectionActivity extends AppCompatActivity {
    /**
     * Public so that helper classes that receive this activity, such as the list callback, can
     * reach these fields.
     */
    public RecyclerView offlineList;

    public String customerId;
    public String billingId;
    public String languageCode;
    public String userSidx;
    public String userName;
    public String appKey;
    /**
     * Set from the intent extras; Bundle.getBoolean yields false when the key is absent, so a
     * missing flag selects the offline list.
     */
    public boolean statusOnline;
    public TextView countText;
    public RecyclerView onlineList;
    public WarrantyDatabase dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied before setContentView so the layout is inflated with that
        // locale; an empty stored value keeps the device default.
        SharedPreferences languagePref = getSharedPreferences("languageInfo" , Context.MODE_PRIVATE);
        languageCode = languagePref.getString("keyLang", "");
        if(!languageCode.equals("")) {
            LanguageHelper.applyLanguage(RetailesaleTransectionActivity.this, languageCode);
        }
        setContentView(R.layout.retailsaletransection_view);
        dbHelper = new WarrantyDatabase(RetailesaleTransectionActivity.this);
        // API key sent as the first argument of the online transaction request.
        appKey = getResources().getString(R.string.dms_api_resource_key);
        final Button buttonBack;
        Button buttonHome;
        TextView textDateTime;
        TextView textInternetStatus;
        ImageView imageInternet;
        ConstraintLayout offlineBillingListSection;
        ConstraintLayout onlineBillingListSection;

        SharedPreferences userPref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userSidx = userPref.getString("userSidx", "");
        userName = userPref.getString("userName", "");
        buttonBack = findViewById(R.id.btn_retailbill_back);

        textDateTime = findViewById(R.id.newbill_date_time);
        // Today's date as a zero-padded day, month and four-digit year joined by dashes; the
        // English locale keeps the digits and separators fixed whatever language was applied
        // above.
        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String today = dateformat.format(calendar.getTime());
        textDateTime.setText(today);
        offlineList = findViewById(R.id.offlineTransectionList);
        onlineList = findViewById(R.id.onlineTransectionList);
        countText = findViewById(R.id.tv_recordCount);
        buttonHome = findViewById(R.id.btn_home);
        imageInternet = findViewById(R.id.img_internet);
        textInternetStatus = findViewById(R.id.tv_internet_status);
        onlineBillingListSection = findViewById(R.id.onlineTransectionListSection);
        offlineBillingListSection = findViewById(R.id.offlineTransectionListSection);

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no customer or bill to filter on, so no list is loaded and only
        // the information dialog appears.
        if (bundle == null) {
            // Parameters are missing
            customerId = null;
            billingId = null;

            Dialog dialog = new Dialog(RetailesaleTransectionActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.info_dialog);
            Button dialogOk = dialog.findViewById(R.id.btn_dialog_ok);
            Button dialogCancel = dialog.findViewById(R.id.btn_dialog_cancel);
            TextView dialogMessage = dialog.findViewById(R.id.txt_dia);

            // The dialog text is whatever configureWindow returns, followed by the localized
            // missing-parameter message and a fixed English suffix.
            dialogMessage.setText(DialogUtils.configureWindow(dialog, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, false).append(getResources().getString(R.string.msg_no_parameter)).append(" (Parameter not found)").toString());
            // Only the OK button is offered, and its listener gets code 0 to tell it apart from
            // the back and home buttons below.
            dialogCancel.setVisibility(View.GONE);
            dialog.show();

            dialogOk.setOnClickListener(new RetailsaleTransectionClickListener(this, 0));
        } else {

            customerId = bundle.getString("customerId");
            billingId = bundle.getString("billingId");
            statusOnline = bundle.getBoolean("statusOnline");

            // Exactly one section and one list stay visible, matching the data source in use.
            if(statusOnline) {
                offlineBillingListSection.setVisibility(View.GONE);
                onlineBillingListSection.setVisibility(View.VISIBLE);
                offlineList.setVisibility(View.GONE);
                onlineList.setVisibility(View.VISIBLE);

                ApiService apiService = ServiceLocator.getClient().create(ApiService.class);

                // The request is filtered by user, customer and bill; the fixed "2" and "1" and
                // the empty strings are passed to the service exactly as they stand.
                Call<SaleResponse> call = apiService.getTransactionList(appKey, "", "", "", "", userSidx,"2", "1", "", "", "", customerId, "", billingId, "", userName);
                // Indeterminate and not cancelable, so the spinner stays until other code
                // dismisses it.
                ProgressDialog progressDialog = ProgressDialog.show(RetailesaleTransectionActivity.this, "Load Data", "Loading...", true, false);
                progressDialog.show();
                // enqueue returns at once and the response arrives later; onCreate does not fill
                // onlineList or countText on this path, so showing the result is left to
                // TransectionListCallback.
                call.enqueue(new TransectionListCallback(RetailesaleTransectionActivity.this, progressDialog));
            } else {
                onlineBillingListSection.setVisibility(View.GONE);
                offlineBillingListSection.setVisibility(View.VISIBLE);
                onlineList.setVisibility(View.GONE);
                offlineList.setVisibility(View.VISIBLE);

                // Load offline bills from DB
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only rows with sale_type '1', delete_flag '0' and the intent's bill are kept,
                // newest id first; the bill id is bound as a parameter instead of being joined
                // into the SQL.
                String query = "SELECT * FROM transection WHERE sale_type = '1' AND billing_id = ? AND delete_flag = '0' ORDER BY id DESC";
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(this.billingId)});
                ArrayList<ServiceRecord> offlineTransactions = new ArrayList<>();


                // One ServiceRecord is built per row in cursor order, so the list keeps the
                // newest-first ordering.
                while (cursor.moveToNext()) {
                    // Extract values from cursor and assign to variables
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String sidx = cursor.getString(cursor.getColumnIndex("sidx"));
                    String soldTo = cursor.getString(cursor.getColumnIndex("sold_to"));
                    // These loop locals shadow the customerId and billingId fields only inside the
                    // loop; outside it the names refer to the intent values again.
                    String customerId = cursor.getString(cursor.getColumnIndex("customer_id"));
                    String materialNo = cursor.getString(cursor.getColumnIndex("material_no"));
                    String engineNo = cursor.getString(cursor.getColumnIndex("engine_no"));
                    String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
                    String location = cursor.getString(cursor.getColumnIndex("location"));
                    String createBy = cursor.getString(cursor.getColumnIndex("create_by"));
                    String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                    String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                    String saleType = cursor.getString(cursor.getColumnIndex("sale_type"));
                    String uploadFlag = cursor.getString(cursor.getColumnIndex("upload_flag"));
                    String deleteFlag = cursor.getString(cursor.getColumnIndex("delete_flag"));
                    // billing_id and close_bill are read as ints, while every other column is read
                    // as a string.
                    int billingId = cursor.getInt(cursor.getColumnIndex("billing_id"));
                    int closeBill = cursor.getInt(cursor.getColumnIndex("close_bill"));

                    // Create a ServiceRecord object and add it to the list
                    ServiceRecord transaction = new ServiceRecord(
                            id, sidx, soldTo, customerId,
                            materialNo, engineNo, dateTime, location,
                            createBy, latitude, longitude, saleType,
                            uploadFlag, deleteFlag, billingId, closeBill
                    );

                    offlineTransactions.add(transaction);
                }
                // The cursor is closed after the last row is read.
                cursor.close();

                // Set the adapter with the retrieved offline bills
                if(offlineTransactions.size() == 0){
                    offlineList.setAdapter(null);
                    countText.setText("0");
                } else {
                    // customerId and billingId here are the fields taken from the intent, not the
                    // per-row values read in the loop.
                    RetailTransactionAdapter retailTransactionAdapter = new RetailTransactionAdapter(RetailesaleTransectionActivity.this, offlineTransactions, customerId, billingId);
                    offlineList.setAdapter(retailTransactionAdapter);
                    // Nested scrolling is turned off so the list scrolls together with its
                    // enclosing layout.
                    offlineList.setNestedScrollingEnabled(false);
                    // The count shown equals the number of items held by the adapter.
                    countText.setText(String.valueOf(retailTransactionAdapter.items.size()));
                }
            }
        }

        // This runs on every path, including the no-extras path, and reflects the device's
        // connection rather than the statusOnline flag.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The online icon and text appear if either of the two queried network types reports
        // CONNECTED; otherwise the offline icon and text are used.
        if(DialogUtils.getNetworkState(connMgr, 0) == NetworkInfo.State.CONNECTED || DialogUtils.getNetworkState(connMgr, 1) == NetworkInfo.State.CONNECTED) {
            imageInternet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.connect, null));
            textInternetStatus.setText(getResources().getString(R.string.text_online));
        } else {
            imageInternet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.disconnect, null));
            textInternetStatus.setText(getResources().getString(R.string.text_offline));
        }

        // Back and home share one listener class, told apart by codes 1 and 2.
        buttonBack.setOnClickListener(new RetailsaleTransectionClickListener(this, 1));
        buttonHome.setOnClickListener(new RetailsaleTransectionClickListener(this, 2));

    }
}
