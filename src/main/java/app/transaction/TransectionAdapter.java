package app.transaction;

import android.view.ViewGroup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api2.BillResponse;

import com.renridor.R;
import com.renridor.TransectionResultsActivity;

import java.util.List;

import androidx.core.content.res.ResourcesCompat;

/**
 * Lists the bill items of one transaction. Each element of items is cast to BillResponse.BillItem
 * on every bind.
 */
public final class TransectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TransectionResultsActivity activity;
    public final List items;
    public final String endDate;
    public final String startDate;
    public final String productType;
    public final String appKey;
    public final String userName;
    public final String languageKey;
    public final String transactionType;

    /**
     * The appKey, user name and language key are read only once, here. A missing preference yields
     * an empty string.
     */
    public TransectionAdapter(TransectionResultsActivity activity, List<BillResponse.BillItem> items, String productType, String transactionType, String startDate, String endDate) {
        this.items = items;
        this.activity = activity;
        this.productType = productType;
        this.transactionType = transactionType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.appKey = activity.getResources().getString(R.string.text_oil);
        SharedPreferences prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        this.userName = prefs.getString("userName", "");
        SharedPreferences langPrefs = activity.getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        this.languageKey = langPrefs.getString("keyLang", "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transection_item_layout, parent, false);
        return new TransectionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransectionViewHolder viewHolder = (TransectionViewHolder) holder;
        BillResponse.BillItem item = (BillResponse.BillItem) this.items.get(position);

        // Even rows get a separate background
        if (position % 2 == 0) {
            Resources resources = this.activity.getResources();
            int rowBackgroundResId = R.drawable.colour_wheel;
            viewHolder.rowLayout.setBackground(ResourcesCompat.getDrawable(resources, rowBackgroundResId, null));
        } else {
            // Odd rows go back to the layout's own background, which has none.
            viewHolder.rowLayout.setBackground(null);
        }

        // transactionType must be non-null. Any value other than exactly "Pending" turns the name label
        // grey on every row.
        if (!this.transactionType.equals("Pending")) {
            viewHolder.nameLabel.setTextColor(this.activity.getResources().getColor(R.color.gray));
        }

        // The labels are named for their data: purchase date, init name, model name, engine
        // number, full name and phone number, in view order.
        String purchaseDate = item.getPurchaseDate();
        viewHolder.purchaseDateLabel.setText(purchaseDate);
        String initName = item.getInitName();
        viewHolder.initNameLabel.setText(initName);
        String modelName = item.getModelName();
        viewHolder.modelLabel.setText(modelName);
        String engineNo = item.getEngineNo();
        viewHolder.engineNoLabel.setText(engineNo);
        String fullName = item.getFullName();
        viewHolder.nameLabel.setText(fullName);
        String telNo = item.getTelNo();
        viewHolder.telLabel.setText(telNo);

        // Only the exact value "Cancelled" hides the cancel icon. A null status throws.
        if (item.getStatus().equals("Cancelled")) {
            viewHolder.cancelIcon.setVisibility(View.GONE);
        } else {
            viewHolder.cancelIcon.setVisibility(View.VISIBLE);
        }

        // Sale type "0" maps to WS and "1" to RS. Any other value leaves typeLabel's text
        // unchanged.
        if (item.getSaleType().equals("0")) {
            viewHolder.typeLabel.setText("WS");
        } else if (item.getSaleType().equals("1")) {
            viewHolder.typeLabel.setText("RS");
        }

        // Both taps use MarketingClickListener and are told apart only by the last argument: 0 for
        // the cancel icon, 1 for the name label.
        viewHolder.cancelIcon.setOnClickListener(new MarketingClickListener(this, item, 0));
        viewHolder.nameLabel.setOnClickListener(new MarketingClickListener(this, item, 1));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
