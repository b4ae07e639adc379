package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

/**
 * Holds the views of one transaction row. The field names do not match their content: the adapter
 * puts the purchase date in itemCode and the engine number in unitPrice.
 */
public final class TransectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView itemCode;
    public final TextView itemName;
    public final TextView quantity;
    public final TextView unitPrice;
    public final TextView statusLabel;
    public final TextView dateLabel;
    public final ImageView cancelIcon;
    public final ConstraintLayout rowLayout;
    public final TextView typeLabel;

    /**
     * Each id must exist in transection_item_layout. A missing id leaves its field null, and
     * binding that field throws.
     */
    public TransectionViewHolder(View view) {
        super(view);
        this.itemCode = view.findViewById(R.id.transection_item_code);
        this.itemName = view.findViewById(R.id.transection_item_name);
        this.quantity = view.findViewById(R.id.transection_quantity);
        this.unitPrice = view.findViewById(R.id.transection_unit_price);
        this.statusLabel = view.findViewById(R.id.transection_state);
        this.dateLabel = view.findViewById(R.id.transection_date);
        this.cancelIcon = view.findViewById(R.id.transection_cancel);
        ImageView editIcon = view.findViewById(R.id.transection_edit);
        this.rowLayout = view.findViewById(R.id.trans_line);
        this.typeLabel = view.findViewById(R.id.transection_type);
    }
}
