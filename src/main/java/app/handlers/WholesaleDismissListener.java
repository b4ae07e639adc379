/*
 * Click listener that closes the dialog it was built with. The action code selects one of cases 0
 * to 28 or the default, and every one of them calls dismiss, so any int has the same effect. The
 * callbacks in this package pass codes 2 to 8 to tell their boxes apart at the call site; the code
 * does not change what a click does.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

public final class WholesaleDismissListener implements View.OnClickListener {
    /**
     * Only selects a switch case and never changes the result.
     */
    public final int action;
    /**
     * The box whose OK button gets this listener, so the dialog must be created before the
     * listener.
     */
    public final Dialog dialog;

    public WholesaleDismissListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Code 4 from the getAgreementVersionLs failure path and an unlisted value such as 99 both
        // end in dismiss.
        switch (this.action) {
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
