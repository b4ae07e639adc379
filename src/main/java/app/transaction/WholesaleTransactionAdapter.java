package app.transaction;

import android.view.ViewGroup;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api2.ServiceRecord;
import app.warranty.WarrantyDatabase;

import com.renridor.R;
import com.renridor.WholesaleTransectionActivity;

import java.util.ArrayList;

/**
 * RecyclerView adapter used to display transaction records.
 *
 * This adapter:
 * - Binds ServiceRecord data into TransactionHolder views
 * - Shows the engine number and the date/time of each item
 * - Sets a click listener on each row's status icon
 */
public final class WholesaleTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final WholesaleTransectionActivity activity;
	public final WarrantyDatabase repository;

	public final ArrayList items;

	public final String customerCode,startDate,endDate;
	public final Boolean showCancelled;

	/**
	 * A new WarrantyDatabase is built for each adapter instance, from the activity.
	 */
	public WholesaleTransactionAdapter(final WholesaleTransectionActivity activity,
									   final ArrayList items,
									   final String code,
									   final String startDate,
									   final String endDate,
									   final Boolean showAll){
		this.activity = activity;
		this.repository = new  WarrantyDatabase(activity);
		this.items = items;
		this.customerCode = code;
		this.startDate = startDate;
		this.endDate = endDate;
		this.showCancelled = showAll;
	}

	@Override
	public final int getItemCount(){
		return this.items.size();
	}

	/**
	 * nameText is set to "" on every bind, so a reused row never keeps text from an earlier
	 * record. Only the status icon takes clicks, with mode 8 and the record.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int extInt){
		TransactionHolder holder      = (TransactionHolder)viewHolder;

		ServiceRecord record = (ServiceRecord) this.items.get(extInt);
		String serviceNo = record.getEngineNo();
		holder.dateText.setText(serviceNo);
		holder.nameText.setText("");
		String serviceDatetime = record.getDateTime();
		holder.amountText.setText(serviceDatetime);
		holder.statusIcon.setOnClickListener(new TransactionClickListener2(this, 8, record));

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_load, parent, false);
		return new TransactionHolder(v);
	}
}
