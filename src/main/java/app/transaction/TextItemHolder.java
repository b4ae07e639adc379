package app.transaction;

import a0.f0_2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DialogUtils;

import com.renridor.R;

/**
 * Text-only list item holder.
 * Shows a single text label.
 */
public final class TextItemHolder extends f0_2{
	public final TextView label;
	public final View itemView;

   /**
    * label needs a descTextView inside the inflated row; list_item_text is the layout
    * WholesaleAdapter inflates for this holder.
    */
   public TextItemHolder(View itemView){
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
