/*
 * Click listener that dismisses one dialog. Every action value, 0 through 15 and any other through
 * default, runs the same dismiss call, so the number callers pass does not change what a click
 * does.
 */
package app.transaction;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    /**
     * Only chooses a switch branch; CitizenCheckCallback passes 0, 1 and 2.
     */
    public final int action;
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // All branches are identical, so a new action number needs no new case unless it should
        // behave differently.
        switch (action) {
            case 0: {
                dialog.dismiss();
            } break;

            case 1: {
                dialog.dismiss();
            } break;

            case 2: {
                dialog.dismiss();
            } break;

            case 3: {
                dialog.dismiss();
            } break;

            case 4: {
                dialog.dismiss();
            } break;

            case 5: {
                dialog.dismiss();
            } break;

            case 6: {
                dialog.dismiss();
            } break;

            case 7: {
                dialog.dismiss();
            } break;

            case 8: {
                dialog.dismiss();
            } break;

            case 9: {
                dialog.dismiss();
            } break;

            case 10: {
                dialog.dismiss();
            } break;

            case 11: {
                dialog.dismiss();
            } break;

            case 12: {
                dialog.dismiss();
            } break;

            case 13: {
                dialog.dismiss();
            } break;

            case 14: {
                dialog.dismiss();
            } break;

            case 15: {
                dialog.dismiss();
            } break;

            default: {
                dialog.dismiss();
            } break;
        }
    }
}
