/*
 * Shows a list of sales transactions for a date range, product type and status taken from the
 * launching intent's extras. If the extras flag the device as online, the list is requested from
 * the server through ApiService and handed to TransectionCallback with a progress dialog.
 * Otherwise it is read from the local SQLite tables (transactions joined to customer, shop and
 * billing) and bound to a TransactionListAdapter. After either path, the header labels and an
 * online/offline indicator are set from resources. If the extras bundle is missing, a one-button
 * notice is shown instead of loading data.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api2.SaleDetail;
import app.handlers.ResultsBackClickListener;
import app.handlers.TransectionCallback;
import app.transaction.TransactionListAdapter;
import app.warranty.WarrantyDatabase;

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.network.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

public class TransectionResultsActivity extends AppCompatActivity {
    /**
     * The four filter fields are filled from intent extras in onCreate and stay null when the
     * activity is started without extras.
     */
    public String productType;
    public String transactionType;
    public String startDate;
    public String endDate;
    /**
     * Opened in onCreate and used only by the offline branch to read local transaction rows.
     */
    public WarrantyDatabase dbHelper;
    public RecyclerView resultsView;
    /**
     * userName, userFlag and userSidx come from the "userInfo" preferences and default to empty
     * strings when not stored.
     */
    public String userName;
    public String appKey;
    public String userFlag;
    public String userSidx;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so any locale change is in place when the layout
        // inflates. An empty stored "keyLang" skips it and keeps the current locale.
        final SharedPreferences languagePrefs = getSharedPreferences("languageInfo", 0);
        final String language = languagePrefs.getString("keyLang", "");
        if ((!language.equals(""))) {
            LanguageHelper.applyLanguage(this, language);
        }
        this.setContentView(R.layout.activity_transection_results);
        this.dbHelper = new WarrantyDatabase(this);
        // appKey is the company_name string resource and is sent as the first parameter of the
        // server request.
        this.appKey = this.getResources().getString(R.string.company_name);
        final SharedPreferences userPreferences = getSharedPreferences("userInfo", 0);
        this.userName = userPreferences.getString("userName", "");
        this.userFlag = userPreferences.getString("userFlag", "");
        this.userSidx = userPreferences.getString("userSidx", "");
        this.resultsView = findViewById(R.id.recyceledview_transection_result);
        final TextView productTypeView = findViewById(R.id.text_view_product_scope);
        final TextView dateRangeView = findViewById(R.id.textView_date);
        final TextView transactionTypeView = findViewById(R.id.textView_name);
        final ImageView backButton = findViewById(R.id.back_arrow);
        final ImageView networkIcon = findViewById(R.id.status_online);
        final TextView networkStatusView = findViewById(R.id.text_view_status);
        final Bundle args = this.getIntent().getExtras();
        // Without extras, all four filter fields stay null. The header code further down then
        // falls through to its default labels, because the switches map null to "".
        if ((args == null)) {
            final Dialog noticeDialog = new Dialog(this);
            noticeDialog.requestWindowFeature(1);
            noticeDialog.setContentView(R.layout.my_dialog_one_button_layout);
            final Button okButton = noticeDialog.findViewById(R.id.ok_button);
            final Button cancelButton = noticeDialog.findViewById(R.id.cancel_button);
            final TextView noticeHeader = noticeDialog.findViewById(R.id.dialog_header);
            // configureWindow returns a StringBuilder, and the alert header text is appended to it
            // before being shown.
            final StringBuilder builder = DialogUtils.configureWindow(noticeDialog, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, false);
            builder.append(this.getResources().getString(R.string.header_alert));
            builder.append(" (Parameter not found)");
            noticeHeader.setText(builder.toString());
            // Only the cancel button is visible in this notice. Its listener uses code 0, which is
            // distinct from the code 1 given to the back arrow below.
            okButton.setVisibility(View.GONE);
            cancelButton.setText(this.getResources().getString(R.string.negative_button));
            noticeDialog.show();
            cancelButton.setOnClickListener(new ResultsBackClickListener(this, 0));
        } else {
            this.productType = args.getString("productType");
            this.transactionType = args.getString("transactionType");
            this.startDate = args.getString("startDate");
            this.endDate = args.getString("endDate");
            // Bundle.getBoolean returns false for a missing key, so an intent without
            // "statusOnline" takes the local-database branch.
            final boolean statusOnline = args.getBoolean("statusOnline");
            if ((statusOnline)) {
                // The dialog is indeterminate and cannot be cancelled by the user. After creation
                // it is referenced only by TransectionCallback, which receives it with the
                // request.
                final ProgressDialog progress = ProgressDialog.show(this, "Load Data", "Loading...", true, false);
                progress.show();
                final ApiService api = ServiceLocator.getClient().create(ApiService.class);
                final String appKey = this.appKey;
                final String startDate = this.startDate;
                final String endDate = this.endDate;
                final String sidx = this.userSidx;
                final String status = this.transactionType;
                // The billing id filter is always sent empty from this screen.
                final String billingId = "";
                // A userFlag of "1" sends an empty userNameFilter; any other flag sends userName.
                final String userNameFilter = this.userFlag.equals("1") ? "" : this.userName;
                final String productType = this.productType;
                // The request is queued asynchronously, so onCreate goes on to fill the header
                // labels while it runs. Results reach the screen only through TransectionCallback.
                api.getTransactionList4Mobile(appKey, startDate, endDate, sidx, status, billingId, userNameFilter, productType).enqueue(new TransectionCallback(this, progress));
            } else {
                final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                // The customer and shop joins are LEFT, so a transaction with no matching customer
                // or shop still appears with null names. The BETWEEN test on billing.create_date
                // drops rows with no billing, because a NULL date never matches. customer_name is
                // NULL when either name part is NULL, since SQLite's || yields NULL on NULL input.
                final String sales_sql = new StringBuilder().append("SELECT t.id,t.sidx,t.sold_to,t.customer_id,t.material_no,t.engine_no,t.date_time,t.latitude,t.longitude,t.sale_type,t.upload_flag,t.delete_flag,t.billing_id,t.close_bill, customer.first_name|| ' '||customer.last_name as customer_name  ,shop.shop_name, billing.create_date, customer.tel_no as tel_cus, shop.tel_no as tel_shop FROM transection t LEFT JOIN customer  on t.customer_id = customer.id LEFT JOIN shop  on t.sold_to = shop.id  LEFT JOIN billing on t.billing_id = billing.id WHERE t.sidx = ").append(this.userSidx).append(" AND billing.create_date BETWEEN ? AND ? ").toString();
                var status_sql = "";
                // "Sold" selects closed, undeleted rows and "Pending" selects open, undeleted
                // rows. Any other value, including "Cancelled", selects deleted rows regardless of
                // close_bill.
                if (transactionType.equals("Sold")) {
                    status_sql = "AND t.close_bill = 1 AND t.delete_flag = 0 ";
                }else if (transactionType.equals("Pending")) {
                    status_sql = "AND t.close_bill = 0 AND t.delete_flag = 0 ";
                }else {
                    status_sql = "AND t.delete_flag = 1 ";
                }
                var sql = sales_sql + status_sql + "ORDER by t.id DESC ";
                // The date range is bound as query arguments
                final Cursor cursor = db.rawQuery(sql, new String[]{this.startDate + " 00:00:00.000", this.endDate + " 23:59:59.997"});
                final ArrayList<SaleDetail> sales = new ArrayList<>();
                // The outer moveToNext positions on the first row and the do/while reads it and
                // every later row. The outer test then fails and the loop ends. An empty cursor
                // skips the body entirely.
                while (cursor.moveToNext()) {
                    do {
                        final int id = cursor.getInt(cursor.getColumnIndex("id"));
                        final int sidx = cursor.getInt(cursor.getColumnIndex("sidx"));
                        final int sold_to = cursor.getInt(cursor.getColumnIndex("sold_to"));
                        final int customer_id = cursor.getInt(cursor.getColumnIndex("customer_id"));
                        final String material_no = cursor.getString(cursor.getColumnIndex("material_no"));
                        final String engine_no = cursor.getString(cursor.getColumnIndex("engine_no"));
                        final String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                        final double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                        final double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                        final int sale_type = cursor.getInt(cursor.getColumnIndex("sale_type"));
                        final int upload_flag = cursor.getInt(cursor.getColumnIndex("upload_flag"));
                        final int delete_flag = cursor.getInt(cursor.getColumnIndex("delete_flag"));
                        final String billing_id = cursor.getString(cursor.getColumnIndex("billing_id"));
                        final int close_bill = cursor.getInt(cursor.getColumnIndex("close_bill"));
                        // customer_name, tel_cus and tel_shop are aliases defined in the SELECT,
                        // not table columns.
                        final String customer_name = cursor.getString(cursor.getColumnIndex("customer_name"));
                        final String shop_name = cursor.getString(cursor.getColumnIndex("shop_name"));
                        final String create_date = cursor.getString(cursor.getColumnIndex("create_date"));
                        final String tel_cus = cursor.getString(cursor.getColumnIndex("tel_cus"));
                        final String tel_shop = cursor.getString(cursor.getColumnIndex("tel_shop"));
                        final SaleDetail saleDetail = new SaleDetail(id, sidx, sold_to, customer_id, material_no, engine_no, date_time, latitude, longitude, sale_type, upload_flag, delete_flag, billing_id, close_bill, customer_name, shop_name, create_date, tel_cus, tel_shop);
                        sales.add(saleDetail);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                if (sales.size() == 0) {
                    // A null adapter clears the list, so an empty result shows no rows rather than
                    // stale ones.
                    this.resultsView.setAdapter(null);
                } else {
                    final TransactionListAdapter adapter = new TransactionListAdapter(this, sales, this.startDate, this.endDate, this.transactionType);
                    this.resultsView.setAdapter(adapter);
                    this.resultsView.setNestedScrollingEnabled(false);
                }
            }
        }
        // The label reads "<From> start <To> end" with fixed spacing. Without extras, both dates
        // print as "null".
        dateRangeView.setText(this.getResources().getText(R.string.text_From) + "  " + this.startDate + "    " + this.getResources().getString(R.string.text_To) + "  " + this.endDate);
        Resources resources;
        // The product codes "DE", "PEM" and "PT" map to their own labels. Any other value, or
        // null, shows the generic detail text.
        switch (this.productType == null ? "" : this.productType) {
            case "DE":
                resources = this.getResources();
                productTypeView.setText(resources.getString(R.string.title_deleted_items));
                break;
            case "PEM":
                resources = this.getResources();
                productTypeView.setText(resources.getString(R.string.text_PEM));
                break;
            case "PT":
                resources = this.getResources();
                productTypeView.setText(resources.getString(R.string.text_PT));
                break;
            default:
                resources = this.getResources();
                productTypeView.setText(resources.getString(R.string.text_detail));
        }

        Resources typeResources;
        // An unrecognised or null status leaves the label with whatever text the layout gives it.
        switch (this.transactionType == null ? "" : this.transactionType) {
            case "Cancelled":
                typeResources = this.getResources();
                transactionTypeView.setText(typeResources.getString(R.string.text_Cancelled));
                break;
            case "Pending":
                typeResources = this.getResources();
                transactionTypeView.setText(typeResources.getString(R.string.text_Pending));
                break;
            case "Sold":
                typeResources = this.getResources();
                transactionTypeView.setText(typeResources.getString(R.string.text_Sold));
                break;
            default:
                break;
        }

        backButton.setOnClickListener(new ResultsBackClickListener(this, 1));
        // The indicator reflects connectivity checked at this moment, which can differ from the
        // "statusOnline" extra that chose the data source above.
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((DialogUtils.getNetworkState(connectivityManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED) || (DialogUtils.getNetworkState(connectivityManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED)) {
            final Resources onlineResources = this.getResources();
            networkIcon.setImageDrawable(ResourcesCompat.getDrawable(onlineResources, R.drawable.status_green, null));
            networkStatusView.setText(this.getResources().getString(R.string.text_online));
        } else {
            final Resources offlineResources = this.getResources();
            networkIcon.setImageDrawable(ResourcesCompat.getDrawable(offlineResources, R.drawable.status_red, null));
            networkStatusView.setText(this.getResources().getString(R.string.text_offline));
        }

    }
}
