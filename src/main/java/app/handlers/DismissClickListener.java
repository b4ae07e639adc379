/*
 * Closes the dialog it was built with when the view it is attached to is clicked. The constructor
 * stores the dialog and an action code, and onClick switches on that code; every branch makes the
 * same dismiss call, so callers can pass any int.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Instances hold nothing beyond the two final fields set once in the constructor, so one listener
 * can serve several views of the same dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    /**
     * Action code chosen by the caller, for example 2, 3 or 4 from the password alerts in this
     * package; it only selects a switch branch.
     */
    private final int action;

    public DismissClickListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Cases 0 to 28 and default all call dismiss, so action 2 from the password-mismatch alert
        // and an out-of-range value such as 99 behave the same.
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                dialog.dismiss();
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                dialog.dismiss();
                break;
            case 18:
                dialog.dismiss();
                break;
            case 19:
                dialog.dismiss();
                break;
            case 20:
                dialog.dismiss();
                break;
            case 21:
                dialog.dismiss();
                break;
            case 22:
                dialog.dismiss();
                break;
            case 23:
                dialog.dismiss();
                break;
            case 24:
                dialog.dismiss();
                break;
            case 25:
                dialog.dismiss();
                break;
            case 26:
                dialog.dismiss();
                break;
            case 27:
                dialog.dismiss();
                break;
            case 28:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
