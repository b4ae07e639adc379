/*
 * Handles the reply for uploading one locally stored customer, with one callback per customer in a
 * batch of total. A reply whose first status entry is true marks the local customer row as
 * uploaded and stores the server's customer id; any other reply changes nothing. The callback
 * built with index total - 1 then calls activity.uploadTransactions, whether its own upload worked
 * or not.
 */
package app.handlers;

import android.database.sqlite.SQLiteOpenHelper;

import app.api2.CustomerInfo;
import app.api2.CustomerStatusResponse;

import com.renridor.RetailsaleRegisterActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RetailCustomerUploadCallback implements Callback<CustomerStatusResponse> {
    public final RetailsaleRegisterActivity activity;
    public final CustomerInfo customer;
    public final int total;
    public final int index;

    public RetailCustomerUploadCallback(RetailsaleRegisterActivity activity, CustomerInfo customer, int total, int index) {
        this.activity = activity;
        this.customer = customer;
        this.total = total;
        this.index = index;
    }

    @Override
    public final void onResponse(Call<CustomerStatusResponse> call, Response<CustomerStatusResponse> response) {
        if (response.isSuccessful()) {
            CustomerStatusResponse body = response.body();
            List<CustomerStatusResponse.CustomerStatus> messages = body != null ? body.messages : null;
            if (messages != null && !messages.isEmpty() && messages.get(0).getStatus()) {
                SQLiteOpenHelper dbHelper = activity.dbHelper;
                String recordId = String.valueOf(customer.getId());
                String remoteId = (messages.get(0)).getCustomerId();
                // Values are bound so the server-supplied id cannot alter the statement
                dbHelper.getWritableDatabase().execSQL(
                        "UPDATE customer SET upload_flag = '1', cusid_server = ? WHERE id = ?",
                        new Object[]{remoteId, recordId});
            }
        }

        // For example, with total 3 the callbacks carry index 0, 1 and 2, and only index 2
        // continues; it does so when its own reply arrives, regardless of the other two.
        if (total == index + 1) {
            this.activity.uploadTransactions();
        }

    }

    @Override
    public final void onFailure(Call<CustomerStatusResponse> call, Throwable throwable) {
        call.cancel();
        if (total == index + 1) {
            this.activity.uploadTransactions();
        }
    }
}
