package app.transaction;

import a0.f0_2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DialogUtils;

import com.renridor.R;

/**
 * ViewHolder for a simple label list item.
 * Displays a single text label inside a list row.
 */
public final class LabelItemHolder extends f0_2{
    public final TextView label;
    public final View itemView;

   /**
    * label needs a descTextView inside the inflated row; WholesaleListAdapter inflates
    * list_item_text for this holder.
    */
   public LabelItemHolder(View itemView){
	   super(itemView);
	   this.itemView = itemView;
	   label = itemView.findViewById(R.id.descTextView);
	   ConstraintLayout layout = itemView.findViewById(R.id.formLayout);
   }

   @Override
   public final String toString(){
      return DialogUtils.concat(new StringBuilder(), super.toString(), "");
   }
}
