/*
 * Lists shop records by name for WholesaleActivity, and its constructor wires the screen's reset
 * icon and sell-to-shop button. Rows are TextItemHolder views inflated from list_item_text.
 * Binding casts each item to ShopRecord and gives the row a TransactionClickListener2 with mode 6
 * and that record. On reset, ResetClickListener in mode 0 restores the button background, clears
 * the inputs, detaches the list's adapter and empties selectedKey.
 */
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

import java.util.ArrayList;

import app.api2.ShopRecord;

/**
 * RecyclerView adapter for the wholesale shop selection list.
 * This adapter:
 * - Displays a list of wholesale shop records
 * - Binds each item to a TextItemHolder (title + clickable row)
 * - Provides the search "reset" handler through ResetClickListener (mode = 0)
 * - Sets the sell-to-shop button's click handler
 */
public final class WholesaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public String selectedKey = "";
	public final ArrayList items;
	public final WholesaleActivity activity;
	public final EditText codeInput,nameInput,nameEnInput;
	public final Button sellToShopButton;
	public final RecyclerView list;

	public WholesaleAdapter(WholesaleActivity activity, ArrayList items, EditText codeInput, EditText nameInput, EditText nameEnInput, Button sellToShopButton, RecyclerView list, ImageView resetIcon, EditText searchInput){
		this.items = items;
		this.activity = activity;
		this.codeInput = codeInput;
		this.nameInput = nameInput;
		this.nameEnInput = nameEnInput;
		this.sellToShopButton = sellToShopButton;
		this.list = list;
		// Mode 0 makes ResetClickListener cast its adapter to WholesaleAdapter; any other mode
		// would throw ClassCastException on the reset click.
		resetIcon.setOnClickListener(new ResetClickListener(this, searchInput, list, codeInput, nameInput, nameEnInput, 0));
		sellToShopButton.setOnClickListener(new ViewClickListener(9, this));
	}

	@Override
	public final int getItemCount(){
		return this.items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
		TextItemHolder viewHolder = (TextItemHolder)holder;
		// items is a raw ArrayList, so an element that is not a ShopRecord fails only when its row
		// is bound.
		ShopRecord record = (ShopRecord)this.items.get(position);
		String name = record.getShopName();
		viewHolder.label.setText(name);
		viewHolder.itemView.setOnClickListener(new TransactionClickListener2(this, 6, record));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text, parent, false);
		return new TextItemHolder(v);
	}
}
