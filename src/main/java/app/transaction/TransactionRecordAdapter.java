package app.transaction;

import android.view.ViewGroup;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api2.SaleResponse;

import com.renridor.R;
import com.renridor.WholesaleTransectionActivity;

import java.util.List;

/**
 * RecyclerView adapter used to display wholesale transaction records in the
 * WholesaleTransectionActivity screen.
 * This adapter is responsible for:
 * - Binding sale data (SaleResponse.SaleItem) into RecordHolder views
 * - Showing basic record information such as:
 *   - Initial customer name
 *   - Model name
 *   - Engine number
 *   - Purchase time
 * - Handling click actions on each item's cancel icon
 * - Hiding the cancel icon when a record is already cancelled
 */
public final class TransactionRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final List items;
	public final WholesaleTransectionActivity activity;
	public final String soldSidx,billingFlag,billingId;
	public final Boolean statusOnline;
	public final String appKey;
	public final String userName;
	public final String languageCode;


	public TransactionRecordAdapter(WholesaleTransectionActivity activity, final List items,
									 final String soldSidx,final String billingFlag,final String billingId,final Boolean statusOnline){
		this.items = items;
		this.activity = activity;
		this.soldSidx = soldSidx;
		this.billingFlag = billingFlag;
		this.billingId = billingId;
		this.statusOnline = statusOnline;
		// languageCode is read by TransactionCallback through its owner to pick the message
		// language. A missing key gives "", which selects the Thai text there.
		this.appKey = activity.getResources().getString(R.string.endpoint_company);
		this.userName = activity.getSharedPreferences("userInfo", 0).getString("userName", "");
		languageCode = activity.getSharedPreferences("languageInfo", 0).getString("keyLang", "");
	}

	@Override
	public final int getItemCount(){
		return this.items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
		RecordHolder holder          = (RecordHolder)viewHolder;
		SaleResponse.SaleItem record = (SaleResponse.SaleItem) this.items.get(position);
		String initName = record.getInitName();
		holder.initNameText.setText(initName);
		String engineNo = record.getEngineNo();
		holder.engineNoText.setText(engineNo);
		String modelName = record.getModelName();
		holder.modelText.setText(modelName);
		// For a value laid out as yyyy-MM-dd HH:mm:ss, indices 11 to 15 give HH:mm. A purchase
		// date shorter than 16 characters throws StringIndexOutOfBoundsException.
		String purchaseTime = record.getPurchaseDate().substring(11,16);
		holder.timeText.setText(purchaseTime);
		// getStatus() must not be null. Visibility is set on every bind, so a reused row shows the
		// icon again for a record that is not "Cancelled". The match is exact and case-sensitive.
		int cancelIconVisibility = record.getStatus().equals("Cancelled") ? View.GONE : View.VISIBLE;
		holder.cancelIcon.setVisibility(cancelIconVisibility);
		holder.cancelIcon.setOnClickListener(new TransactionClickListener2(this, 9, record));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType){
		View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.list_item_record, recyclerView, false);
		return new RecordHolder(view);
	}
}
