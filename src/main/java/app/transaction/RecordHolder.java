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

	public final TextView initNameText,modelText,engineNoText,timeText;
	public final ImageView cancelIcon;

	/**
	 * The names describe the content shown there: initNameText is numTxt, modelText is modelTxt, engineNoText is
	 * engineNumTxt and timeText is dateTimeTxt. TransactionRecordAdapter writes the initial
	 * name, model, engine number and time to them in that order.
	 */
	public RecordHolder(View itemView){
		super(itemView);
		this.initNameText = itemView.findViewById(R.id.numTxt);
		this.modelText = itemView.findViewById(R.id.modelTxt);
		this.engineNoText = itemView.findViewById(R.id.engineNumTxt);
		this.timeText = itemView.findViewById(R.id.dateTimeTxt);
		this.cancelIcon = itemView.findViewById(R.id.Imgok);
		ConstraintLayout layout = itemView.findViewById(R.id.formLayout);

	}

}
