/*
 * Manages wholesale sales to shops. onCreate wires the screen's controls to
 * WholesaleClickListener2 and shows network status. Three upload routines push locally stored
 * wholesale data to the server. submitPendingBillings opens a server billing for each closed,
 * un-uploaded billing that has no server id. syncBillings closes every uploaded billing that has
 * closed transactions. syncTransactions uploads each pending shop transaction. Each routine queues
 * its requests asynchronously with a callback that gets the batch size and the item's index. When
 * nothing is pending, each routine dismisses progressDialog and shows an upload-complete notice,
 * so progressDialog must be assigned before any of them runs.
 */
package com.renridor;

import app.util.DialogUtils;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api2.SaleRecord;
import app.api2.SyncRecord;
import app.handlers.DismissClickListener;
import app.handlers.TransectionUploadCallback;
import app.handlers.WholesaleClickListener2;
import app.handlers.WholesaleDismissListener2;
import app.handlers.WholesaleResponseCallback;
import app.handlers.WholesaleUpdateCallback;
import app.warranty.WarrantyDatabase;

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.network.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.core.content.res.ResourcesCompat;

public class WholesaleActivity extends AppCompatActivity
{
    public String userName;
    /**
     * userName and userSidx come from the "userInfo" preferences and default to empty strings.
     */
    public String userSidx;
    public ImageView searchResetIcon;
    public EditText keywordField;
    public EditText shopCodeField;
    public EditText shopNameField;
    public EditText shopNameEnField;
    public String appKey;
    public RecyclerView listView;
    public Button sellToShopButton;
    public WarrantyDatabase dbHelper;
    /**
     * Read from the "languageInfo" preferences, the same store as the language key, not from
     * "userInfo".
     */
    public String systemCidx;
    /**
     * Not assigned in onCreate. Each upload routine calls dismiss on it when there is nothing to
     * send, so it must be set before those routines are called.
     */
    public ProgressDialog progressDialog;
    /**
     * True when a mobile or Wi-Fi connection was reported as connected during onCreate. It is not
     * refreshed afterwards.
     */
    public boolean online;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences languagePrefs = this.getSharedPreferences("languageInfo", 0);
        final String language = languagePrefs.getString("keyLang", "");
        if ((!language.equals(""))) {
            LanguageHelper.applyLanguage(this, language);
        }
        this.setContentView(R.layout.activity_wholesale);
        this.appKey = this.getResources().getString(R.string.company_name);
        this.dbHelper = new WarrantyDatabase(this);
        final SharedPreferences userPreferences = getSharedPreferences("userInfo", 0);
        this.userName = userPreferences.getString("userName", "");
        this.userSidx = userPreferences.getString("userSidx", "");
        this.systemCidx = languagePrefs.getString("systemCidx", "");
        this.keywordField = findViewById(R.id.edittext_search);
        this.shopCodeField = findViewById(R.id.text_view_filter_from_date);
        this.shopNameField = findViewById(R.id.text_view_filter_to_date);
        this.shopNameEnField = findViewById(R.id.text_view_filter_to_date_1);
        // sellToShopButton is bound to the cancel_button view and gets no listener here.
        this.sellToShopButton = findViewById(R.id.cancel_button);
        final ImageView searchIcon = findViewById(R.id.history_record);
        final Button registerShopButton = findViewById(R.id.themeButton);
        final ImageView backIcon = findViewById(R.id.back_arrow);
        this.listView = findViewById(R.id.recyceledview_sale_information);
        final ConstraintLayout searchLayout = findViewById(R.id.date_scope);
        this.searchResetIcon = findViewById(R.id.img_search_reset);
        final ImageView networkIcon = findViewById(R.id.status_online);
        final TextView networkStatusView = findViewById(R.id.text_view_status);
        final ConstraintLayout onlineLayout = findViewById(R.id.online_layout);
        final Button exportButton = findViewById(R.id.buttonCSV);
        // Each WholesaleClickListener2 gets its own code: 0 for the register-shop button, 1 for the back
        // arrow, 2 for the search layout, 3 for the search icon and 4 for CSV export.
        registerShopButton.setOnClickListener(new WholesaleClickListener2(this, 0));
        backIcon.setOnClickListener(new WholesaleClickListener2(this, 1));
        searchLayout.setOnClickListener(new WholesaleClickListener2(this, 2));
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The layout is only shown while a network connection is available
        if ((DialogUtils.getNetworkState(connectivityManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED) || (DialogUtils.getNetworkState(connectivityManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED)) {
            final Resources onlineResources = this.getResources();
            networkIcon.setImageDrawable(ResourcesCompat.getDrawable(onlineResources, R.drawable.status_green, null));
            networkStatusView.setText(this.getResources().getString(R.string.text_online));
            // The stored flag lets later handlers on this activity know whether the online-only
            // layout was shown.
            this.online = true;
            onlineLayout.setVisibility(View.VISIBLE);
        } else {
            final Resources offlineResources = this.getResources();
            networkIcon.setImageDrawable(ResourcesCompat.getDrawable(offlineResources, R.drawable.status_red, null));
            networkStatusView.setText(this.getResources().getString(R.string.text_offline));
            this.online = false;
            onlineLayout.setVisibility(View.GONE);
        }

        // The search icon and export listeners are attached whatever the network state, after the
        // connectivity check.
        searchIcon.setOnClickListener(new WholesaleClickListener2(this, 3));
        exportButton.setOnClickListener(new WholesaleClickListener2(this, 4));
    }

    /**
     * Finds pending billings in two steps. One query collects one transaction per billing that
     * still needs a server billing. A second query per billing loads the billing row, and
     * openBilling is queued for each, with WholesaleUpdateCallback handling every response.
     */
    public final void submitPendingBillings() {
        final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // The shop join requires a server id (sidx_server not NULL), and b.billing_id_server must
        // equal '' exactly, so a NULL server id does not match. Only closed, un-uploaded,
        // undeleted sales of type 0 qualify. GROUP BY t.billing_id keeps one row per billing, so
        // one openBilling request is sent per billing, not per transaction.
        final String sales_sql = "SELECT t.id,t.sidx, s.sidx_server as sold_to_server, t.material_no, t.engine_no, t.date_time, t.address, t.latitude, t.longitude, b.id as billing_id, b.billing_id_server FROM transection t INNER JOIN shop s on t.sold_to = s.id AND s.sidx_server is not NULL INNER JOIN billing b on t.billing_id = b.id AND b.sale_type = 0 WHERE t.sale_type = 0 AND t.sidx = ? AND close_bill = 1 AND t.upload_flag = 0 AND t.delete_flag = 0 and b.billing_id_server = '' GROUP by t.billing_id ";
        final Cursor cursor = db.rawQuery(sales_sql, new String[]{String.valueOf(this.userSidx)});
        final List<SaleRecord> sales = new ArrayList<>();
        // The outer moveToNext reaches the first row and the do/while reads it and all the rest.
        // An empty cursor leaves the list empty.
        while (cursor.moveToNext()) {
            do {
                final int id = cursor.getInt(cursor.getColumnIndex("id"));
                final int sidx = cursor.getInt(cursor.getColumnIndex("sidx"));
                final String sold_to_server = cursor.getString(cursor.getColumnIndex("sold_to_server"));
                final String material_no = cursor.getString(cursor.getColumnIndex("material_no"));
                final String engine_no = cursor.getString(cursor.getColumnIndex("engine_no"));
                final String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                final String address = cursor.getString(cursor.getColumnIndex("address"));
                final String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                final String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                final String billing_id = cursor.getString(cursor.getColumnIndex("billing_id"));
                final String billing_id_server = cursor.getString(cursor.getColumnIndex("billing_id_server"));
                final SaleRecord saleDetail = new SaleRecord(id, sidx, sold_to_server, material_no, engine_no, date_time, address, latitude, longitude, billing_id, billing_id_server);
                sales.add(saleDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // With nothing pending, the progress dialog is dismissed and an upload-complete notice is
        // shown. Its cancel button closes it through DismissClickListener with code 29.
        if (sales.size() == 0) {
            this.progressDialog.dismiss();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.my_dialog_one_button_layout);
            final Button okButton = dialog.findViewById(R.id.ok_button);
            final Button cancelButton = dialog.findViewById(R.id.cancel_button);
            final TextView text = dialog.findViewById(R.id.dialog_header);
            final Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(this.getResources(), R.string.msg_upload_complete, text, okButton, 8);
            cancelButton.setText(this.getResources().getString(R.string.negative_button));
            dialog.show();
            cancelButton.setOnClickListener(new DismissClickListener(dialog, 29));
        } else {
            for (int i = 0; i < sales.size(); ++i) {
                final SaleRecord sale = sales.get(i);
                // size is the same for every iteration. Each callback receives it with its own
                // index i, so the responses can be matched to the batch.
                final int size = sales.size();
                final SQLiteDatabase billingDb = this.dbHelper.getWritableDatabase();
                final String billingId = sale.getBillingId();
                // The billing row is re-read by its local id. The LEFT JOIN replaces the local
                // shop id with the shop's sidx_server, which is returned as sold_to.
                final Cursor billingCursor = billingDb.rawQuery("SELECT b.id,b.sidx,b.create_date,b.sale_type,b.upload_flag,s.sidx_server as sold_to,b.billing_id_server,b.customer_id FROM billing b LEFT JOIN shop s ON s.id = b.sold_to WHERE b.id = ? ", new String[]{String.valueOf(billingId)});
                final List<SyncRecord> syncs = new ArrayList<>();
                while (billingCursor.moveToNext()) {
                    do {
                        final String billing_id = billingCursor.getString(billingCursor.getColumnIndex("id"));
                        final int sidx = billingCursor.getInt(billingCursor.getColumnIndex("sidx"));
                        final String create_date = billingCursor.getString(billingCursor.getColumnIndex("create_date"));
                        final int sale_type = billingCursor.getInt(billingCursor.getColumnIndex("sale_type"));
                        final int upload_flag = billingCursor.getInt(billingCursor.getColumnIndex("upload_flag"));
                        final int sold_to = billingCursor.getInt(billingCursor.getColumnIndex("sold_to"));
                        final String billing_id_server = billingCursor.getString(billingCursor.getColumnIndex("billing_id_server"));
                        final int customer_id = billingCursor.getInt(billingCursor.getColumnIndex("customer_id"));
                        final SyncRecord sync = new SyncRecord(billing_id, sidx, create_date, sale_type, upload_flag, sold_to, billing_id_server, customer_id);
                        syncs.add(sync);
                    } while (billingCursor.moveToNext());
                }
                billingCursor.close();
                // If the billing row cannot be found, no request is sent for that index and the
                // loop moves on.
                if (syncs.size() == 0) {
                    continue;
                }
                // Only the first returned row is used, even if the cursor holds more than one.
                final SyncRecord bill = syncs.get(0);
                final ApiService api = ServiceLocator.getClient().create(ApiService.class);
                final String appKey = this.appKey;
                final String billSidx = String.valueOf(bill.getSidx());
                // Both query filters require sale_type 0, so saleType is sent as "0" for every
                // billing reaching this point.
                final String saleType = String.valueOf(bill.getSaleType());
                final String userName = this.userName;
                final String soldTo = String.valueOf(bill.getSoldTo());
                // The customer id is always sent empty for wholesale billings.
                final String customerId = "";
                // WholesaleUpdateCallback receives the whole SyncRecord, so the response handler
                // still has the local billing id and other fields.
                api.openBilling(appKey, billSidx, saleType, userName, soldTo, customerId).enqueue(new WholesaleUpdateCallback(this, bill, size, i));
            }
        }
    }

    // Sends every uploaded billing with closed transactions to the server; shows a notice when there is none
    public static void syncBillings(final WholesaleActivity activity) {
        final SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
        // Only billings already marked uploaded, of sale type 0 and belonging to this user
        // qualify. The inner join keeps only billings with at least one closed transaction. GROUP
        // BY billing.id collapses several such transactions into one row per billing. Here sold_to
        // is the local shop id, not the server id.
        final String billing_sql = "SELECT billing.id, billing.sidx, billing.create_date, billing.sale_type, billing.upload_flag, billing.sold_to, billing.billing_id_server, billing.customer_id FROM billing INNER JOIN transection t on t.billing_id = billing.id AND t.close_bill = '1' WHERE billing.upload_flag = '1' AND billing.sale_type = '0' AND billing.sidx = ? GROUP by billing.id ";
        final Cursor cursor = db.rawQuery(billing_sql, new String[]{String.valueOf(activity.userSidx)});
        final List<SyncRecord> bills = new ArrayList<>();
        while (cursor.moveToNext()) {
            do {
                final String billing_id = cursor.getString(cursor.getColumnIndex("id"));
                final int sidx = cursor.getInt(cursor.getColumnIndex("sidx"));
                final String create_date = cursor.getString(cursor.getColumnIndex("create_date"));
                final int sale_type = cursor.getInt(cursor.getColumnIndex("sale_type"));
                final int upload_flag = cursor.getInt(cursor.getColumnIndex("upload_flag"));
                final int sold_to = cursor.getInt(cursor.getColumnIndex("sold_to"));
                final String billing_id_server = cursor.getString(cursor.getColumnIndex("billing_id_server"));
                final int customer_id = cursor.getInt(cursor.getColumnIndex("customer_id"));
                final SyncRecord bill = new SyncRecord(billing_id, sidx, create_date, sale_type, upload_flag, sold_to, billing_id_server, customer_id);
                bills.add(bill);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (bills.size() != 0) {
            for (int i = 0; i < bills.size(); ++i) {
                final SyncRecord bill = bills.get(i);
                final int size = bills.size();
                final ApiService api = ServiceLocator.getClient().create(ApiService.class);
                // Only the server-side billing id and the user's sidx are sent. The local billing
                // id stays behind, and the callback gets just the batch size and index.
                api.closeBill(activity.appKey, bill.getBillingIdServer(), activity.userSidx).enqueue(new WholesaleResponseCallback(activity, size, i));
            }
        } else {
            activity.progressDialog.dismiss();
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.my_dialog_one_button_layout);
            final Button okButton = dialog.findViewById(R.id.ok_button);
            final Button cancelButton = dialog.findViewById(R.id.cancel_button);
            final TextView dialogHeader = dialog.findViewById(R.id.dialog_header);
            final Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(activity.getResources(), R.string.msg_upload_complete, dialogHeader, okButton, 8);
            cancelButton.setText(activity.getResources().getString(R.string.negative_button));
            dialog.show();
            // The notice is closed through WholesaleDismissListener2 with code 3. syncTransactions
            // uses code 2 for the same notice.
            cancelButton.setOnClickListener(new WholesaleDismissListener2(dialog, 3));
        }
    }

    /**
     * Lists pending shop transactions with an empty id argument. Each one is then re-queried by
     * its own id, and one wholeSale request is queued per transaction, handled by
     * TransectionUploadCallback.
     */
    public static void syncTransactions(final WholesaleActivity activity) {
        // The same query helper is used twice. An empty second argument returns the full list
        // here, while a transaction id selects a single sale in the loop below.
        final Cursor cursor = activity.dbHelper.queryShopTransections(activity.userSidx, "");
        final List<SaleRecord> sales = new ArrayList<>();
        while (cursor.moveToNext()) {
            do {
                final int id = cursor.getInt(cursor.getColumnIndex("id"));
                final int sidx = cursor.getInt(cursor.getColumnIndex("sidx"));
                final String sold_to_server = cursor.getString(cursor.getColumnIndex("sold_to_server"));
                final String material_no = cursor.getString(cursor.getColumnIndex("material_no"));
                final String engine_no = cursor.getString(cursor.getColumnIndex("engine_no"));
                final String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                final String address = cursor.getString(cursor.getColumnIndex("address"));
                final String latitude = cursor.getString(cursor.getColumnIndex("latitude"));
                final String longitude = cursor.getString(cursor.getColumnIndex("longitude"));
                final String billing_id = cursor.getString(cursor.getColumnIndex("billing_id"));
                final String billing_id_server = cursor.getString(cursor.getColumnIndex("billing_id_server"));
                final SaleRecord saleDetail = new SaleRecord(id, sidx, sold_to_server, material_no, engine_no, date_time, address, latitude, longitude, billing_id, billing_id_server);
                sales.add(saleDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // An empty list dismisses the progress dialog and shows the upload-complete notice instead
        // of sending anything.
        if (sales.size() == 0) {
            activity.progressDialog.dismiss();
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.my_dialog_one_button_layout);
            final Button okButton = dialog.findViewById(R.id.ok_button);
            final Button cancelButton = dialog.findViewById(R.id.cancel_button);
            final TextView dialogHeader = dialog.findViewById(R.id.dialog_header);
            final Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(activity.getResources(), R.string.msg_upload_complete, dialogHeader, okButton, 8);
            cancelButton.setText(activity.getResources().getString(R.string.negative_button));
            dialog.show();
            cancelButton.setOnClickListener(new WholesaleDismissListener2(dialog, 2));
        } else {
            for (int i = 0; i < sales.size(); ++i) {
                final SaleRecord sale = sales.get(i);
                final int size = sales.size();
                // The transaction is re-read by its local id, so the upload sends the row's
                // current values rather than those captured in the first pass.
                final Cursor transactionCursor = activity.dbHelper.queryShopTransections(activity.userSidx, String.valueOf(sale.getId()));
                final String appKey = activity.appKey;
                final String userSidx = activity.userSidx;
                // The request fields start as null. If the per-sale query returns no row, they are
                // sent as null.
                String soldToServer = null;
                String engine_no = null;
                String material_no = null;
                String date_time = null;
                String latitude = null;
                String longitude = null;
                String address = null;
                String billingIdServer = null;
                // Unlike the loops above, this plain while overwrites the fields on each row, so
                // the last row returned supplies the values.
                while (transactionCursor.moveToNext()) {
                    soldToServer = transactionCursor.getString(transactionCursor.getColumnIndex("sold_to_server"));
                    engine_no = transactionCursor.getString(transactionCursor.getColumnIndex("engine_no"));
                    material_no = transactionCursor.getString(transactionCursor.getColumnIndex("material_no"));
                    date_time = transactionCursor.getString(transactionCursor.getColumnIndex("date_time"));
                    latitude = transactionCursor.getString(transactionCursor.getColumnIndex("latitude"));
                    longitude = transactionCursor.getString(transactionCursor.getColumnIndex("longitude"));
                    address = transactionCursor.getString(transactionCursor.getColumnIndex("address"));
                    billingIdServer = transactionCursor.getString(transactionCursor.getColumnIndex("billing_id_server"));
                }
                transactionCursor.close();
                // A new ApiService proxy is created for each sale. Requests are only queued, so
                // all of them may be in flight at once, and their responses can arrive in any
                // order.
                final ApiService api = ServiceLocator.getClient().create(ApiService.class);
                final String userName = activity.userName;
                // The sale itself goes to the callback together
                // with size and i.
                api.wholeSale(appKey, userSidx, soldToServer, material_no, engine_no, date_time, address, userName, latitude, longitude, billingIdServer).enqueue(new TransectionUploadCallback(activity, size, i, sale));
            }
        }
    }
}
