package app.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row views for a retail transaction. engineNoText is the view with id subtitleText, and timeText is
 * the view with id timeText.
 */
public final class RetailTransactionViewHolder extends RecyclerView.ViewHolder {
    public final TextView engineNoText;
    public final TextView timeText;
    public final ImageView thumbnailImage;

    public RetailTransactionViewHolder(View view) {
        super(view);
        TextView nameLabel = view.findViewById(R.id.nameText);
        this.engineNoText = view.findViewById(R.id.subtitleText);
        this.timeText = view.findViewById(R.id.timeText);
        this.thumbnailImage = view.findViewById(R.id.thumbnailImage);
        ConstraintLayout mainLayout = view.findViewById(R.id.mainLayout);
    }
}
