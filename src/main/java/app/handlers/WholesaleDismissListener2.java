/*
 * Dismisses the dialog given at construction on any click, whatever action code it holds.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.renridor.WholesaleSignatureActivity;

public final class WholesaleDismissListener2 implements View.OnClickListener {
    /**
     * Set by the creator; WholesaleClickListener2 passes 0 after an empty keyword and 1 after an
     * empty search result, and every value leads to the same dismissal.
     */
    public final int action;
    /**
     * The dialog this listener closes; it is kept for the listener's lifetime.
     */
    public final Dialog dialog;

    /**
     * Neither argument is checked, so a null dialog fails only when the click arrives.
     */
    public WholesaleDismissListener2(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    /**
     * The clicked view is ignored; only the stored dialog is affected.
     */
    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        // The dismiss call is the same in every case, and the default covers any new code, so a
        // new caller needs no case here.
        switch(action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                dialog.dismiss();
                return;
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                dialog.dismiss();
                return;
            case 16:
                dialog.dismiss();
                return;
            case 17:
                dialog.dismiss();
                return;
            case 18:
                dialog.dismiss();
                return;
            case 19:
                dialog.dismiss();
                return;
            case 20:
                dialog.dismiss();
                return;
            case 21:
                dialog.dismiss();
                return;
            case 22:
                dialog.dismiss();
                return;
            case 23:
                dialog.dismiss();
                return;
            case 24:
                dialog.dismiss();
                return;
            case 25:
                dialog.dismiss();
                return;
            case 26:
                dialog.dismiss();
                return;
            case 27:
                dialog.dismiss();
                return;
            case 28:
                // Case 28 and the default also read WholesaleSignatureActivity.storagePermissions;
                // as a read of a static array field, the first one triggers that class's
                // initialisation if it has not already run.
                String[] permissions = WholesaleSignatureActivity.storagePermissions;
                dialog.dismiss();
                return;
            default:
                // Reuses the local declared in case 28, which stays in scope for the whole switch
                // block, so that declaration must remain for this line to compile.
                permissions = WholesaleSignatureActivity.storagePermissions;
                dialog.dismiss();
        }
    }
}
