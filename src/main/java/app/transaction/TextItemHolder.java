/*
 * Looks up the descTextView label of a list_item_text row once, so WholesaleAdapter can set its
 * shop name on each bind. toString passes the superclass string and an empty string to
 * DialogUtils.concat.
 */
package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.DialogUtils;

import com.renridor.R;

/**
 * Text-only list item holder.
 * Shows a single text label.
 */
public final class TextItemHolder extends RecyclerView.ViewHolder{
	public final TextView label;

   public TextItemHolder(View itemView){
	   super(itemView);
	   label = itemView.findViewById(R.id.descTextView);
	   ConstraintLayout layout = itemView.findViewById(R.id.formLayout);
   }

   @Override
   public final String toString(){
      return DialogUtils.concat(new StringBuilder(), super.toString(), "");
   }
}
