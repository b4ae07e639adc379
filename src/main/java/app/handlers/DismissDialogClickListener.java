/*
 * Click listener that dismisses the given dialog before calling createNewBilling. It reaches the
 * activity through target.activity, so it needs a WholesaleBillingCallback whose activity field is
 * set.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, then asks the activity to create a new billing.
 */
public final class DismissDialogClickListener implements View.OnClickListener {
    public final int action;
    public final WholesaleBillingCallback target;
    public final Dialog dialog;

    public DismissDialogClickListener(WholesaleBillingCallback target, Dialog dialog, int action) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.target.activity.createNewBilling();
    }
}
