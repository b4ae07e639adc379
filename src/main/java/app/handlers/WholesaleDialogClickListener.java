/*
 * Click handler for the dialogs shown by WholesaleCheckProductCallback. The action code chosen
 * there decides whether the current scan is discarded or submitted as a wholesale sale.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import app.api.ApiService;
import app.network.ServiceLocator;
import com.renridor.WholesaleScanActivity;

/**
 * Button handler for dialogs raised by WholesaleCheckProductCallback. Every action except 2
 * dismisses the dialog and clears scanSerial, scanCode and scanTime, so the next scan starts empty.
 */
public final class WholesaleDialogClickListener implements View.OnClickListener {
    /**
     * Codes 0, 1, 3, 4 and any other value run the same steps. Only 2 differs.
     */
    public final int action;
    /**
     * Used only to reach its activity field.
     */
    public final WholesaleCheckProductCallback parent;
    public final Dialog dialog;

    public WholesaleDialogClickListener(final WholesaleCheckProductCallback parent, final Dialog dialog, final int action) {
        this.action = action;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final Dialog dialog = this.dialog;
        final WholesaleCheckProductCallback parent = this.parent;
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                final WholesaleScanActivity activity = parent.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.scanTime = "";
                break;
            }
            case 1: {
                dialog.dismiss();
                final WholesaleScanActivity activity = parent.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.scanTime = "";
                break;
            }
            // The scan fields are kept and sent in one wholesale request, along with appKey,
            // userSidx, sidxSold, the address, the user name, the coordinates and billingId.
            // WholesaleScanCallback handles the reply.
            case 2: {
                // Dismissing before the request is queued removes the confirm button, so it cannot
                // be pressed again.
                dialog.dismiss();
                final WholesaleScanActivity activity = parent.activity;
                (ServiceLocator.getClient().create(ApiService.class))
                        .wholeSale(activity.appKey, activity.userSidx, activity.sidxSold, activity.scanCode,
                                activity.scanSerial, activity.scanTime, activity.address, activity.userName,
                                activity.latitude, activity.longitude, activity.billingId)
                        .enqueue(new WholesaleScanCallback(activity));
                // billingId is whatever WholesaleBillingCallback last stored on the activity, or
                // its earlier value if no billing request has succeeded.
                break;
            }
            case 3: {
                dialog.dismiss();
                final WholesaleScanActivity activity = parent.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.scanTime = "";
                break;
            }
            case 4: {
                dialog.dismiss();
                final WholesaleScanActivity activity = parent.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.scanTime = "";
                break;
            }
            default: {
                dialog.dismiss();
                final WholesaleScanActivity activity = parent.activity;
                activity.scanSerial = "";
                activity.scanCode = "";
                activity.scanTime = "";
                break;
            }
        }

    }
}
