/*
 * Handles the reply to WholesaleActivity's online shop search. Every reply dismisses the progress
 * dialog first. A non-empty shop list becomes a WholesaleListAdapter on the activity's list view,
 * built with the form fields, sell button, reset icon and keyword field. An empty or missing list
 * hides the list and shows the no-shop message. An unsuccessful response or a transport failure
 * shows the error dialog through showError.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.ShopResponse;
import app.transaction.WholesaleListAdapter;
import app.util.DialogUtils;

import com.renridor.WholesaleActivity;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the online shop search (getShopLsByShopCodeAndName) of WholesaleActivity. It fills
 * the activity's list as the offline search does, or shows a message dialog. Every path dismisses
 * the progress dialog first.
 */
public final class WholesaleShopCallback implements Callback<ShopResponse> {
    public final WholesaleActivity activity;
    /**
     * Dismissed in both onResponse and onFailure before any dialog opens. showError relies on this
     * and does not dismiss it itself.
     */
    public final ProgressDialog progressDialog;

    public WholesaleShopCallback(WholesaleActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<ShopResponse> call, Throwable t) {
        this.progressDialog.dismiss();
        call.cancel();

        showError(R.string.msg_cannot_connect, 6);
    }

    @Override
    public final void onResponse(Call<ShopResponse> call, Response<ShopResponse> response) {
        WholesaleActivity activity = this.activity;
        this.progressDialog.dismiss();
        if (response.isSuccessful()) {
            ShopResponse body = response.body();
            List<ShopResponse.Shop> shops = body != null ? body.shops : null;
            // A null body and an empty list both get the no-result message of the offline search.
            if (shops != null && !shops.isEmpty()) {
                WholesaleListAdapter adapter = new WholesaleListAdapter(activity, shops, activity.shopCodeField, activity.shopNameField, activity.shopNameEnField, activity.sellToShopButton, activity.listView, activity.searchResetIcon, activity.keywordField);
                // An earlier empty search may have hidden the list, so it is made visible again
                // before the new adapter is set.
                activity.listView.setVisibility(View.VISIBLE);
                activity.listView.setAdapter(adapter);
                // Turned off so the list takes no part in nested scrolling with its parent.
                activity.listView.setNestedScrollingEnabled(false);
            } else {
                activity.listView.setVisibility(View.GONE);
                // Dropping the adapter removes the previous search's rows, so no stale row can be
                // picked.
                activity.listView.setAdapter(null);
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button successButton = dialog.findViewById(R.id.btn_success);
                Button closeButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                // Builds the same dialog shape as showError by hand. requireNonNull fails at once
                // if the dialog has no window.
                Objects.requireNonNull(dialog.getWindow()).setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                // Sets the no-shop text and hides the success button with visibility 8.
                DialogUtils.showMessage(activity.getResources(), R.string.msg_no_shop_found, messageView, successButton, 8);
                closeButton.setText(activity.getResources().getString(R.string.close));
                dialog.show();
                // This close button passes code 4, while showError is given 5 for a server error
                // and 6 for a connection failure.
                closeButton.setOnClickListener(new WholesaleDismissListener2(dialog, 4));
            }
        } else {
            // The dialog comes first; the error body is only logged afterwards.
            showError(R.string.msg_server_error, 5);
            try {
                Log.d("Error", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** The error dialog: the message with " (API getShopLsByShopCodeAndName)" and one close button. */
    private void showError(int messageId, int dismissCode) {
        Dialog dialog = new Dialog(activity);
        // Returns the success button, which is hidden below so only the close button remains.
        View leftBtn = DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
        Button rightBtn = dialog.findViewById(R.id.btn_cancel);
        TextView messageText = dialog.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                .append(activity.getResources().getString(messageId))
                .append(" (API getShopLsByShopCodeAndName)").toString());
        leftBtn.setVisibility(View.GONE);
        rightBtn.setText(activity.getResources().getString(R.string.close));
        dialog.show();
        rightBtn.setOnClickListener(new WholesaleDismissListener2(dialog, dismissCode));
    }
}
