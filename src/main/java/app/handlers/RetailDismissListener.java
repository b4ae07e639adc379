/*
 * Closes the dialog it was built with when its view is clicked, whatever action code it carries.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.renridor.RetailsaleRegisterActivity;
import com.renridor.RetailsaleSignatureActivity;

public final class RetailDismissListener implements View.OnClickListener {
    /**
     * The dialog to close; set once in the constructor and never replaced.
     */
    public final Dialog dialog;
    /**
     * Chosen by the creator; onClick uses it only to pick a case, and every case ends by
     * dismissing the dialog.
     */
    public final int action;

    /**
     * Neither argument is checked, so a null dialog throws only when the click arrives.
     */
    public RetailDismissListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    /**
     * The clicked view is ignored, so only the stored dialog is ever affected.
     */
    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        int action = this.action;
        // Codes 0 to 28 have cases, and the default handles every other value the same way. A
        // caller with a new code therefore needs no change here.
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
                // Cases 19 to 22 also read RetailsaleSignatureActivity.storagePermissions before
                // dismissing; as a read of a static array field, the first one triggers that
                // class's initialisation if it has not already run.
                String[] permissions = RetailsaleSignatureActivity.storagePermissions;
                dialog.dismiss();
                return;
            case 20:
                // Reuses the local declared in case 19, which stays in scope across the whole
                // switch block; removing that declaration stops cases 20 to 22 from compiling.
                permissions = RetailsaleSignatureActivity.storagePermissions;
                dialog.dismiss();
                return;
            case 21:
                permissions = RetailsaleSignatureActivity.storagePermissions;
                dialog.dismiss();
                return;
            case 22:
                permissions = RetailsaleSignatureActivity.storagePermissions;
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
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
        }
    }
}
