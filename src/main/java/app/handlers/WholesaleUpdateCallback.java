/*
 * Processes the reply to one billing upload in WholesaleActivity's sync. A successful first status
 * passes the local billing id and the server's billing id to markBillingUploaded. The reply to the
 * last call, success or failure, calls WholesaleActivity.syncTransactions.
 */
package app.handlers;

import app.api2.BillingResponse;
import app.api2.SyncRecord;

import com.renridor.WholesaleActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one billing upload within a batch of total calls, where index is that call's zero-based
 * position. The call with the last index starts the transaction upload.
 */
public final class WholesaleUpdateCallback implements Callback<BillingResponse> {
    public final WholesaleActivity activity;
    public final SyncRecord billing;
    public final int total;
    /**
     * Example: total 1 with index 0 gives 1 == 0 + 1, so a one-billing batch goes on to
     * transactions after its only reply.
     */
    public final int index;

    public WholesaleUpdateCallback(WholesaleActivity activity, SyncRecord billing, int total, int index) {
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
            // Only the first status is read. A null body, an empty list or a false status leave
            // the billing pending.
            if (messages != null && !messages.isEmpty() && messages.get(0).getStatus()) {
                activity.dbHelper.markBillingUploaded(billing.getId(), messages.get(0).getBillingId());
            }
        }

        // The transaction upload starts whatever the outcome.
        if (total == index + 1) {
            WholesaleActivity.syncTransactions(this.activity);
        }
    }

    @Override
    public final void onFailure(Call<BillingResponse> call, Throwable t) {
        call.cancel();
        // A transport failure on the last item still starts the transaction upload.
        if (total == index + 1) {
            WholesaleActivity.syncTransactions(this.activity);
        }
    }
}
