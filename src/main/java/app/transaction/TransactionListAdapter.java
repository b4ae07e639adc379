/*
 * Binds a list of SaleDetail records to the rows of a RecyclerView. onCreateViewHolder inflates
 * each row and wraps it in a TransactionViewHolder. onBindViewHolder fills that holder from the
 * sale at the row's position: it sets the background, name colour, texts and action-icon
 * visibility, then attaches two TransactionClickListener instances. Those listeners read the
 * public activity field to show dialogs and start screens. The transactionType given at
 * construction decides the name colour for every row.
 */
package app.transaction;

import android.view.ViewGroup;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api2.SaleDetail;
import app.warranty.WarrantyDatabase;
import com.renridor.TransectionResultsActivity;
import androidx.core.content.res.ResourcesCompat;

import com.renridor.R;

import java.util.ArrayList;

/************************************************************************************************************************************************************************************************************
 * class TransactionListAdapter
 ************************************************************************************************************************************************************************************************************/
public final class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose entries are cast to SaleDetail on bind; an element of any other type throws
     * ClassCastException there.
     */
    public final ArrayList items;
    /**
     * Used here for resources and, through the click listeners, as the dialog context and to start
     * and finish screens.
     */
    public final TransectionResultsActivity activity;
    public final WarrantyDatabase dbHelper;
    public final String startDate;
    public final String endDate;
    public final String transactionType;

    /********************************************************************************************************************************************************************************************************
     * TransactionListAdapter
     ********************************************************************************************************************************************************************************************************/
    public TransactionListAdapter(TransectionResultsActivity activity, ArrayList items, String startDate, String endDate, String transactionType) {
        this.items = items;
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
        this.transactionType = transactionType;
        // Built once per adapter, with the activity as its context.
        dbHelper = new WarrantyDatabase(activity);
    }

    /********************************************************************************************************************************************************************************************************
     * getItemCount
     ********************************************************************************************************************************************************************************************************/
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /********************************************************************************************************************************************************************************************************
     * onBindViewHolder
     ********************************************************************************************************************************************************************************************************/
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SaleDetail item = (SaleDetail) items.get(position);
        // This cast holds because onCreateViewHolder only ever returns a TransactionViewHolder.
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        // Even positions (0, 2, 4 and so on) get the alternate row background; odd ones have none.
        if (position % 2 == 0) {
            transactionViewHolder.rowLayout.setBackground(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.row_background_alt, null));
        } else {
            transactionViewHolder.rowLayout.setBackground(null);
        }
        // The status colour is changed only when the filter is not exactly "Pending"; under
        // "Pending" it goes back to the colour of the row's other texts.
        if (!transactionType.equals("Pending")) {
            transactionViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.text_dark));

        } else {
            transactionViewHolder.nameText.setTextColor(transactionViewHolder.telText.getTextColors());
        }

        String createDate = item.getCreateDate();
        transactionViewHolder.dateText.setText(createDate);
        // The model text is always cleared, so a recycled row never keeps a model from an earlier
        // binding.
        transactionViewHolder.modelText.setText("");
        transactionViewHolder.engineNoText.setText(item.getEngineNo());
        // Sale type 0 shows the shop's name and phone number; any other value shows the
        // customer's.
        transactionViewHolder.nameText.setText(item.getSaleType() == 0 ? item.getShopName() : item.getCustomerName());
        transactionViewHolder.telText.setText(item.getSaleType() == 0 ? item.getTelShop() : item.getTelCus());

        // 8 is View.GONE and 0 is View.VISIBLE; both cases are set so that a recycled row's icon
        // state never carries over to another sale.
        if (item.getDeleteFlag() == 1) {

            transactionViewHolder.actionIcon.setVisibility(8);
        } else {
            transactionViewHolder.actionIcon.setVisibility(0);
        }
        // This runs after the filter-based colour, so an uploaded sale (uploadFlag 1) shows green
        // whatever the filter. No else branch is needed, because the earlier if already set the
        // colour for this bind.
        if (item.getUploadFlag() == 1) {

            transactionViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.uploaded_green));
        }

        // New listeners are created on every bind, replacing those from the row's previous sale;
        // kind 0 opens the cancel confirmation and kind 1 opens the sale.
        transactionViewHolder.actionIcon.setOnClickListener(new TransactionClickListener(this, item, 0));
        transactionViewHolder.nameText.setOnClickListener(new TransactionClickListener(this, item, 1));
    }

    /********************************************************************************************************************************************************************************************************
     * onCreateViewHolder
     ********************************************************************************************************************************************************************************************************/
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves RecyclerView to attach the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_list, parent, false);
        return new TransactionViewHolder(v);
    }
}
