package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DialogUtils;

import com.renridor.R;

/**
 * ViewHolder for a simple label list item.
 * Displays a single text label inside a list row.
 */
public final class LabelItemHolder extends RecyclerView.ViewHolder{
    public final TextView label;

   /**
    * label needs a descTextView inside the inflated row; WholesaleListAdapter inflates
    * list_item_text for this holder.
    */
   public LabelItemHolder(View itemView){
	   super(itemView);
	   label = itemView.findViewById(R.id.descTextView);
	   ConstraintLayout layout = itemView.findViewById(R.id.formLayout);
   }

   @Override
   public final String toString(){
      return DialogUtils.concat(new StringBuilder(), super.toString(), "");
   }
}
