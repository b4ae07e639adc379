package app.handlers;

import com.renridor.WholesaleActivity;

import app.api2.MessageResponse;
import app.api2.SaleRecord;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to one sale-record upload. index is zero-based, so syncBillings starts only
 * in the callback where index + 1 equals total, whatever that reply held.
 */
public final class TransectionUploadCallback implements Callback<MessageResponse> {
    public final WholesaleActivity activity;
    public final int total;
    public final int index;
    public final SaleRecord saleRecord;

    public TransectionUploadCallback(WholesaleActivity activity, int total, int index, SaleRecord saleRecord) {
        this.activity = activity;
        this.total = total;
        this.index = index;
        this.saleRecord = saleRecord;
    }

    @Override
    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            MessageResponse body = response.body();
            List<MessageResponse.MessageItem> messages;
            messages = body != null ? body.messages : null;
            if (messages == null || messages.isEmpty()) {
                // Example: with total 3, indexes 0 and 1 do nothing here and index 2
                // starts syncBillings.
                int position = this.index + 1;
                if (this.total == position) {
                    WholesaleActivity.syncBillings(this.activity);
                }
            } else if (messages.get(0).getStatus().equals("true")) {
                // Only a first message whose status is the string "true" marks the local row
                // uploaded. The id is bound as a string parameter.
                this.activity.dbHelper.getWritableDatabase().execSQL("UPDATE transection SET upload_flag = '1' WHERE id  = ? ", new Object[]{String.valueOf(this.saleRecord.getId())});
                int position = this.index + 1;
                if (this.total == position) {
                    WholesaleActivity.syncBillings(this.activity);
                }
            } else {
                int position = this.index + 1;
                if (this.total == position) {
                    WholesaleActivity.syncBillings(this.activity);
                }
            }
        } else {
            int position = this.index + 1;
            if (this.total == position) {
                WholesaleActivity.syncBillings(this.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<MessageResponse> call, Throwable t) {
        // The call is cancelled, but this call still counts toward the last-call check.
        call.cancel();
        int position = this.index + 1;
        if (this.total == position) {
            WholesaleActivity.syncBillings(this.activity);
        }
    }
}
