/*
 * Processes the reply to one shop upload of WholesaleActivity's sync and chains the next stage. A
 * successful first status writes the server's shop index into the local shop row and flags that
 * row uploaded. Any other reply leaves the row unchanged for a later sync. However the call ends,
 * the callback holding the last index calls submitPendingBillings, so the billing stage starts
 * once per batch.
 */
package app.handlers;

import android.database.sqlite.SQLiteOpenHelper;

import app.api2.ShopDetail;
import app.api2.ShopStatusResponse;

import com.renridor.WholesaleActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one shop upload within a batch of total calls, where index is that call's zero-based
 * position. The call with the last index starts the billing upload.
 */
public final class WholesaleSyncCallback implements Callback<ShopStatusResponse> {
    public final WholesaleActivity activity;
    public final ShopDetail shop;
    /**
     * total and index are fixed when the call is made, so the next stage starts on the reply to
     * the call with index total - 1, whenever that reply arrives. Example: total 3 gives indexes
     * 0, 1 and 2, and only index 2 calls submitPendingBillings.
     */
    public final int total;
    public final int index;

    public WholesaleSyncCallback(WholesaleActivity activity, ShopDetail shop, int total, int index) {
        this.activity = activity;
        this.shop = shop;
        this.total = total;
        this.index = index;
    }

    @Override
    public final void onResponse(Call<ShopStatusResponse> call, Response<ShopStatusResponse> response) {
        if (response.isSuccessful()) {
            ShopStatusResponse body = response.body();
            List<ShopStatusResponse.ShopStatus> messages = body != null ? body.messages : null;
            // The local row is marked uploaded, with the server's id, only when the first status
            // reports success. Otherwise it stays pending.
            if (messages != null && !messages.isEmpty() && messages.get(0).getStatus()) {
                SQLiteOpenHelper dbHelper = activity.dbHelper;
                // The local id is bound as text, taken from the shop's id.
                String recordId = String.valueOf(shop.getShopId());
                String remoteId = messages.get(0).getShopIndex();
                dbHelper.getWritableDatabase().execSQL(
                        "UPDATE shop SET upload_flag = '1', sidx_server = ? WHERE id = ?",
                        new Object[]{remoteId, recordId});
            }
        }

        // The next stage starts whatever the outcome.
        if (total == index + 1) {
            this.activity.submitPendingBillings();
        }
    }

    @Override
    public final void onFailure(Call<ShopStatusResponse> call, Throwable throwable) {
        // Nothing is written for a failed call, so the shop row stays pending.
        call.cancel();
        // A transport failure on the last item still starts the billing upload.
        if (total == index + 1) {
            this.activity.submitPendingBillings();
        }
    }
}
