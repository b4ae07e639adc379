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
 * - Sets the clear button's click handler
 */
public final class WholesaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public String selectedKey = "";
	public final ArrayList items;
	public final WholesaleActivity activity;
	public final EditText codeInput,nameInput,phoneInput;
	public final Button clearButton;
	public final RecyclerView list;

	/**
	 * The search icon is wired to ResetClickListener with mode 0, which casts back to
	 * WholesaleAdapter, so this mode must stay paired with this class.
	 */
	public WholesaleAdapter(WholesaleActivity phoneEditText, ArrayList itemList, EditText editText, EditText nameEdit, EditText select, Button clearBtn, RecyclerView clear, ImageView searchIcon, EditText searchEdit){
		this.items = itemList;
		this.activity = phoneEditText;
		this.codeInput = editText;
		this.nameInput = nameEdit;
		this.phoneInput = select;
		this.clearButton = clearBtn;
		this.list = clear;
		searchIcon.setOnClickListener(new ResetClickListener(this, searchEdit, clear, editText, nameEdit, select, 0));
		clearBtn.setOnClickListener(new ViewClickListener(9, this));
	}

	@Override
	public final int getItemCount(){
		return this.items.size();
	}

	/**
	 * Items must be ShopRecord objects, and the row shows only the shop name. A row click passes
	 * the record with mode 6.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder intent, int extViewHolder){
		TextItemHolder viewHolder = (TextItemHolder)intent;
		ShopRecord record = (ShopRecord)this.items.get(extViewHolder);
		String name = record.getShopName();
		viewHolder.label.setText(name);
		viewHolder.itemView.setOnClickListener(new TransactionClickListener2(this, 6, record));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup context, int viewType){
		View v = LayoutInflater.from(context.getContext()).inflate(R.layout.list_item_text, context, false);
		return new TextItemHolder(v);
	}
}
