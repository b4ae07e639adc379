/*
 * Handles a tap on a sale row shown by TransactionListAdapter, choosing its action by kind. Kind 0
 * shows a cancel-confirmation dialog and hands its close and cancel buttons to further listeners;
 * the cancel listener also gets the adapter and the sale. Any other kind acts only on a sale that
 * is neither closed nor deleted. If the party needed for the sale type is missing, it shows a
 * bill-incomplete dialog; otherwise it starts the wholesale or retail screen with the ids as
 * extras and finishes the list activity.
 */
package app.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;
import com.renridor.WholesaleTransectionActivity;

import app.api2.SaleDetail;
import app.handlers.ActionClickListener;
import app.handlers.WholesaleDismissListener;

import java.util.Objects;

public final class TransactionClickListener implements View.OnClickListener {

    /**
     * 0 selects the confirmation dialog; any other value, such as the 1 the adapter attaches to
     * the name text, selects the open-sale flow.
     */
    public final int kind;

    public final SaleDetail item;

    public final TransactionListAdapter adapter;

    public TransactionClickListener(TransactionListAdapter adapter, SaleDetail saleDetail, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = saleDetail;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        String extraKey;
        int extraValue;
        switch (this.kind) {
            case 0:
                TransactionListAdapter listAdapter = this.adapter;
                SaleDetail selectedItem = this.item;
                Dialog dialog = new Dialog(listAdapter.activity);
                // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView, as
                // the platform requires.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button success = dialog.findViewById(R.id.btn_success);
                Button cancel = dialog.findViewById(R.id.btn_cancel);
                TextView txtMessage = dialog.findViewById(R.id.txtMessage);
                Window window = dialog.getWindow();
                Objects.requireNonNull(window);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog is full width and as
                // tall as its content.
                window.setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                txtMessage.setText(listAdapter.activity.getResources().getString(R.string.msg_confirm_cancel));
                success.setText(listAdapter.activity.getResources().getString(R.string.close));
                dialog.show();
                success.setOnClickListener(new WholesaleDismissListener(dialog, 17));
                // The cancel button's listener gets the adapter, the dialog and this row's sale,
                // so its action applies to the tapped row.
                cancel.setOnClickListener(new ActionClickListener(listAdapter, dialog, selectedItem, 4));
                return;
            default:
                SaleDetail saleItem = this.item;
                TransactionListAdapter ownerAdapter = this.adapter;
                // Both flags must be 0 to continue; for example, closeBill 1 or deleteFlag 1 skips
                // to the return at the end, and the tap does nothing.
                if (saleItem.getCloseBill() == 0 && saleItem.getDeleteFlag() == 0) {
                    if (saleItem.getSaleType() == 0) {
                        // Sale type 0 needs a buyer id; soldTo 0 counts as none and shows the
                        // incomplete dialog.
                        if (saleItem.getSoldTo() == 0) {
                            Dialog dialog2 = new Dialog(ownerAdapter.activity);
                            dialog2.requestWindowFeature(1);
                            dialog2.setContentView(R.layout.dialog_confirm);
                            TextView txtMessage2 = dialog2.findViewById(R.id.txtMessage);
                            Button cancel2 = dialog2.findViewById(R.id.btn_cancel);
                            Button success2 = dialog2.findViewById(R.id.btn_success);
                            Window window2 = dialog2.getWindow();
                            Objects.requireNonNull(window2);
                            window2.setLayout(-1, -2);
                            dialog2.setCanceledOnTouchOutside(false);
                            // The billing id is appended in brackets after the message; for
                            // billing id 57 the text ends in " (57)".
                            txtMessage2.setText(new StringBuilder().append(ownerAdapter.activity.getResources().getString(R.string.msg_bill_incomplete)).append(" (").append(saleItem.getBillingId()).append(")").toString());
                            // 8 is View.GONE, which leaves the cancel button as the only button
                            // shown.
                            success2.setVisibility(8);
                            dialog2.show();
                            cancel2.setOnClickListener(new WholesaleDismissListener(dialog2, 15));
                            return;
                        }
                        // Only the wholesale branch sends billingFlag "1"; the buyer id is added
                        // after the if-chain.
                        intent = new Intent(ownerAdapter.activity, WholesaleTransectionActivity.class);
                        intent.putExtra("billingFlag", "1");
                        intent.putExtra("billingId", saleItem.getBillingId());
                        extraKey = "sidxSold";
                        extraValue = saleItem.getSoldTo();
                    } else if (saleItem.getCustomerId() == 0) {
                        Dialog dialog3 = new Dialog(ownerAdapter.activity);
                        dialog3.requestWindowFeature(1);
                        dialog3.setContentView(R.layout.dialog_confirm);
                        TextView txtMessage3 = dialog3.findViewById(R.id.txtMessage);
                        Button cancel3 = dialog3.findViewById(R.id.btn_cancel);
                        Button success3 = dialog3.findViewById(R.id.btn_success);
                        Window window3 = dialog3.getWindow();
                        Objects.requireNonNull(window3);
                        window3.setLayout(-1, -2);
                        dialog3.setCanceledOnTouchOutside(false);
                        txtMessage3.setText(new StringBuilder().append(ownerAdapter.activity.getResources().getString(R.string.msg_bill_incomplete)).append(" (").append(saleItem.getBillingId()).append(")").toString());
                        success3.setVisibility(8);
                        dialog3.show();
                        cancel3.setOnClickListener(new WholesaleDismissListener(dialog3, 16));
                        return;
                    } else {
                        // For example, saleType 1 with customerId 42 reaches here, and the retail
                        // screen then receives customerId "42".
                        intent = new Intent(ownerAdapter.activity, RetailesaleTransectionActivity.class);
                        intent.putExtra("billingId", saleItem.getBillingId());
                        extraKey = "customerId";
                        extraValue = saleItem.getCustomerId();
                    }
                    // Both open branches set extraKey and extraValue. The id goes in as a String under
                    // "sidxSold" or "customerId", because both screens read it with getString.
                    intent.putExtra(extraKey, String.valueOf(extraValue));
                    // Sales opened from this list are flagged with statusOnline false.
                    intent.putExtra("statusOnline", false);
                    ownerAdapter.activity.startActivity(intent);
                    // Finishing the list activity after startActivity takes it off the back stack,
                    // so it is not left underneath the opened screen.
                    ownerAdapter.activity.finish();
                    return;
                }
                return;
        }
    }
}
