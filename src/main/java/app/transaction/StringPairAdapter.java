package app.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renridor.R;

/**
 * BaseAdapter used to display two columns of text (firstColumn / secondColumn).
 * A simple adapter used as a ListAdapter for showing two-column text in a ListView or GridView.
 * The arrays and the inflater are set by the caller.
 */
public final class StringPairAdapter extends BaseAdapter{
	public String[] firstColumn;
	public LayoutInflater inflater;
	public String[] secondColumn;

	public StringPairAdapter(){
	}

	/**
	 * firstColumn and inflater must be set before the list asks for a count or a view.
	 * secondColumn must be at least as long as firstColumn, or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final int getCount(){
		return this.firstColumn.length;
	}

	/**
	 * Rows have no item object and all share id 0, so position is the only way to tell them apart.
	 */
	@Override
	public final Object getItem(int position){
      return null;
	}

   @Override
   public final long getItemId(int position){
      return 0L;
	}

   @Override
   public final View getView(int position, View convertView, ViewGroup viewGroup){
		// A fresh row is inflated on every call and the recycled view is never reused. With a null
		// root, the row's own layout parameters are not applied.
		View rowView =  this.inflater.inflate(R.layout.activity_data5item, null);
		TextView tvFirstColumn = rowView.findViewById(R.id.tvFirstColumn);
		TextView tvSecondColumn = rowView.findViewById(R.id.descTextView);
		tvFirstColumn.setText(this.firstColumn[position]);
		tvSecondColumn.setText(this.secondColumn[position]);
		return rowView;
	}
}
