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
 * - Sets a click listener on each row's cancel icon
 */
public final class WholesaleTransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final WholesaleTransectionActivity activity;
	public final WarrantyDatabase dbHelper;

	public final ArrayList items;

	public final String soldSidx,billingFlag,billingId;
	public final Boolean statusOnline;

	/**
	 * A new WarrantyDatabase is built for each adapter instance, from the activity.
	 */
	public WholesaleTransactionAdapter(final WholesaleTransectionActivity activity,
									   final ArrayList items,
									   final String soldSidx,
									   final String billingFlag,
									   final String billingId,
									   final Boolean statusOnline){
		this.activity = activity;
		this.dbHelper = new  WarrantyDatabase(activity);
		this.items = items;
		this.soldSidx = soldSidx;
		this.billingFlag = billingFlag;
		this.billingId = billingId;
		this.statusOnline = statusOnline;
	}

	@Override
	public final int getItemCount(){
		return this.items.size();
	}

	/**
	 * modelText is set to "" on every bind, so a reused row never keeps text from an earlier
	 * record. Only the cancel icon takes clicks, with mode 8 and the record.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
		TransactionHolder holder      = (TransactionHolder)viewHolder;

		ServiceRecord record = (ServiceRecord) this.items.get(position);
		String engineNo = record.getEngineNo();
		holder.engineNoText.setText(engineNo);
		holder.modelText.setText("");
		String serviceDatetime = record.getDateTime();
		holder.dateTimeText.setText(serviceDatetime);
		holder.cancelIcon.setOnClickListener(new TransactionClickListener2(this, 8, record));

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_load, parent, false);
		return new TransactionHolder(v);
	}
}
