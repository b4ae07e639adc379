/*
 * Handles the buttons of the confirm dialogs that CheckProductCallback shows for
 * RetailsaleScanActivity. Every action first dismisses the dialog. Action 1 sends the scanned
 * serial, code and transaction date with the activity's user, customer, location and billing
 * values to registWarranty, and RegisterWarrantyCallback handles the reply. Every other action,
 * unknown values included through the default case, clears the three scan fields so the next scan
 * starts from empty values.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.renridor.RetailsaleScanActivity;

import app.api.ApiService;
import retrofit2.Call;
import app.network.ServiceLocator;

/**
 * ปุ่มใน Dialog ยืนยันของ RetailsaleScanActivity
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * Used only to reach the activity whose scan fields are read or cleared.
     */
    public final CheckProductCallback owner;
    public final Dialog dialog;
    /**
     * Picks the branch in onClick. Only 1 registers; 0, 2, 3, 4 and any other value reset.
     */
    public final int action;

    public DialogButtonClickListener(CheckProductCallback owner, Dialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CheckProductCallback callback = this.owner;
        Dialog dialog = this.dialog;
        switch (action) {
            case 0: {
                dialog.dismiss();
                RetailsaleScanActivity activity = callback.activity;
                // Empty strings rather than null are stored, so the three fields stay non-null
                // after a cancel.
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.transactionDate = "";
                break;
            }
            // The scan values are sent together with whatever latitude, longitude, address and
            // user name the activity holds now. The scan fields are not cleared on this path,
            // so they stay set while RegisterWarrantyCallback handles the result.
            case 1: {
                dialog.dismiss();
                RetailsaleScanActivity activity = callback.activity;
                ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                // The second argument is the literal "1" on this path. The request is queued with
                // enqueue, so onClick returns at once and the result arrives later on
                // RegisterWarrantyCallback.
                Call call = apiService.registWarranty(
                        activity.appKey, "1", activity.userSidx,
                        activity.customerId, activity.scanSerial, activity.scanCode,
                        activity.transactionDate, activity.latitude, activity.longitude,
                        activity.userName, activity.address, activity.billingId);
                call.enqueue(new RegisterWarrantyCallback(activity));
                break;
            }
            // Cases 2, 3, 4 and the default repeat the reset of case 0.
            case 2: {
                dialog.dismiss();
                RetailsaleScanActivity activity = callback.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.transactionDate = "";
                break;
            }
            case 3: {
                dialog.dismiss();
                RetailsaleScanActivity activity = callback.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.transactionDate = "";
                break;
            }
            case 4: {
                dialog.dismiss();
                RetailsaleScanActivity activity = callback.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.transactionDate = "";
                break;
            }
            default: {
                dialog.dismiss();
                RetailsaleScanActivity activity = callback.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.transactionDate = "";
                break;
            }
        }
    }
}
