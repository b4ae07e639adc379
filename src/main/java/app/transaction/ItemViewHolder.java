/*
 * RecyclerView holder for one customer row. It keeps the root view, which gets the click listener,
 * and the labelPerson TextView, which RegisterFormAdapter fills with the name.
 */
package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

import app.util.DialogUtils;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView label;

    public final View view;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        label = itemView.findViewById(R.id.labelPerson);
        ConstraintLayout layoutLeft = itemView.findViewById(R.id.layoutRegisLeft);

    }

    @Override
    public String toString() {
        // Builds the text through DialogUtils.concat from the default holder description and an
        // empty string.
        return DialogUtils.concat(new StringBuilder(), super.toString(), "");
    }
}
