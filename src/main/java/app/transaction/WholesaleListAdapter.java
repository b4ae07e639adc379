package app.transaction;

import android.view.ViewGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.R;
import com.renridor.WholesaleActivity;

import java.util.List;

import app.api2.ShopResponse;

/**
 * RecyclerView adapter for the wholesale shop picker list.
 *
 * This adapter:
 * - Displays a list of shop entries
 * - Shows each row as "shopCode shopName" inside a simple label-only item layout
 * - Registers a row click action (TransactionClickListener2 with mode=7)
 *
 * Search/reset:
 * - Binds a "reset/search" action using ResetClickListener(mode=1)
 *
 * Sell to shop:
 * - Sets the sell-to-shop button's click handler
 *
 * Notes:
 * - items is a raw List, but items.get(...) is cast to ShopResponse.Shop
 *   so the underlying list is expected to hold Shop objects at runtime.
 */
public final class WholesaleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public String selectedKey = "";
	public final List items;
	public final WholesaleActivity activity;
	public final EditText codeInput,nameInput,nameEnInput;
	public final Button sellToShopButton;
	public final RecyclerView list;

	/**
	 * Mode 1 on the ResetClickListener makes it cast back to WholesaleListAdapter, so this value
	 * must stay paired with this class.
	 */
	public WholesaleListAdapter(WholesaleActivity activity, List items, EditText codeInput, EditText nameInput, EditText nameEnInput, Button sellToShopButton, RecyclerView list, ImageView resetIcon, EditText searchInput){
		this.items = items;
		this.activity = activity;
		this.codeInput = codeInput;
		this.nameInput = nameInput;
		this.nameEnInput = nameEnInput;
		this.sellToShopButton = sellToShopButton;
		this.list = list;
		resetIcon.setOnClickListener(new ResetClickListener(this, searchInput, list, codeInput, nameInput, nameEnInput, 1));
		sellToShopButton.setOnClickListener(new ViewClickListener(10, this));
	}

	@Override
	public final int getItemCount(){
		return this.items.size();
	}

	/**
	 * A code "S01" and name "Main" give "S01 Main". A null code prints as "null Main" because of
	 * string concatenation.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		LabelItemHolder viewHolder = (LabelItemHolder)holder;
		ShopResponse.Shop record = (ShopResponse.Shop) this.items.get(position);
		String codeTitle = record.getShopCode() + " " + record.getShopName();
		viewHolder.label.setText(codeTitle);
		viewHolder.itemView.setOnClickListener(new TransactionClickListener2(this, 7, record));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		android.view.View v = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
		return new LabelItemHolder(v);
	}
}
