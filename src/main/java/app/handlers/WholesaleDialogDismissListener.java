/*
 * Click handler that closes a WholesaleScanCallback dialog and resets the scan fields on the
 * shared activity. It sends no further request.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.renridor.WholesaleScanActivity;

/**
 * Button handler for dialogs raised by WholesaleScanCallback. Every action does the same thing: it
 * dismisses the dialog and clears scanSerial, scanCode and scanTime. Other activity fields, such as
 * billingId and address, are kept.
 */
public final class WholesaleDialogDismissListener implements View.OnClickListener {
    /**
     * Only records which dialog created the listener. Every branch runs the same steps.
     */
    public final int action;
    /**
     * Held only to reach its activity field.
     */
    public final WholesaleScanCallback parent;
    public final Dialog dialog;

    public WholesaleDialogDismissListener(final WholesaleScanCallback parent, final Dialog dialog, final int action) {
        super();
        this.action = action;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final WholesaleScanCallback parent = this.parent;
        final Dialog dialog = this.dialog;
        switch (this.action) {
            case 0: {
                // dismiss() runs before the fields are cleared, the same order
                // WholesaleDialogClickListener uses.
                dialog.dismiss();
                final WholesaleScanActivity activity = parent.activity;
                // The fields are reset to empty strings, not null. billingId stays, so the next
                // submit reuses it unless it is stored again.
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
            case 2: {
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
