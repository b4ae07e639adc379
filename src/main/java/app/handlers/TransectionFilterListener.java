/*
 * Translates spinner selections into filter codes on the transaction activity. onNothingSelected
 * resets each filter to the value of its position 0: an empty productType, or "Sold".
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.renridor.TransectionActivity;

/**
 * Maps a spinner position to a filter value on the activity. filterType 0 sets productType and
 * any other type sets transactionType.
 */
public final class TransectionFilterListener implements AdapterView.OnItemSelectedListener {

    private final int filterType;
    private final TransectionActivity activity;

    public TransectionFilterListener(TransectionActivity activity, int filterType) {
        this.filterType = filterType;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, filterType 0 with position 2 sets productType to "PT", and filterType 1
        // with position 2 sets transactionType to "Cancelled".
        switch (this.filterType) {
            case 0:
                // Positions outside 0 to 3 leave productType unchanged.
                switch (position) {
                    case 0:
                        // An empty string sets no product filter, matching the onNothingSelected
                        // reset.
                        this.activity.productType = "";
                        break;
                    case 1:
                        this.activity.productType = "DE";
                        break;
                    case 2:
                        this.activity.productType = "PT";
                        break;
                    case 3:
                        this.activity.productType = "PEM";
                        break;
                }
                break;
            default:
                // Positions outside 0 to 2 leave transactionType unchanged.
                switch (position) {
                    case 0:
                        this.activity.transactionType = "Sold";
                        break;
                    case 1:
                        this.activity.transactionType = "Pending";
                        break;
                    case 2:
                        this.activity.transactionType = "Cancelled";
                        break;
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // The resets match position 0 of each spinner, so nothing selected behaves the same as the
        // first entry.
        switch (this.filterType) {
            case 0:
                this.activity.productType = "";
                break;
            default:
                this.activity.transactionType = "Sold";
                break;
        }
    }
}
