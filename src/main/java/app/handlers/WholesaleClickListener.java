/*
 * Drives the buttons of the wholesale transaction screen through one listener whose action selects
 * the step. Actions 0 and 1 go to the wholesale list or the scan screen, and action 2 asks for
 * confirmation before closing the bill. Action 3 closes the bill through the closeBill API or,
 * offline, in the local database. Action 4 or any other value returns to the menu. The confirm and
 * success dialogs give their buttons new instances with actions 3 and 4, so closing a bill runs 2,
 * then 3, then 4.
 */
package app.handlers;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiService;
import app.api2.MessageResponse2;
import app.util.DialogUtils;
import app.network.ServiceLocator;

import com.renridor.MenuActivity;
import com.renridor.R;
import com.renridor.WholesaleActivity;
import com.renridor.WholesaleScanActivity;
import com.renridor.WholesaleTransectionActivity;

import java.util.Objects;

import androidx.core.content.res.ResourcesCompat;

import retrofit2.Call;

public final class WholesaleClickListener implements View.OnClickListener {
    public final int action;
    public final WholesaleTransectionActivity activity;

    public WholesaleClickListener(WholesaleTransectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WholesaleTransectionActivity wholesaleTransectionActivity = this.activity;
        switch (action) {
            case 0:
                wholesaleTransectionActivity.getClass();
                wholesaleTransectionActivity.startActivity(new Intent(wholesaleTransectionActivity, WholesaleActivity.class));
                wholesaleTransectionActivity.finish();
                return;
            case 1:
                wholesaleTransectionActivity.getClass();
                Intent intent = new Intent(wholesaleTransectionActivity, WholesaleScanActivity.class);
                // The scan screen gets the bill's sold index, billing flag, billing id and online
                // status as extras under these keys.
                intent.putExtra("sidxSold", wholesaleTransectionActivity.soldSidx);
                intent.putExtra("billingFlag", wholesaleTransectionActivity.billingFlag);
                intent.putExtra("billingId", wholesaleTransectionActivity.billingId);
                intent.putExtra("statusOnline", wholesaleTransectionActivity.statusOnline);
                wholesaleTransectionActivity.startActivity(intent);
                wholesaleTransectionActivity.finish();
                return;
            case 2:
                wholesaleTransectionActivity.getClass();
                Dialog dialog = new Dialog(wholesaleTransectionActivity);
                // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before
                // setContentView. In setLayout below, -1 and -2 are MATCH_PARENT width and
                // WRAP_CONTENT height.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.item_message_dialog);
                Button closeButton = dialog.findViewById(R.id.btn_dialog_cancel);
                Button confirmButton = dialog.findViewById(R.id.btn_dialog_save);
                TextView messageView = dialog.findViewById(R.id.tx_message);
                Objects.requireNonNull(dialog.getWindow()).setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                messageView.setText(wholesaleTransectionActivity.getResources().getString(R.string.alert_close_bill));
                closeButton.setText(wholesaleTransectionActivity.getResources().getString(R.string.close));
                dialog.show();
                // The cancel button, relabelled as close, gets a DismissClickListener with code 9.
                // Confirm gets a new action-3 listener bound to the same activity.
                closeButton.setOnClickListener(new DismissClickListener(dialog, 9));
                confirmButton.setOnClickListener(new WholesaleClickListener(wholesaleTransectionActivity, 3));
                return;
            case 3:
                // statusOnline picks the path. Online sends appKey, billingId and userSidx to
                // closeBill and leaves the result to WholesaleResponseCallback2, which receives
                // the progress dialog. Offline falls through to the local update below.
                if (wholesaleTransectionActivity.statusOnline) {
                    Call<MessageResponse2> closeBill = ServiceLocator.getClient().create(ApiService.class).closeBill(wholesaleTransectionActivity.appKey, wholesaleTransectionActivity.billingId, wholesaleTransectionActivity.userSidx);
                    ProgressDialog progressDialog = ProgressDialog.show(wholesaleTransectionActivity, "System Login", "Loading...", true, false);
                    progressDialog.show();
                    closeBill.enqueue(new WholesaleResponseCallback2(wholesaleTransectionActivity, progressDialog));
                    return;
                }
                // billingId is bound as a parameter, and every transection row with that billing
                // id gets close_bill '1'.
                wholesaleTransectionActivity.dbHelper.getWritableDatabase().execSQL("UPDATE transection SET close_bill = '1' WHERE billing_id  = ?", new Object[]{wholesaleTransectionActivity.billingId});
                Dialog successDialog = new Dialog(wholesaleTransectionActivity);
                ImageView successIcon = (ImageView) DialogUtils.setupDialog(successDialog, 1, R.layout.item_success_dialog, R.id.iv_success);
                Button cancelButton = successDialog.findViewById(R.id.btn_dialog_cancel);
                Button menuButton = successDialog.findViewById(R.id.btn_dialog_save);
                TextView successMessageView = successDialog.findViewById(R.id.tx_message);
                Objects.requireNonNull(successDialog.getWindow()).setLayout(-1, -2);
                successDialog.setCanceledOnTouchOutside(false);
                Resources resources = wholesaleTransectionActivity.getResources();
                successIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.check_circle_price, null));
                DialogUtils.showMessage(wholesaleTransectionActivity.getResources(), R.string.success_close_bill, successMessageView, cancelButton, 8);
                menuButton.setBackground(ResourcesCompat.getDrawable(wholesaleTransectionActivity.getResources(), R.drawable.button_survey, null));
                menuButton.setText(wholesaleTransectionActivity.getResources().getString(R.string.back_to_menu));
                successDialog.show();
                // The back-to-menu button uses action 4, which the default branch handles.
                menuButton.setOnClickListener(new WholesaleClickListener(wholesaleTransectionActivity, 4));
                return;
            default:
                wholesaleTransectionActivity.getClass();
                // NEW_TASK | CLEAR_TASK empties the back stack, so the finished transaction screen
                // cannot be reached with back.
                Intent menuIntent = new Intent(wholesaleTransectionActivity, MenuActivity.class);
                menuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                wholesaleTransectionActivity.startActivity(menuIntent);
                wholesaleTransectionActivity.finish();
                return;
        }
    }
}
