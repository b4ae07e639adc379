/*
 * Click listener for the marketing survey callback's dialogs: it dismisses the dialog and then
 * calls createBilling on the owner's activity. Dismissing first closes the dialog before billing
 * starts.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener3 implements View.OnClickListener {

    private final int mode;
    private final MarketingSurveyCallback owner;
    private final Dialog dialog;

    public DismissClickListener3(MarketingSurveyCallback owner, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MarketingSurveyCallback callback = this.owner;
        Dialog dialog = this.dialog;

        // Every mode falls into the same branch, so mode has no effect on what happens.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                dialog.dismiss();
                callback.activity.createBilling();
                return;
        }
    }
}
