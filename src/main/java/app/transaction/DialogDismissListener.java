/*
 * Click listener that closes the dialog it was given. The code is stored but has no effect,
 * because the switch has only a default branch.
 */
package app.transaction;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public DialogDismissListener(Dialog dialog, int code) {
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (code) {
            default:
                this.dialog.dismiss();
        }
    }
}
