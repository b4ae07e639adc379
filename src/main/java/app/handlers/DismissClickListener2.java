/*
 * Closes a dialog when a view is clicked. Every action value, 0 through 28 and anything else
 * through default, runs the same dismiss call, so the code given at construction never changes
 * what a click does.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    /**
     * Arguments come as dialog then action, the reverse of the field order. The dialog must be
     * non-null, because onClick calls dismiss on it without any check.
     */
    public DismissClickListener2(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The branches differ only in their label. A new action value needs no case of its own,
        // since default already dismisses the dialog.
        switch (action) {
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
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
