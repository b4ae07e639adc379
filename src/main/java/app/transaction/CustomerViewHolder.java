/*
 * Holds the text and image views of one sale row, looked up once for each inflated
 * item_retail_customer view.
 */
package app.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CustomerViewHolder extends RecyclerView.ViewHolder {
    public final TextView initNameText;
    public final TextView modelText;
    public final TextView engineNoText;
    public final TextView timeText;
    public final ImageView thumbnailImage;

    public CustomerViewHolder(View view) {
        super(view);
        // The ids differ from the field names: titleText shows the name, nameText the model and
        // subtitleText the engine number.
        this.initNameText = view.findViewById(R.id.titleText);
        this.modelText = view.findViewById(R.id.nameText);
        this.engineNoText = view.findViewById(R.id.subtitleText);
        this.timeText = view.findViewById(R.id.timeText);
        this.thumbnailImage = view.findViewById(R.id.thumbnailImage);
        ConstraintLayout mainLayout = view.findViewById(R.id.mainLayout);
    }
}
