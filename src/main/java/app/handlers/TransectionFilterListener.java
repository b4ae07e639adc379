package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.renridor.TransectionActivity;

/**
 * Maps a spinner position to a filter value on the activity. filterType 0 sets selectedShop and
 * any other type sets selectedType.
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
        switch (this.filterType) {
            case 0:
                // Positions outside 0 to 3 leave selectedShop unchanged.
                switch (position) {
                    case 0:
                        this.activity.selectedShop = "";
                        break;
                    case 1:
                        this.activity.selectedShop = "DE";
                        break;
                    case 2:
                        this.activity.selectedShop = "PT";
                        break;
                    case 3:
                        this.activity.selectedShop = "PEM";
                        break;
                }
                break;
            default:
                // Positions outside 0 to 2 leave selectedType unchanged.
                switch (position) {
                    case 0:
                        this.activity.selectedType = "Sold";
                        break;
                    case 1:
                        this.activity.selectedType = "Pending";
                        break;
                    case 2:
                        this.activity.selectedType = "Cancelled";
                        break;
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection, the filter falls back to the same value as position 0.
        switch (this.filterType) {
            case 0:
                this.activity.selectedShop = "";
                break;
            default:
                this.activity.selectedType = "Sold";
                break;
        }
    }
}
