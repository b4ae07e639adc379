/*
 * Handles the reply for uploading one billing record in a batch of total. A 2xx reply whose first
 * status entry is true passes the local billing id and the server's billing id to
 * dbHelper.markBillingUploaded. After any 2xx reply, the callback with index total - 1 calls
 * activity.uploadPendingSales; a non-2xx reply or a failure does not.
 */
package app.handlers;

import app.api2.BillingResponse;
import app.api2.SyncRecord;

import com.renridor.RetailsaleRegisterActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RetailUploadCallback implements Callback<BillingResponse> {
    public final RetailsaleRegisterActivity activity;
    public final SyncRecord billing;
    public final int total;
    public final int index;

    public RetailUploadCallback(RetailsaleRegisterActivity activity, SyncRecord billing, int total, int index) {
        this.activity = activity;
        this.billing = billing;
        this.total = total;
        this.index = index;
    }

    @Override
    public final void onResponse(Call<BillingResponse> call, Response<BillingResponse> response) {
        if (response.isSuccessful()) {
            BillingResponse body = response.body();
            List<BillingResponse.BillingStatus> messages = body != null ? body.messages : null;
            if (messages != null && !messages.isEmpty() && messages.get(0).getStatus()) {
                activity.dbHelper.markBillingUploaded(billing.getId(), messages.get(0).getBillingId());
            }

            // Unlike the customer and transaction callbacks, this last-index check sits inside the
            // 2xx branch.
            if (total == index + 1) {
                this.activity.uploadPendingSales();
            }
        }

    }

    @Override
    public final void onFailure(Call<BillingResponse> call, Throwable t) {
        call.cancel();
    }
}
