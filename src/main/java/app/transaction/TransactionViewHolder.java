package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/************************************************************************************************************************************************************************************************************
 * class TransactionViewHolder
 ************************************************************************************************************************************************************************************************************/
public final class TransactionViewHolder
        extends RecyclerView.ViewHolder {
    /**
     * Row views are looked up once per holder, so binding does not search the layout again.
     */
    public final TextView amountText;
    public final ImageView actionIcon;
    public final TextView titleText;
    public final ConstraintLayout rowLayout;
    public final TextView statusText;
    public final TextView subtitleText;

    public final TextView typeText;

    public TransactionViewHolder(View view) {
        super(view);
        // findViewById returns null for an id missing from the layout, and binding would then
        // throw NullPointerException.
        titleText = (TextView)view.findViewById(2131296936);
        TextView productText = (TextView)view.findViewById(2131296973);
        subtitleText = (TextView)view.findViewById(2131296962);
        amountText = (TextView)view.findViewById(2131296982);
        statusText = (TextView)view.findViewById(2131296964);
        typeText = (TextView)view.findViewById(2131296996);
        actionIcon = (ImageView)view.findViewById(2131296595);
        ImageView rightIcon = (ImageView)view.findViewById(2131296597);
        rowLayout = (ConstraintLayout)view.findViewById(2131296411);
    }
}
