/*
 * Lists the wholesale sale transactions for one billing, either from the server or from the local
 * "transection" table, depending on the statusOnline extra. onCreate applies the saved language
 * and shows today's date, then branches on the intent extras. With no extras it only shows an
 * alert whose close button uses WholesaleClickListener code 0. With extras it reads sidxSold,
 * billingFlag, billingId and statusOnline. The online branch enqueues a list request for
 * WholesaleListCallback, while the offline branch builds ServiceRecord objects and sets the
 * adapter and count itself. The network icon is set from the current connection, separately from
 * the statusOnline extra.
 */
package com.renridor;

import app.util.DialogUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.handlers.WholesaleClickListener;
import app.handlers.WholesaleListCallback;

import app.transaction.WholesaleTransactionAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.warranty.WarrantyDatabase;

import app.api2.ServiceRecord;
import app.api2.SaleResponse;

import app.api.ApiService;

import app.network.ServiceLocator;

import retrofit2.Call;

public class WholesaleTransectionActivity extends AppCompatActivity {
    /**
     * Shown only in the online branch; onCreate gives it no adapter.
     */
    public RecyclerView onlineList;
    public RecyclerView offlineList;
    public WarrantyDatabase dbHelper;
    public String appKey;
    public String language;
    public String userSidx;
    public String userName;
    public String billingId;
    public String billingFlag;
    public String soldSidx;
    public boolean statusOnline;
    /**
     * The offline branch sets this to the number of rows found, and to "0" when none match.
     */
    public TextView countView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences languageInfo = WholesaleTransectionActivity.this.getSharedPreferences("languageInfo", MODE_PRIVATE);
        language = languageInfo.getString("keyLang", "");
        if (!language.equals("")) {
            LanguageHelper.applyLanguage(this, language);
        }

        setContentView(R.layout.fragment_transection);

        appKey = getResources().getString(R.string.dealer_id);
        dbHelper = new WarrantyDatabase(WholesaleTransectionActivity.this);
        SharedPreferences userInfo = WholesaleTransectionActivity.this.getSharedPreferences("userInfo", MODE_PRIVATE);
        userSidx = userInfo.getString("userSidx", "");
        userName = userInfo.getString("userName", "");

        Button addItemButton = findViewById(R.id.add_iten);
        TextView date = findViewById(R.id.date);
        onlineList = findViewById(R.id.online_list);
        countView = findViewById(R.id.count);
        Button backButton = findViewById(R.id.back);
        ImageView statusWifi = findViewById(R.id.statusWifi);
        TextView statusInternet = findViewById(R.id.statusInternet);

        offlineList = findViewById(R.id.online_list2);
        ConstraintLayout onlineLayout = findViewById(R.id.online_layout);
        ConstraintLayout offlineLayout = findViewById(R.id.online_layout2);

        // The English locale keeps the digits and layout (two-digit day, two-digit month,
        // four-digit year, joined by hyphens) the same on every device.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar dateCurrent = Calendar.getInstance();
        date.setText(sdf.format(dateCurrent.getTime()));

        Bundle extras = getIntent().getExtras();
        // Without extras, soldSidx is set to null, the other billing fields stay null and
        // statusOnline stays false, and neither list is filled.
        if(extras == null) {
            soldSidx = null;

            Dialog confirmDialog = new Dialog(WholesaleTransectionActivity.this);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(R.layout.dialog_alert2);
            Button positiveButton = confirmDialog.findViewById(R.id.btn_ok);
            Button negativeButton = confirmDialog.findViewById(R.id.btn_cancel);
            TextView messageText = confirmDialog.findViewById(R.id.tvDialog1);
            // Prepares the dialog window and returns a builder for the message text
            messageText.setText(DialogUtils.configureWindow(confirmDialog, -1, -2, false)
                    .append(getResources().getString(R.string.warning))
                    .append(" (Parameter not found)").toString());
            // Only the cancel button stays, relabelled as close, so the dialog offers a single
            // action.
            positiveButton.setVisibility(View.GONE);
            negativeButton.setText(getResources().getString(R.string.close));
            confirmDialog.show();
            negativeButton.setOnClickListener(new WholesaleClickListener(WholesaleTransectionActivity.this, 0));
        } else{
            // getString returns null for a missing key, and getBoolean returns false, so an intent
            // without statusOnline takes the offline branch.
            soldSidx = extras.getString("sidxSold");
            billingFlag = extras.getString("billingFlag");
            billingId = extras.getString("billingId");
            statusOnline = extras.getBoolean("statusOnline");

                if (statusOnline) {
                    offlineLayout.setVisibility(View.GONE);
                    onlineLayout.setVisibility(View.VISIBLE);
                    offlineList.setVisibility(View.GONE);
                    onlineList.setVisibility(View.VISIBLE);

                    ApiService mApiService = ServiceLocator.getClient().create(ApiService.class);
                    // The arguments are bound by position, so appKey, userSidx, soldSidx,
                    // billingId and userName must stay in the order of getTransactionList's
                    // parameters.
                    Call<SaleResponse> call = mApiService.getTransactionList(appKey, "", "", "", "", userSidx, "2", "0", "", "", soldSidx, "", "", billingId, "", userName);
                    ProgressDialog progressDialog = ProgressDialog.show(WholesaleTransectionActivity.this, "Load Data", "Loading...", true, false);
                    progressDialog.show();
                    call.enqueue(new WholesaleListCallback(WholesaleTransectionActivity.this, progressDialog));
                } else {
                    onlineLayout.setVisibility(View.GONE);
                    offlineLayout.setVisibility(View.VISIBLE);
                    offlineList.setVisibility(View.VISIBLE);
                    onlineList.setVisibility(View.GONE);

                    // The query keeps rows with sale_type '0' and delete_flag '0' for this
                    // billing, newest id first. String.valueOf turns a null billingId into the
                    // text "null", which is then compared with billing_id.
                    Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM transection WHERE " +
                            "sale_type = '" + "0" + "'" +
                            " AND " +
                            "billing_id = ?" +
                            " AND " +
                            "delete_flag = '0'" +
                            " ORDER BY id DESC", new String[]{String.valueOf(billingId)});

                    ArrayList<ServiceRecord> arrayList = new ArrayList<>();

                    while (cursor.moveToNext()) {
                        // Columns are looked up by name, so their order in the table does not
                        // matter, but every name read here must exist in it.
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String sidx = cursor.getString(cursor.getColumnIndex("sidx"));
                        String soldTo = cursor.getString(cursor.getColumnIndex("sold_to"));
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
                        // billing_id and close_bill are read as ints, while the other columns are
                        // kept as strings.
                        int billNo = cursor.getInt(cursor.getColumnIndex("billing_id"));
                        int closeBill = cursor.getInt(cursor.getColumnIndex("close_bill"));

                        arrayList.add(new ServiceRecord(id, sidx, soldTo, customerId, materialNo, engineNo, dateTime, location, createBy, latitude, longitude, saleType, uploadFlag, deleteFlag, billNo, closeBill));
                    }
                    cursor.close();

                    // An empty result clears the list by removing its adapter. Three matching
                    // rows, for example, show "3" and pass all three records to the adapter.
                    if (arrayList.size() == 0){
                        countView.setText("0");
                        offlineList.setAdapter(null);
                    }
                    else{
                        countView.setText(String.valueOf(arrayList.size()));
                        // The adapter also gets the billing extras and statusOnline.
                        WholesaleTransactionAdapter transectionsAdapter = new WholesaleTransactionAdapter(WholesaleTransectionActivity.this, arrayList, soldSidx, billingFlag, billingId, statusOnline);
                        offlineList.setAdapter(transectionsAdapter);
                    }

                    offlineList.setNestedScrollingEnabled(false);
                }
        }

        // The icon and text reflect the device's current connection, even when the offline list
        // was chosen by the extra.
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(WholesaleTransectionActivity.this.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobileState = DialogUtils.getNetworkState(conMan, ConnectivityManager.TYPE_MOBILE);
        if (mobileState == NetworkInfo.State.CONNECTED || DialogUtils.getNetworkState(conMan, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            statusWifi.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.c_wifi, null));
            statusInternet.setText(getResources().getString(R.string.status_connect));
        } else {
            statusWifi.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.d_wifi, null));
            statusInternet.setText(getResources().getString(R.string.status_no));
        }

        // Codes 1 and 2 tell the shared listener apart for the add-item and back buttons; code 0
        // is used by the missing-extras dialog.
        addItemButton.setOnClickListener(new WholesaleClickListener(WholesaleTransectionActivity.this, 1));

        backButton.setOnClickListener(new WholesaleClickListener(WholesaleTransectionActivity.this, 2));

    }
}
