/*
 * Handles clicks on WholesaleScanActivity, with action choosing the behaviour: 0 and 1 both go
 * back, 2 hides the soft keyboard, and any other value starts a barcode scan. The scan uses
 * ZXing's IntentIntegrator with ScanBarcodeWholesaleActivity as the capture screen, so the result
 * is delivered to the activity's onActivityResult.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renridor.ScanBarcodeWholesaleActivity;
import com.renridor.WholesaleScanActivity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Click handlers for WholesaleScanActivity; the action selects what a click does.
 */
public final class WholesaleScanClickListener implements View.OnClickListener {
    public final int action;
    public final WholesaleScanActivity activity;

    public WholesaleScanClickListener(WholesaleScanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.activity.onBackPressed();
                break;
            case 1:
                this.activity.onBackPressed();
                break;
            case 2: {
                // Hide the soft keyboard
                WholesaleScanActivity activity = this.activity;
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus is null when no view has focus. There is then no window token,
                // and nothing is hidden.
                if (activity.getCurrentFocus() != null) {
                    // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
            }
            default: {
                WholesaleScanActivity activity = this.activity;

                // Built with the activity, so the scan is started from it and the result goes back
                // to it.
                IntentIntegrator launcher = new IntentIntegrator(activity);
                launcher.setCaptureActivity(ScanBarcodeWholesaleActivity.class);
                launcher.initiateScan();
                break;
            }
        }
    }
}
