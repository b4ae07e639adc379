package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

/**
 * ViewHolder for a transaction row.
 *
 * Holds three text views (model, engine number, date/time) and
 * the cancel icon of a single row.
 */
public final class TransactionHolder extends RecyclerView.ViewHolder{

	public final TextView modelText, engineNoText, dateTimeText;
	public final ImageView cancelIcon;

	/**
	 * The names describe the content shown there: engineNoText holds engineNumTxt and dateTimeText holds
	 * dateTimeTxt. WholesaleTransactionAdapter writes the engine number and the date/time to them.
	 */
	public TransactionHolder(View itemView){
		super(itemView);
		modelText = itemView.findViewById(R.id.modelTxt);
		engineNoText = itemView.findViewById(R.id.engineNumTxt);
		dateTimeText = itemView.findViewById(R.id.dateTimeTxt);
		cancelIcon = itemView.findViewById(R.id.Imgok);
		ConstraintLayout layout = itemView.findViewById(R.id.formLayout);
	}

}
