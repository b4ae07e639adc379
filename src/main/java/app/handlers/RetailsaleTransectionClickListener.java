/*
 * Runs the retail bill screen's buttons, each listener fixed to one action when it is built.
 * Actions 0, 1 and 4 leave with finish(), so the bill screen is not kept behind the next one.
 * Action 2 only opens a confirmation dialog, whose confirm button gets a new listener for action
 * 3. Action 3 closes the bill with closeBill when the activity is online, or marks its local rows
 * closed when offline. The offline path then shows a success dialog whose button leads on to the
 * menu branch.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiService;
import app.api2.MessageResponse2;
import app.network.ServiceLocator;
import app.util.DialogUtils;

import com.renridor.MenuActivity;
import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;
import com.renridor.RetailsaleRegisterActivity;
import com.renridor.RetailsaleScanActivity;

import androidx.core.content.res.ResourcesCompat;

import retrofit2.Call;

/**
 * Buttons of the retail bill screen, like WholesaleClickListener on the wholesale bill: 0 back to
 * the retail register screen (missing parameters), 1 add an item on the scan screen, 2 ask to close
 * the bill, 3 close it, 4 the menu.
 */
public final class RetailsaleTransectionClickListener implements View.OnClickListener {
    /**
     * Every value above 3, not only 4, reaches the default branch and opens the menu.
     */
    public final int action;
    public final RetailesaleTransectionActivity activity;

    public RetailsaleTransectionClickListener(RetailesaleTransectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RetailesaleTransectionActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, RetailsaleRegisterActivity.class));
                activity.finish();
                return;
            case 1:
                // The bill, the customer and the online flag are read from this activity at tap
                // time and passed on, so the scan screen keeps adding to the same bill.
                Intent intent = new Intent(activity, RetailsaleScanActivity.class);
                intent.putExtra("billingId", activity.billingId);
                intent.putExtra("customerId", activity.customerId);
                intent.putExtra("statusOnline", activity.statusOnline);
                activity.startActivity(intent);
                activity.finish();
                return;
            case 2:
                Dialog dialog = new Dialog(activity);
                // The feature has to be requested before setContentView, as Android requires.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.item_message_dialog);
                Button closeButton = dialog.findViewById(R.id.btn_dialog_cancel);
                Button confirmButton = dialog.findViewById(R.id.btn_dialog_save);
                TextView messageView = dialog.findViewById(R.id.tx_message);
                // Full width, content height, and an outside touch does not cancel the dialog.
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                messageView.setText(activity.getResources().getString(R.string.alert_close_bill));
                closeButton.setText(activity.getResources().getString(R.string.close));
                dialog.show();
                // Close only dismisses the dialog, and the bill stays open.
                closeButton.setOnClickListener(new DismissClickListener(dialog, 9));
                // The confirm button reuses this class with action 3, so the close logic lives in
                // one branch.
                confirmButton.setOnClickListener(new RetailsaleTransectionClickListener(activity, 3));
                return;
            case 3:
                if (activity.statusOnline) {
                    // The request carries the app key, the bill id and the user sidx.
                    // CloseBillCallback handles the reply using the progress dialog created next.
                    Call<MessageResponse2> closeBill = ServiceLocator.getClient().create(ApiService.class).closeBill(activity.appKey, activity.billingId, activity.userSidx);
                    // Indeterminate and not cancelable, so the user cannot back out while the
                    // request runs.
                    ProgressDialog progressDialog = ProgressDialog.show(activity, "Close Bill", "Loading...", true, false);
                    progressDialog.show();
                    closeBill.enqueue(new CloseBillCallback(activity, progressDialog));
                    return;
                }
                // Closed rows are the ones the retail upload sends.
                activity.dbHelper.getWritableDatabase().execSQL("UPDATE transection SET close_bill = '1' WHERE billing_id = ?", new Object[]{activity.billingId});
                Dialog successDialog = new Dialog(activity);
                // Here setupDialog returns the icon view of the success layout.
                ImageView successIcon = (ImageView) DialogUtils.setupDialog(successDialog, 1, R.layout.item_success_dialog, R.id.iv_success);
                Button cancelButton = successDialog.findViewById(R.id.btn_dialog_cancel);
                Button menuButton = successDialog.findViewById(R.id.btn_dialog_save);
                TextView successMessageView = successDialog.findViewById(R.id.tx_message);
                DialogUtils.applyWindowLayout(successDialog, -1, -2, false);
                successIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.check_circle_price, null));
                // Sets the success text and hides the cancel button with visibility 8, leaving one
                // button.
                DialogUtils.showMessage(activity.getResources(), R.string.success_close_bill, successMessageView, cancelButton, 8);
                menuButton.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.button_survey, null));
                menuButton.setText(activity.getResources().getString(R.string.back_to_menu));
                successDialog.show();
                // The one remaining button is restyled as back-to-menu and routed to the default
                // branch through action 4.
                menuButton.setOnClickListener(new RetailsaleTransectionClickListener(activity, 4));
                return;
            default:
                Intent menuIntent = new Intent(activity, MenuActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task before the menu starts, so
                // Back from the menu cannot return to the closed bill or to earlier sale screens.
                menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(menuIntent);
                activity.finish();
                return;
        }
    }
}
