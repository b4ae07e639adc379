package app.transaction;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.R;

/**
 * Resets the search form of WholesaleAdapter and WholesaleListAdapter.
 * This class is used to:
 * - Reset the clear button background
 * - Clear the input fields and the search text
 * - Clear list results and selection
 *
 * The "mode" value controls which logic block runs:
 * 0 = WholesaleAdapter behavior
 * other = WholesaleListAdapter behavior
 */
public final class ResetClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public final EditText searchInput,codeInput,nameInput,nameEnInput;
    public final RecyclerView list;
    public final int mode;

    /**
     * Argument order is adapter, search field, list, then three fields that land in codeInput,
     * nameInput and nameEnInput in that order. All three are only cleared, so nothing else depends
     * on that mapping.
     */
    public ResetClickListener(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, EditText searchInput,RecyclerView list,EditText codeInput, EditText nameInput, EditText nameEnInput,int mode){
        this.mode = mode;
        this.adapter = adapter;
        this.searchInput = searchInput;
        this.list = list;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
        this.nameEnInput = nameEnInput;
    }

    @Override
    public final void onClick(View view) {

        // Mode 0 requires a WholesaleAdapter and any other mode requires a WholesaleListAdapter; a
        // mismatch throws ClassCastException on click. Setting the list adapter to null empties
        // the shown results, and selectedKey goes back to "" so no earlier pick survives the
        // reset.
        switch (mode) {
            case 0:
                WholesaleAdapter wholesaleAdapter = (WholesaleAdapter) adapter;
                Drawable drawable = ResourcesCompat.getDrawable(wholesaleAdapter.activity.getResources(), R.drawable.delete_icon, null);
                wholesaleAdapter.sellToShopButton.setBackground(drawable);
                searchInput.getText().clear();
                list.setAdapter(null);
                codeInput.getText().clear();
                nameInput.getText().clear();
                nameEnInput.getText().clear();
                wholesaleAdapter.selectedKey = "";
                break;
            default:
                WholesaleListAdapter wholesaleListAdapter = (WholesaleListAdapter) adapter;
                Drawable drawable2 = ResourcesCompat.getDrawable(wholesaleListAdapter.activity.getResources(), R.drawable.delete_icon, null);
                wholesaleListAdapter.sellToShopButton.setBackground(drawable2);
                searchInput.getText().clear();
                list.setAdapter(null);
                codeInput.getText().clear();
                nameInput.getText().clear();
                nameEnInput.getText().clear();
                wholesaleListAdapter.selectedKey = "";
                break;
        }
    }
}
