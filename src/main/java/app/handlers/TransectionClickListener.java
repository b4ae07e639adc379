/*
 * Click handler for TransectionActivity whose action value picks the behavior. Action 0 acts as
 * the back button. Any other action opens TransectionResultsActivity with the chosen filters, or
 * shows a data_transection_16 message dialog when either date is missing.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.TransectionActivity;
import com.renridor.TransectionResultsActivity;

import app.util.DialogUtils;

import java.util.Objects;

public final class TransectionClickListener implements View.OnClickListener {

    public final int action;
    public final TransectionActivity activity;

    public TransectionClickListener(TransectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                activity.onBackPressed();
                return;

            default:
                // Both startDate and endDate must be set. They are sent as startDate and
                // endDate.
                if (activity.startDate != null && activity.endDate != null) {
                    Intent result = new Intent(activity, TransectionResultsActivity.class);
                    // The productType extra carries productType only when isOnline is true. Otherwise it is
                    // an empty string.
                    result.putExtra("productType", activity.isOnline ? activity.productType : "");
                    result.putExtra("transactionType", activity.transactionType);
                    result.putExtra("startDate", activity.startDate);
                    result.putExtra("endDate", activity.endDate);
                    result.putExtra("statusOnline", activity.isOnline);
                    activity.startActivity(result);
                    return;
                }
                // Built inline rather than through createDialog; requestWindowFeature(1), the
                // no-title feature, has to come before setContentView as Android requires.
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_message);
                Button btnMail = dialog.findViewById(R.id.buttonMail);
                Button btnClose = dialog.findViewById(R.id.buttonClose);
                TextView messageView = dialog.findViewById(R.id.messageDialog);
                Window window = dialog.getWindow();
                // Throws NullPointerException right away if the dialog has no window, rather than
                // failing inside setLayout.
                Objects.requireNonNull(window);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                window.setLayout(-1, -2);
                // Touching outside does not close the dialog; the close button's
                // DismissClickListener does.
                dialog.setCanceledOnTouchOutside(false);
                DialogUtils.showMessage(activity.getResources(), R.string.data_transection_16, messageView, btnMail, 8);
                dialog.show();
                btnClose.setOnClickListener(new DismissClickListener(dialog, 26));

        }
    }
}
