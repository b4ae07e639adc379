/*
 * Click listener for the retail barcode scan screen. Action 0 acts like the back key, and any
 * other action switches the torch of barcodeView. The torch is turned on only while the button
 * label exactly matches R.string.flash_on, and off for any other label. The label itself is not
 * changed here.
 */
package app.handlers;

import android.view.View;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renridor.R;
import com.renridor.ScanBarcodeRetailsaleActivity;

public final class ScanBarcodeRetailsaleClickListener implements View.OnClickListener {
    public final int action;
    public final ScanBarcodeRetailsaleActivity activity;

    public ScanBarcodeRetailsaleClickListener(ScanBarcodeRetailsaleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.activity.onBackPressed();
                break;
            default:
                // Switch the torch depending on the button's current label
                if (this.activity.getString(R.string.flash_on).contentEquals(this.activity.torchButton.getText())) {
                    this.activity.barcodeView.setTorchOn();
                } else {
                    DecoratedBarcodeView barcodeView = this.activity.barcodeView;
                    barcodeView.setTorchOff();
                }
                break;
        }
    }
}
