/*
 * Dispatches clicks for RetailsaleScanActivity by action number. 0 and 1 act as Back, 2 hides the
 * soft keyboard, and any other value starts a barcode scan with ScanBarcodeRetailsaleActivity as
 * the capture screen, through ZXing's IntentIntegrator.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renridor.RetailsaleScanActivity;
import com.renridor.ScanBarcodeRetailsaleActivity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Click listener ของ RetailsaleScanActivity
 */
public final class ScanActivityClickListener implements View.OnClickListener {

    public final RetailsaleScanActivity activity;
    public final int action;

    public ScanActivityClickListener(RetailsaleScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            case 1: {
                activity.onBackPressed();
                break;
            }
            case 2: {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no focused view there is no window token to pass, so the keyboard is left
                // as it is.
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                break;
            }
            default: {
                IntentIntegrator launcher = new IntentIntegrator(activity);
                launcher.setCaptureActivity(ScanBarcodeRetailsaleActivity.class);
                // initiateScan starts the capture activity, and the scan result returns to the
                // activity through onActivityResult.
                launcher.initiateScan();
                break;
            }
        }
    }
}
