package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DialogUtils;

/**
 * Keeps the row view and its title TextView, found once when the holder is built.
 */
public final class AddressItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public AddressItemViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(2131296964);
        ConstraintLayout layout = (ConstraintLayout) itemView.findViewById(2131296411);
    }

    @Override
    public final String toString() {
        return DialogUtils.concat(new StringBuilder(), super.toString(), "");
    }
}
