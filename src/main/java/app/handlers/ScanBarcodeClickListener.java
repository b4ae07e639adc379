/*
 * Click handler for the barcode scanner screen. Mode 0 acts like the Back key, and any other mode
 * switches the camera torch on or off depending on the torch button's current label.
 */
package app.handlers;

import android.view.View;

import com.renridor.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renridor.ScanBarcodeWholesaleActivity;

public final class ScanBarcodeClickListener implements View.OnClickListener {
    /**
     * Mode 0 goes back, and every other value runs the torch branch.
     */
    public final int mode;
    public final ScanBarcodeWholesaleActivity activity;

    public ScanBarcodeClickListener(final ScanBarcodeWholesaleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final ScanBarcodeWholesaleActivity scanActivity = this.activity;
        switch (this.mode) {
            case 0:
                scanActivity.onBackPressed();
                break;
            default:
                // A label equal to the turn_on string switches the torch on, and any other label
                // switches it off.
                if (scanActivity.getString(R.string.turn_on).contentEquals(scanActivity.torchButton.getText())) {
                    scanActivity.barcodeView.setTorchOn();
                } else {
                    // turn the torch off and notify the torch listener
                    final DecoratedBarcodeView barcodeView = scanActivity.barcodeView;
                    barcodeView.setTorchOff();
                }
                break;
        }

    }
}
