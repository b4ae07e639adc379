package app.transaction;

import a0.G_2;
import a0.f0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.m_2;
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
 * - Registers a row click action (ViewHolderClickListener with mode=7)
 *
 * Search/reset:
 * - Binds a "reset/search" action using ResetClickListener(mode=1)
 *
 * Clear:
 * - Sets the clear button's click handler
 *
 * Notes:
 * - items is a raw List, but items.get(...) is cast to ShopResponse.Shop
 *   so the underlying list is expected to hold Shop objects at runtime.
 */
public final class WholesaleListAdapter extends G_2 {
	public String selectedKey = "";
	public final List items;
	public final WholesaleActivity activity;
	public final EditText codeInput,nameInput,phoneInput;
	public final Button clearButton;
	public final RecyclerView list;

	/**
	 * Mode 1 on the ResetClickListener makes it cast back to WholesaleListAdapter, so this value
	 * must stay paired with this class.
	 */
	public WholesaleListAdapter(WholesaleActivity phoneEditText, List itemList, EditText editText, EditText nameEdit, EditText select, Button clearBtn, RecyclerView clear, ImageView searchIcon, EditText searchEdit){
		this.items = itemList;
		this.activity = phoneEditText;
		this.codeInput = editText;
		this.nameInput = nameEdit;
		this.phoneInput = select;
		this.clearButton = clearBtn;
		this.list = clear;
		searchIcon.setOnClickListener(new ResetClickListener(this, searchEdit, clear, editText, nameEdit, select, 1));
		clearBtn.setOnClickListener(new m_2(10, this));
	}

	@Override
	public final int a(){
		return this.items.size();
	}

	/**
	 * A code "S01" and name "Main" give "S01 Main". A null code prints as "null Main" because of
	 * string concatenation.
	 */
	@Override
	public final void c(f0_2 extViewHolder, int extInt){
		LabelItemHolder viewHolder = (LabelItemHolder)extViewHolder;
		ShopResponse.Shop record = (ShopResponse.Shop) this.items.get(extInt);
		String codeTitle = record.getShopCode() + " " + record.getShopName();
		viewHolder.label.setText(codeTitle);
		viewHolder.itemView.setOnClickListener(new ViewHolderClickListener(this, 7, record));
	}

	@Override
	public final f0_2 d(RecyclerView context){
		android.view.View v = android.view.LayoutInflater.from(context.getContext()).inflate(R.layout.list_item_text, context, false);
		return new LabelItemHolder(v);
	}
}
