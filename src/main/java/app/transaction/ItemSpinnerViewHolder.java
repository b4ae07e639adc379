/*
 * Holds the views of one survey row and looks each one up by id once, in the constructor, so
 * binding code can reach them through final fields instead of searching the layout again. Each row
 * has a title, a first-level spinner, a second-level spinner, a remark input and a value label.
 */
package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

public final class ItemSpinnerViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final Spinner levelOneSpinner;
    public final Spinner levelTwoSpinner;
    public final EditText remarkInput;
    public final TextView valueLabel;

    public ItemSpinnerViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.tv_spinner_item_label_title);
        this.levelOneSpinner = itemView.findViewById(R.id.spinner_action);
        ConstraintLayout layout = itemView.findViewById(R.id.layoutValue);
        this.levelTwoSpinner = itemView.findViewById(R.id.spinner_servy_level);
        this.remarkInput = itemView.findViewById(R.id.edtValue);
        this.valueLabel = itemView.findViewById(R.id.tv_spinner_item_label);
    }
}
