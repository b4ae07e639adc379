/*
 * Swallows selection events on a spinner that shows only its placeholder row. Picking that row
 * starts no request and changes no state.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

/** Set on a spinner whose list is empty: it holds only the "data not found" row, so nothing can be picked. */
public class EmptyItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final int id;
    public final Object owner;

    public EmptyItemSelectListener(int id, Object owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
