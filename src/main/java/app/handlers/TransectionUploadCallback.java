package app.handlers;

import com.renridor.WholesaleActivity;

import app.api2.MessageResponse;
import app.api2.SaleRecord;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to one sale-record upload. attempt is zero-based, so syncBillings starts only
 * in the callback where attempt + 1 equals retryLimit, whatever that reply held.
 */
public final class TransectionUploadCallback implements Callback<MessageResponse> {
    public final WholesaleActivity activity;
    public final int retryLimit;
    public final int attempt;
    public final SaleRecord request;

    public TransectionUploadCallback(WholesaleActivity activity, int retryLimit, int attempt, SaleRecord request) {
        this.activity = activity;
        this.retryLimit = retryLimit;
        this.attempt = attempt;
        this.request = request;
    }

    @Override
    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
        if (response.isSuccessful()) {
            MessageResponse body = response.body();
            List<MessageResponse.MessageItem> messages;
            messages = body != null ? body.messages : null;
            if (messages == null || messages.isEmpty()) {
                // Example: with retryLimit 3, attempts 0 and 1 do nothing here and attempt 2
                // starts syncBillings.
                int attemptNum = this.attempt + 1;
                if (this.retryLimit == attemptNum) {
                    WholesaleActivity.syncBillings(this.activity);
                }
            } else if (messages.get(0).getStatus().equals("true")) {
                // Only a first message whose status is the string "true" marks the local row
                // uploaded. The id is bound as a string parameter.
                this.activity.dbHelper.getWritableDatabase().execSQL("UPDATE transection SET upload_flag = '1' WHERE id  = ? ", new Object[]{String.valueOf(this.request.getId())});
                int attemptNum = this.attempt + 1;
                if (this.retryLimit == attemptNum) {
                    WholesaleActivity.syncBillings(this.activity);
                }
            } else {
                int attemptNum = this.attempt + 1;
                if (this.retryLimit == attemptNum) {
                    WholesaleActivity.syncBillings(this.activity);
                }
            }
        } else {
            int attemptNum = this.attempt + 1;
            if (this.retryLimit == attemptNum) {
                WholesaleActivity.syncBillings(this.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<MessageResponse> call, Throwable t) {
        // The call is cancelled, but this attempt still counts toward the last-attempt check.
        call.cancel();
        int attemptNum = this.attempt + 1;
        if (this.retryLimit == attemptNum) {
            WholesaleActivity.syncBillings(this.activity);
        }
    }
}
