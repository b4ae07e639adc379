/*
 * Dispatches clicks from several screens through one listener that picks its behaviour from an
 * integer action code and casts its three untyped slots to whatever that code expects. Codes 0 and
 * 1 serve LoginActivity: after a connectivity check they send a login or forgot-password request
 * through Retrofit and hand a progress dialog to the callback object. Codes 2 and 3 copy code and
 * serial fields into a scan activity, then upload the scan or, for retail while offline, store it
 * locally. Codes 4, 6 and 8 delete a local record and restart the list screen, while 5, 7 and the
 * default send a cancel request to the server. Each list action first dismisses the confirmation
 * dialog passed in input.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiService;
import app.api2.BillResponse;
import app.api2.MessageResponse2;
import app.api2.SaleDetail;
import app.api2.SaleResponse;
import app.api2.ServiceRecord;
import app.api2.UserMessageResponse;
import app.network.ServiceLocator;
import retrofit2.Call;
import app.transaction.CustomerAdapter;
import app.transaction.RetailTransactionAdapter;
import app.transaction.ServiceCallback;
import app.transaction.TransactionCallback;
import app.transaction.TransactionCallback2;
import app.transaction.TransactionListAdapter;
import app.transaction.TransactionRecordAdapter;
import app.transaction.TransectionAdapter;
import app.transaction.WholesaleTransactionAdapter;
import app.util.DialogUtils;

import com.renridor.LoginActivity;
import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;
import com.renridor.RetailsaleScanActivity;
import com.renridor.TransectionResultsActivity;
import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleTransectionActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * The action code and the argument types must match. A mismatch is not caught when the listener is
 * built and only fails with ClassCastException when the view is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 and 1 are login-screen actions, 2 and 3 are scan entries, 4, 6 and 8 are local deletes,
     * and 5 and 7 are server cancels. Any other value falls to the default branch, which expects a
     * TransactionRecordAdapter.
     */
    public final int action;
    /**
     * Holds an EditText, a Dialog or a list record object, depending on action.
     */
    public final Object extra;
    /**
     * Typed as KeyEvent.Callback so it can hold either an EditText or a Dialog, since both View
     * and Dialog implement that interface.
     */
    public final KeyEvent.Callback input;
    /**
     * The activity or adapter whose fields are read, and for scans written, by onClick.
     */
    public final Object target;

    /**
     * The argument order is target, input, extra, action, which differs from the order of the
     * field declarations.
     */
    public ActionClickListener(Object target, KeyEvent.Callback input, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object extra = this.extra;
        KeyEvent.Callback input = this.input;
        Object target = this.target;
        switch (action) {
            case 0: {
                LoginActivity loginActivity = (LoginActivity) target;
                EditText usernameText = (EditText) input;
                EditText passwordText = (EditText) extra;
                // The offline alert appears only when both network checks report something other
                // than CONNECTED. Being connected on either one lets the request go out.
                ConnectivityManager connectivityManager = (ConnectivityManager) loginActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (DialogUtils.getNetworkState(connectivityManager, 0) != NetworkInfo.State.CONNECTED && DialogUtils.getNetworkState(connectivityManager, 1) != NetworkInfo.State.CONNECTED) {
                    // The alert is built by hand: FEATURE_NO_TITLE (1) removes the title bar,
                    // setLayout(-1, -2) gives full width and wrapped height, and touching outside
                    // does not close it.
                    Dialog alertDialog = new Dialog(loginActivity);
                    alertDialog.requestWindowFeature(1);
                    alertDialog.setContentView(R.layout.dialog_alert2);
                    Button okButton = alertDialog.findViewById(R.id.btn_ok);
                    Button cancelButton = alertDialog.findViewById(R.id.btn_cancel);
                    TextView messageView = alertDialog.findViewById(R.id.tvDialog1);
                    Window window = alertDialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setLayout(-1, -2);
                    alertDialog.setCanceledOnTouchOutside(false);
                    // DialogUtils.showMessage fills the message and handles the OK button. Only
                    // the cancel button gets a listener in this method.
                    DialogUtils.showMessage(loginActivity.getResources(), R.string.wholesale_online, messageView, okButton, 8);
                    cancelButton.setText(loginActivity.getResources().getString(R.string.cancel_data));
                    alertDialog.show();
                    cancelButton.setOnClickListener(new DismissClickListener2(alertDialog, 1));
                } else {
                    // The credentials are read at click time, not when the listener was built, so
                    // they reflect whatever the user typed last.
                    String username = usernameText.getText().toString();
                    String password = passwordText.getText().toString();
                    // The call is only built here. It is sent by enqueue after the progress dialog
                    // is up, so the dialog is already showing when the response arrives.
                    Call<UserMessageResponse> mobileLogin = ServiceLocator.getClient().create(ApiService.class).mobileLogin(loginActivity.appKey, username, password, loginActivity.systemCidx);
                    ProgressDialog progressDialog = ProgressDialog.show(loginActivity, "System Login", "Loading...", true, false);
                    progressDialog.show();
                    // enqueue is asynchronous, so onClick returns at once. MobileLoginCallback
                    // receives the progress dialog and the entered username and password.
                    mobileLogin.enqueue(new MobileLoginCallback(loginActivity, progressDialog, username, password));
                }
                return;
            }
            // This is the forgot-password input. The input dialog is dismissed before any check,
            // so an empty entry or a missing connection shows an alert in its place rather than
            // leaving the input open.
            case 1: {
                LoginActivity loginActivity = (LoginActivity) target;
                EditText userInputText = (EditText) input;
                Dialog inputDialog = (Dialog) extra;
                String userInput = userInputText.getText().toString();
                inputDialog.dismiss();
                // Only a truly empty string is rejected. Input made only of spaces passes this
                // check and is sent.
                if (userInput.isEmpty()) {
                    Dialog alertDialog = new Dialog(loginActivity);
                    alertDialog.requestWindowFeature(1);
                    alertDialog.setContentView(R.layout.dialog_alert2);
                    TextView messageView = alertDialog.findViewById(R.id.tvDialog1);
                    Button cancelButton = alertDialog.findViewById(R.id.btn_cancel);
                    Button okButton = alertDialog.findViewById(R.id.btn_ok);
                    Window window = alertDialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setLayout(-1, -2);
                    alertDialog.setCanceledOnTouchOutside(false);
                    DialogUtils.showMessage(loginActivity.getResources(), R.string.bill_no_error, messageView, okButton, 8);
                    alertDialog.show();
                    cancelButton.setOnClickListener(new DismissClickListener2(alertDialog, 4));
                } else {
                    ConnectivityManager connectivityManager = (ConnectivityManager) loginActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (DialogUtils.getNetworkState(connectivityManager, 0) != NetworkInfo.State.CONNECTED && DialogUtils.getNetworkState(connectivityManager, 1) != NetworkInfo.State.CONNECTED) {
                        Dialog alertDialog = new Dialog(loginActivity);
                        alertDialog.requestWindowFeature(1);
                        alertDialog.setContentView(R.layout.dialog_alert2);
                        Button okButton = alertDialog.findViewById(R.id.btn_ok);
                        Button cancelButton = alertDialog.findViewById(R.id.btn_cancel);
                        TextView messageView = alertDialog.findViewById(R.id.tvDialog1);
                        Window window = alertDialog.getWindow();
                        Objects.requireNonNull(window);
                        window.setLayout(-1, -2);
                        alertDialog.setCanceledOnTouchOutside(false);
                        DialogUtils.showMessage(loginActivity.getResources(), R.string.wholesale_online, messageView, okButton, 8);
                        alertDialog.show();
                        cancelButton.setOnClickListener(new DismissClickListener2(alertDialog, 3));
                    } else {
                        // The entered text goes to forgotPass together with the activity's appKey
                        // and systemCidx, and LoginResponseCallback handles the reply.
                        Call<MessageResponse2> forgotPass = ServiceLocator.getClient().create(ApiService.class).forgotPass(loginActivity.appKey, userInput, loginActivity.systemCidx);
                        ProgressDialog progressDialog = ProgressDialog.show(loginActivity, "System Login", "Loading...", true, false);
                        progressDialog.show();
                        forgotPass.enqueue(new LoginResponseCallback(loginActivity, progressDialog));
                    }
                }
                return;
            }
            case 2: {
                RetailsaleScanActivity retailsaleScanActivity = (RetailsaleScanActivity) target;
                EditText codeText = (EditText) input;
                EditText serialText = (EditText) extra;
                // A rejected entry still overwrites the activity's earlier scanCode and
                // scanSerial, because both are assigned before they are checked.
                retailsaleScanActivity.scanCode = codeText.getText().toString();
                retailsaleScanActivity.scanSerial = serialText.getText().toString();
                // Both fields are required, and either one being empty shows the bill_no_error
                // alert.
                if (retailsaleScanActivity.scanCode.equals("") || retailsaleScanActivity.scanSerial.equals("")) {
                    Dialog alertDialog = new Dialog(retailsaleScanActivity);
                    alertDialog.requestWindowFeature(1);
                    alertDialog.setContentView(R.layout.dialog_alert2);
                    Button okButton = alertDialog.findViewById(R.id.btn_ok);
                    Button cancelButton = alertDialog.findViewById(R.id.btn_cancel);
                    TextView messageView = alertDialog.findViewById(R.id.tvDialog1);
                    Window window = alertDialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setLayout(-1, -2);
                    alertDialog.setCanceledOnTouchOutside(false);
                    DialogUtils.showMessage(retailsaleScanActivity.getResources(), R.string.bill_no_error, messageView, okButton, 8);
                    alertDialog.show();
                    cancelButton.setOnClickListener(new RetailDismissListener(alertDialog, 18));
                } else {
                    // The timestamp is taken before the online/offline split, so both paths see
                    // the same value. The 24-hour HH and Locale.ENGLISH keep the format the same
                    // on every device locale.
                    retailsaleScanActivity.transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
                    // Online scans are uploaded. Offline scans go to the local database, and the
                    // screen moves on only when insertTransection returns true. On false the scan screen
                    // stays open and shows nothing.
                    if (retailsaleScanActivity.statusOnline) {
                        retailsaleScanActivity.uploadScan();
                    } else if (retailsaleScanActivity.dbHelper.insertTransection(retailsaleScanActivity.userSidx, "", retailsaleScanActivity.customerId, retailsaleScanActivity.scanCode, retailsaleScanActivity.scanSerial, retailsaleScanActivity.transactionDate, retailsaleScanActivity.address, retailsaleScanActivity.userName, retailsaleScanActivity.latitude, retailsaleScanActivity.longitude, "1", retailsaleScanActivity.billingId)) {
                        // The transaction screen is reopened with the same billingId, customerId
                        // and statusOnline, and finish() removes the scan screen so Back does not
                        // return to it.
                        Intent intent = new Intent(retailsaleScanActivity, RetailesaleTransectionActivity.class);
                        intent.putExtra("billingId", retailsaleScanActivity.billingId);
                        intent.putExtra("customerId", retailsaleScanActivity.customerId);
                        intent.putExtra("statusOnline", retailsaleScanActivity.statusOnline);
                        retailsaleScanActivity.startActivity(intent);
                        retailsaleScanActivity.finish();
                    }
                }
                return;
            }
            case 3: {
                WholesaleScanActivity wholesaleScanActivity = (WholesaleScanActivity) target;
                EditText codeText = (EditText) input;
                EditText serialText = (EditText) extra;
                // As with retail, the entered values are stored on the activity before the check.
                wholesaleScanActivity.scanCode = codeText.getText().toString();
                wholesaleScanActivity.scanSerial = serialText.getText().toString();
                // Both values are required, and either one empty shows the alert.
                if (wholesaleScanActivity.scanCode.equals("") || wholesaleScanActivity.scanSerial.equals("")) {
                    Dialog alertDialog = new Dialog(wholesaleScanActivity);
                    alertDialog.requestWindowFeature(1);
                    alertDialog.setContentView(R.layout.dialog_alert2);
                    Button okButton = alertDialog.findViewById(R.id.btn_ok);
                    Button cancelButton = alertDialog.findViewById(R.id.btn_cancel);
                    TextView messageView = alertDialog.findViewById(R.id.tvDialog1);
                    Window window = alertDialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setLayout(-1, -2);
                    alertDialog.setCanceledOnTouchOutside(false);
                    DialogUtils.showMessage(wholesaleScanActivity.getResources(), R.string.bill_no_error, messageView, okButton, 8);
                    alertDialog.show();
                    cancelButton.setOnClickListener(new WholesaleDismissListener2(alertDialog, 27));
                } else {
                    // Same timestamp pattern as the retail scan. uploadScan runs here with no
                    // online check.
                    wholesaleScanActivity.scanTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
                    wholesaleScanActivity.uploadScan();
                }
                return;
            }
            // Deletes one locally saved sale by its id, turned into text with String.valueOf. It
            // then restarts TransectionResultsActivity with the adapter's transaction type and
            // date range so the list reloads without the row, and productType is sent empty.
            case 4: {
                TransactionListAdapter transactionListAdapter = (TransactionListAdapter) target;
                Dialog confirmDialog = (Dialog) input;
                SaleDetail saleDetail = (SaleDetail) extra;
                // In every list action, the confirmation dialog closes first, before the delete or
                // request runs.
                confirmDialog.dismiss();
                transactionListAdapter.dbHelper.deleteTransaction(String.valueOf(saleDetail.getId()));
                Intent intent = new Intent(transactionListAdapter.activity, TransectionResultsActivity.class);
                intent.putExtra("productType", "");
                intent.putExtra("transactionType", transactionListAdapter.transactionType);
                intent.putExtra("startDate", transactionListAdapter.startDate);
                intent.putExtra("endDate", transactionListAdapter.endDate);
                transactionListAdapter.activity.startActivity(intent);
                transactionListAdapter.activity.finish();
                return;
            }
            // Cancels a bill on the server by its idx, under the adapter's userName.
            // TransactionCallback2 receives the progress dialog and handles the reply.
            case 5: {
                TransectionAdapter transectionAdapter = (TransectionAdapter) target;
                Dialog confirmDialog = (Dialog) input;
                BillResponse.BillItem billItem = (BillResponse.BillItem) extra;
                confirmDialog.dismiss();
                String idx = billItem.getIdx();
                Call<MessageResponse2> cancelTransection = ServiceLocator.getClient().create(ApiService.class).cancelTransection(transectionAdapter.appKey, idx, transectionAdapter.userName);
                ProgressDialog progressDialog = ProgressDialog.show(transectionAdapter.activity, "Load Data", "Loading...", true, false);
                progressDialog.show();
                cancelTransection.enqueue(new TransactionCallback2(transectionAdapter, progressDialog));
                return;
            }
            // Deletes a retail record from the local database and reopens the retail transaction
            // screen for the same customer and bill.
            case 6: {
                RetailTransactionAdapter retailTransactionAdapter = (RetailTransactionAdapter) target;
                Dialog confirmDialog = (Dialog) input;
                ServiceRecord serviceRecord = (ServiceRecord) extra;
                confirmDialog.dismiss();
                retailTransactionAdapter.dbHelper.deleteTransaction(serviceRecord.getId());
                Intent intent = new Intent(retailTransactionAdapter.activity, RetailesaleTransectionActivity.class);
                intent.putExtra("customerId", retailTransactionAdapter.customerId);
                intent.putExtra("billingId", retailTransactionAdapter.billingId);
                // statusOnline is fixed to false here, unlike case 2, which passes the activity's
                // own flag.
                intent.putExtra("statusOnline", false);
                retailTransactionAdapter.activity.startActivity(intent);
                retailTransactionAdapter.activity.finish();
                return;
            }
            // Cancels a SaleItem on the server through the CustomerAdapter's appKey and userName.
            // ServiceCallback handles the reply and gets the progress dialog.
            case 7: {
                CustomerAdapter customerAdapter = (CustomerAdapter) target;
                Dialog confirmDialog = (Dialog) input;
                SaleResponse.SaleItem saleItem = (SaleResponse.SaleItem) extra;
                confirmDialog.dismiss();
                String idx = saleItem.getIdx();
                Call<MessageResponse2> cancelTransection = ServiceLocator.getClient().create(ApiService.class).cancelTransection(customerAdapter.appKey, idx, customerAdapter.userName);
                ProgressDialog progressDialog = ProgressDialog.show(customerAdapter.activity, "Load Data", "Loading...", true, false);
                progressDialog.show();
                cancelTransection.enqueue(new ServiceCallback(customerAdapter, progressDialog));
                return;
            }
            // Deletes a wholesale record locally, then restarts WholesaleTransectionActivity with
            // sidxSold, billingFlag, billingId and statusOnline copied from the adapter, so the
            // same sale reopens without the row.
            case 8: {
                WholesaleTransactionAdapter wholesaleTransactionAdapter = (WholesaleTransactionAdapter) target;
                Dialog confirmDialog = (Dialog) input;
                ServiceRecord serviceRecord = (ServiceRecord) extra;
                confirmDialog.dismiss();
                wholesaleTransactionAdapter.dbHelper.deleteTransaction(serviceRecord.getId());
                Intent intent = new Intent(wholesaleTransactionAdapter.activity, WholesaleTransectionActivity.class);
                intent.putExtra("sidxSold", wholesaleTransactionAdapter.soldSidx);
                intent.putExtra("billingFlag", wholesaleTransactionAdapter.billingFlag);
                intent.putExtra("billingId", wholesaleTransactionAdapter.billingId);
                intent.putExtra("statusOnline", wholesaleTransactionAdapter.statusOnline);
                wholesaleTransactionAdapter.activity.startActivity(intent);
                wholesaleTransactionAdapter.activity.finish();
                return;
            }
            // Any action value other than 0 to 8 lands here, so a wrong code is cast as a
            // TransactionRecordAdapter.
            default: {
                TransactionRecordAdapter transactionRecordAdapter = (TransactionRecordAdapter) target;
                Dialog confirmDialog = (Dialog) input;
                SaleResponse.SaleItem saleItem = (SaleResponse.SaleItem) extra;
                confirmDialog.dismiss();
                String idx = saleItem.getIdx();
                // Same server cancel as code 5, but with the record adapter's appKey and
                // TransactionCallback.
                Call<MessageResponse2> cancelTransection = ServiceLocator.getClient().create(ApiService.class).cancelTransection(transactionRecordAdapter.appKey, idx, transactionRecordAdapter.userName);
                ProgressDialog progressDialog = ProgressDialog.show(transactionRecordAdapter.activity, "Load Data", "Loading...", true, false);
                progressDialog.show();
                cancelTransection.enqueue(new TransactionCallback(transactionRecordAdapter, progressDialog));
                return;
            }
        }
    }
}
