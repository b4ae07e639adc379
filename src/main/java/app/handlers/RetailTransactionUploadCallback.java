/*
 * Handles the reply for uploading one stored sale record, with one callback per record in a batch
 * of total. A reply whose first status entry is true sets upload_flag to '1' on the matching row
 * of the transection table. A false status, an empty list, a missing body or a non-2xx response
 * leaves the row unchanged. Only the callback whose index is total - 1 goes on to
 * RetailsaleRegisterActivity.uploadBillings.
 */
package app.handlers;

import android.database.sqlite.SQLiteOpenHelper;

import app.api2.EngineStatusResponse;
import app.api2.SaleRecord;

import com.renridor.RetailsaleRegisterActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one transaction upload. When total equals index + 1, the billing upload starts on
 * every outcome.
 */
public final class RetailTransactionUploadCallback implements Callback<EngineStatusResponse> {
    public final RetailsaleRegisterActivity activity;
    public final int total;
    public final int index;
    public final SaleRecord saleRecord;

    public RetailTransactionUploadCallback(RetailsaleRegisterActivity activity, int total, int index, SaleRecord saleRecord) {
        this.activity = activity;
        this.total = total;
        this.index = index;
        this.saleRecord = saleRecord;
    }

    /**
     * Each branch computes next and returns early unless next equals total, so callbacks other
     * than the last end after their own database update.
     */
    @Override
    public final void onResponse(Call<EngineStatusResponse> call, Response<EngineStatusResponse> response) {
        int next;
        if (response.isSuccessful()) {
            EngineStatusResponse body = response.body();
            List<EngineStatusResponse.EngineStatus> messages = body != null ? body.messages : null;
            if (messages != null && !messages.isEmpty()) {
                // For example, with index 4, only the callback whose total is 5 continues to
                // uploadBillings.
                next = index + 1;
                if (messages.get(0).getStatus()) {
                    SQLiteOpenHelper dbHelper = activity.dbHelper;
                    String recordId = String.valueOf(saleRecord.getId());
                    // The id is compared as text built from saleRecord.getId() with
                    // String.valueOf, and only upload_flag changes.
                    dbHelper.getWritableDatabase().execSQL("UPDATE transection SET upload_flag = '1' WHERE id  = '" + recordId + "' ");
                    if (total != next) {
                        return;
                    }
                } else if (total != next) {
                    return;
                }
            } else {
                next = index + 1;
                if (total != next) {
                    return;
                }
            }
        } else {
            next = index + 1;
            if (total != next) {
                return;
            }
        }

        // This line is reached only when total equals index + 1.
        RetailsaleRegisterActivity.uploadBillings(activity);
    }

    /**
     * onFailure applies the same last-index rule without touching the database.
     */
    @Override
    public final void onFailure(Call<EngineStatusResponse> call, Throwable throwable) {
        call.cancel();
        int next = index + 1;
        if (total == next) {
            RetailsaleRegisterActivity.uploadBillings(activity);
        }
    }
}
