/*
 * Feeds a list view from three parallel string arrays, with one row per entry in primaryTexts.
 * getCount reads only that array's length, while getView reads the same index from all three
 * arrays. So secondaryTexts and tertiaryTexts must be at least as long as primaryTexts. All three
 * arrays and the inflater must be assigned before the list asks for rows.
 */
package app.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renridor.R;

/************************************************************************************************************************************************************************************************************
 * class SummaryAdapter
 ************************************************************************************************************************************************************************************************************/
public final class SummaryAdapter extends BaseAdapter
{
	/**
	 * Its length is the row count; if this array is null, getCount throws NullPointerException.
	 */
	public String[] primaryTexts;
	public String[] secondaryTexts;
	public String[] tertiaryTexts;
	/**
	 * Used for every row in getView and has no default value, so the owner must assign it first.
	 */
	public LayoutInflater inflater;
	
	/********************************************************************************************************************************************************************************************************
	 * getItemId
	 ********************************************************************************************************************************************************************************************************/
	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0 and getItem returns null, so callers must read row data by
		// position from the arrays.
		return 0;
	}
	
	/********************************************************************************************************************************************************************************************************
	 * getItem
	 ********************************************************************************************************************************************************************************************************/
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	/********************************************************************************************************************************************************************************************************
	 * getCount
	 ********************************************************************************************************************************************************************************************************/
	@Override
	public int getCount()
	{
		return primaryTexts.length;
	}
	
	/********************************************************************************************************************************************************************************************************
	 * getView
	 ********************************************************************************************************************************************************************************************************/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
                // Every call inflates a new row rather than reusing convertView, so no text from
                // another position carries over. With a null root, the row is not given the
                // parent's layout params.
                View view = inflater.inflate(R.layout.item_summary, null);
                TextView textPrimary = view.findViewById(R.id.tv_primary);
                TextView textSecondary = view.findViewById(R.id.tv_name);
                TextView textTertiary = view.findViewById(R.id.tv_type);
                // An index past the end of secondaryTexts or tertiaryTexts throws
                // ArrayIndexOutOfBoundsException here; for example, three primary entries with
                // only two secondary entries fail at position 2.
                textPrimary.setText(primaryTexts[position]);
                textSecondary.setText(secondaryTexts[position]);
                textTertiary.setText(tertiaryTexts[position]);
                return view;
    }
}
