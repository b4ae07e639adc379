/*
 * Holds the views of one address row in a RecyclerView list and keeps the tv_name text view in
 * titleView, so the code that binds a row can set its label without looking the view up again.
 */
package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

import app.util.DialogUtils;

public final class AddressItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public AddressItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tv_name);
        ConstraintLayout layout = itemView.findViewById(R.id.constraintLayout);
    }

    @Override
    public final String toString() {
        return DialogUtils.concat(new StringBuilder(), super.toString(), "");
    }
}
