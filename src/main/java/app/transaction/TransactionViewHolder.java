/*
 * Holds the views of one transaction row, found once by id, so the list adapter can fill them on
 * each bind without searching the layout again.
 */
package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

/************************************************************************************************************************************************************************************************************
 * class TransactionViewHolder
 ************************************************************************************************************************************************************************************************************/
public final class TransactionViewHolder
        extends RecyclerView.ViewHolder {
    public final TextView engineNoText;
    public final ImageView actionIcon;
    public final TextView dateText;
    /**
     * Row container whose background the adapter alternates by position.
     */
    public final ConstraintLayout rowLayout;
    public final TextView nameText;
    public final TextView modelText;

    /**
     * Under the "Pending" filter, the adapter copies this view's text colours onto the name text.
     */
    public final TextView telText;

    /**
     * Each field is looked up by id in the inflated row; an id missing from the layout leaves that
     * field null, which fails only when the adapter uses it.
     */
    public TransactionViewHolder(View view) {
        super(view);
        dateText = view.findViewById(R.id.tv_date);
        TextView productText = view.findViewById(R.id.tv_product_name);
        modelText = view.findViewById(R.id.tv_model);
        engineNoText = view.findViewById(R.id.tv_serial_no);
        nameText = view.findViewById(R.id.tv_name);
        telText = view.findViewById(R.id.tv_tel);
        actionIcon = view.findViewById(R.id.img_action);
        ImageView rightIcon = view.findViewById(R.id.img_right);
        rowLayout = view.findViewById(R.id.constraintLayout);
    }
}
