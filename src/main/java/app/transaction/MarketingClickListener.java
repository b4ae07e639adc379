/*
 * Handles a tap on a bill row in one of two ways, chosen by the kind given to the constructor.
 * With kind 0 it opens a cancel-confirmation dialog and hands its two buttons to further
 * listeners; the cancel button's listener also gets the adapter and the bill. Any other kind acts
 * only on a bill whose status is "Pending". It either shows a bill-incomplete dialog naming the
 * bill id, or starts a wholesale, retail or survey screen with the bill's ids as extras and then
 * finishes the adapter's activity. All state is the three final fields set in the constructor.
 */
package app.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.api2.BillResponse.BillItem;
import app.handlers.ActionClickListener;
import app.handlers.WholesaleDismissListener;
import com.renridor.MarketingSurveyActivity;
import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;
import com.renridor.WholesaleTransectionActivity;

import java.util.Objects;

public final class MarketingClickListener implements View.OnClickListener {

    /**
     * Branch selector read by onClick: 0 means the cancel-confirmation dialog, and every other
     * value means the open-bill flow.
     */
    public final int kind;

    public final BillItem item;

    /**
     * Supplies the activity that serves as the dialog context and is used to start and finish
     * screens.
     */
    public final TransectionAdapter adapter;

    public MarketingClickListener(TransectionAdapter adapter, BillItem billItem, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = billItem;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        Intent intent2;
        switch (this.kind) {
            case 0:
                TransectionAdapter listAdapter = this.adapter;
                BillItem selectedItem = this.item;
                Dialog dialog = new Dialog(listAdapter.activity);
                // 1 is Window.FEATURE_NO_TITLE, which the platform requires to be requested before
                // setContentView, so this call must stay first.
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_confirm);
                Button success = dialog.findViewById(R.id.btn_success);
                Button cancel = dialog.findViewById(R.id.btn_cancel);
                TextView txtMessage = dialog.findViewById(R.id.txtMessage);
                Window window = dialog.getWindow();
                // Throws NullPointerException here if the dialog has no window, rather than later
                // inside setLayout.
                Objects.requireNonNull(window);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans
                // the screen width and is only as tall as its content.
                window.setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                txtMessage.setText(listAdapter.activity.getResources().getString(R.string.msg_confirm_cancel));
                success.setText(listAdapter.activity.getResources().getString(R.string.close));
                dialog.show();
                success.setOnClickListener(new WholesaleDismissListener(dialog, 20));
                // The cancel button's listener receives the adapter, the dialog and this row's
                // bill, so whatever it does applies to the tapped bill.
                cancel.setOnClickListener(new ActionClickListener(listAdapter, dialog, selectedItem, 5));
                return;
            default:
                BillItem billItem = this.item;
                TransectionAdapter ownerAdapter = this.adapter;
                // Bills with any other status fall through to the bare return at the end, so
                // tapping them does nothing.
                if (billItem.getStatus().equals("Pending")) {
                    if (billItem.getSaleType().equals("0")) {
                        // A wholesale bill (sale type "0") opens only when soldTo is non-empty and
                        // the status flow is exactly "2"; for example, soldTo "" or flow "1" both
                        // lead to the incomplete dialog instead.
                        if (billItem.getSoldTo().equals("") || !billItem.getStatusFlow().equals("2")) {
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
                            // The message is the incomplete text followed by the bill id in
                            // brackets; for bill id 57 it ends in " (57)".
                            txtMessage2.setText(new StringBuilder().append(ownerAdapter.activity.getResources().getString(R.string.msg_bill_incomplete)).append(" (").append(billItem.getBillId()).append(")").toString());
                            // 8 is View.GONE, which leaves the cancel button as the only visible
                            // button, and that button only gets the dismiss listener.
                            success2.setVisibility(8);
                            dialog2.show();
                            cancel2.setOnClickListener(new WholesaleDismissListener(dialog2, 18));
                            return;
                        }
                        intent2 = new Intent(ownerAdapter.activity, WholesaleTransectionActivity.class);
                        // billingFlag is sent as the string "1" and statusOnline as true,
                        // alongside the bill id and the buyer id.
                        intent2.putExtra("billingFlag", "1");
                        intent2.putExtra("billingId", billItem.getBillId());
                        intent2.putExtra("sidxSold", billItem.getSoldTo());
                        intent2.putExtra("statusOnline", true);
                        ownerAdapter.activity.startActivity(intent2);
                        // Finishing the list activity after starting the next screen takes it off
                        // the back stack, so it is not left underneath the opened screen.
                        ownerAdapter.activity.finish();
                        return;
                    } else if (billItem.getCustomerId().equals("")) {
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
                        txtMessage3.setText(new StringBuilder().append(ownerAdapter.activity.getResources().getString(R.string.msg_bill_incomplete)).append(" (").append(billItem.getBillId()).append(")").toString());
                        success3.setVisibility(8);
                        dialog3.show();
                        cancel3.setOnClickListener(new WholesaleDismissListener(dialog3, 19));
                        return;
                    } else if (!billItem.getStatusFlow().equals("2")) {
                        intent2 = new Intent(ownerAdapter.activity, MarketingSurveyActivity.class);
                        intent2.putExtra("billingId", billItem.getBillId());
                        intent2.putExtra("customerId", billItem.getCustomerId());
                        intent2.putExtra("customerFlag", billItem.getShopFlag());
                    } else {
                        // Flow "2" with a customer id opens the retail screen and returns here, so
                        // it never reaches the shared start below.
                        intent = new Intent(ownerAdapter.activity, RetailesaleTransectionActivity.class);
                        intent.putExtra("billingId", billItem.getBillId());
                        intent.putExtra("customerId", billItem.getCustomerId());
                        intent.putExtra("statusOnline", true);
                        ownerAdapter.activity.startActivity(intent);
                        ownerAdapter.activity.finish();
                        return;
                    }
                    // Only the survey branch reaches this point, since every other branch returns
                    // earlier; intent2 was set just above.
                    ownerAdapter.activity.startActivity(intent2);
                    ownerAdapter.activity.finish();
                    return;
                }
                return;
        }
    }
}
