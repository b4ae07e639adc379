/*
 * Binds ServiceRecord rows to item_retail_transaction cards that show the engine number and time.
 * Tapping a row's thumbnail sends its record to TransactionClickListener2 with mode 1. The adapter
 * creates its own WarrantyDatabase from the activity and keeps the customer and billing ids given
 * at construction.
 */
package app.transaction;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.api2.ServiceRecord;
import app.warranty.WarrantyDatabase;

import com.renridor.R;
import com.renridor.RetailesaleTransectionActivity;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class RetailTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items;
    public final RetailesaleTransectionActivity activity;
    public final WarrantyDatabase dbHelper;
    public final String customerId;
    public final String billingId;

    public RetailTransactionAdapter(
            RetailesaleTransectionActivity retailesaleTransectionActivity,
            ArrayList items,
            String customerId,
            String billingId) {
        this.items = items;
        this.activity = retailesaleTransectionActivity;
        this.customerId = customerId;
        this.billingId = billingId;
        this.dbHelper = new WarrantyDatabase(retailesaleTransectionActivity);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final RetailTransactionViewHolder holder = (RetailTransactionViewHolder) viewHolder;
        // Every element of items must be a ServiceRecord, or this cast throws ClassCastException.
        ServiceRecord data = (ServiceRecord) this.items.get(i);

        String engineNo = data.getEngineNo();
        holder.engineNoText.setText(engineNo);

        // Keeps characters 11 to 15 of the date-time string, which is the hh:mm part when the
        // value starts with a date and a space. Shorter strings throw.
        String time = data.getDateTime().substring(11, 16);
        holder.timeText.setText(time);

        // Using constant type value 1 for TransactionClickListener2
        holder.thumbnailImage.setOnClickListener(new TransactionClickListener2(this, 1, data));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RetailTransactionViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_retail_transaction, parent, false));
    }
}
