/*
 * Looks up the nine views of one transaction row by id once, so the adapter can fill them without
 * searching the layout again.
 */
package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

/**
 * Holds the views of one transaction row. The field names are those of their content: the adapter
 * puts the purchase date in purchaseDateLabel and the engine number in engineNoLabel.
 */
public final class TransectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView purchaseDateLabel;
    public final TextView initNameLabel;
    public final TextView modelLabel;
    public final TextView engineNoLabel;
    public final TextView nameLabel;
    public final TextView telLabel;
    public final ImageView cancelIcon;
    public final ConstraintLayout rowLayout;
    public final TextView typeLabel;

    public TransectionViewHolder(View view) {
        super(view);
        // The resource ids are not named after what the views show. This mapping decides the
        // content: for example, transection_state holds the full name and transection_date holds
        // the phone number.
        this.purchaseDateLabel = view.findViewById(R.id.transection_item_code);
        this.initNameLabel = view.findViewById(R.id.transection_item_name);
        this.modelLabel = view.findViewById(R.id.transection_quantity);
        this.engineNoLabel = view.findViewById(R.id.transection_unit_price);
        this.nameLabel = view.findViewById(R.id.transection_state);
        this.telLabel = view.findViewById(R.id.transection_date);
        this.cancelIcon = view.findViewById(R.id.transection_cancel);
        ImageView editIcon = view.findViewById(R.id.transection_edit);
        this.rowLayout = view.findViewById(R.id.trans_line);
        this.typeLabel = view.findViewById(R.id.transection_type);
    }
}
