package app.transaction;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renridor.R;

/**
 * ViewHolder for a wholesale transaction record row.
 *
 * Holds references to the views inside each row so the adapter can bind
 * data without repeatedly calling findViewById:
 * - Number text
 * - Model text
 * - Engine number text
 * - Date/time text
 * - Cancel icon
 */
public final class RecordHolder extends RecyclerView.ViewHolder{

	public final TextView codeText,nameText,dateText,amountText;
	public final ImageView statusIcon;

	/**
	 * The names do not follow the ids: codeText is numTxt, nameText is modelTxt, dateText is
	 * engineNumTxt and amountText is dateTimeTxt. TransactionRecordAdapter writes the initial
	 * name, model, engine number and time to them in that order.
	 */
	public RecordHolder(View itemView){
		super(itemView);
		this.codeText = itemView.findViewById(R.id.numTxt);
		this.nameText = itemView.findViewById(R.id.modelTxt);
		this.dateText = itemView.findViewById(R.id.engineNumTxt);
		this.amountText = itemView.findViewById(R.id.dateTimeTxt);
		this.statusIcon = itemView.findViewById(R.id.Imgok);
		ConstraintLayout layout = itemView.findViewById(R.id.formLayout);

	}

}
