/*
 * Handles the CheckProduct reply for a scanned code on the wholesale screen. Every path first
 * dismisses the activity's progressDialog and then shows one dialog. A connection failure, an HTTP
 * error, or an absent or empty message list gives a close-only error dialog. If the first message
 * has a true status, a product detail dialog offers confirm and back. If it has a false status,
 * the localized message is shown with close and learn-more buttons. The buttons get
 * WholesaleDialogClickListener codes: confirm (2) submits the wholesale request, and every other
 * code drops the scan.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.ProductMessageResponse;
import app.util.DialogUtils;
import com.renridor.WholesaleScanActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// WholesaleCheckProduct callback
public final class WholesaleCheckProductCallback implements Callback<ProductMessageResponse> {
    /**
     * Supplies progressDialog and languageCode here, and the scan fields that the button handlers
     * reset or send.
     */
    public final WholesaleScanActivity activity;

    public WholesaleCheckProductCallback(final WholesaleScanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFailure(final Call<ProductMessageResponse> call, final Throwable t) {
        final WholesaleScanActivity scanActivity = this.activity;
        scanActivity.progressDialog.dismiss();
        call.cancel();
        final Dialog dialog = new Dialog(scanActivity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm);
        final Button successButton = dialog.findViewById(R.id.btn_success);
        final Button closeButton = dialog.findViewById(R.id.btn_cancel);
        final TextView messageView = dialog.findViewById(R.id.txtMessage);
        // Unlike the billing callback, this text ends with the API tag and has no contact-admin
        // line.
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(scanActivity.getResources().getString(R.string.msg_cannot_connect)).append(" (API CheckProduct)").toString());
        successButton.setVisibility(8);
        closeButton.setText(scanActivity.getResources().getString(R.string.close));
        dialog.show();
        // Code 0 dismisses the dialog and clears scanSerial, scanCode and scanTime, so the failed
        // scan is dropped.
        closeButton.setOnClickListener(new WholesaleDialogClickListener(this, dialog, 0));
    }

    @Override
    public final void onResponse(final Call<ProductMessageResponse> call, final Response<ProductMessageResponse> response) {
        Dialog dialog;
        if (response.raw().isSuccessful()) {
            final ProductMessageResponse body = response.body();
            List<ProductMessageResponse.ProductMessageItem> messages = null;
            if (body != null) {
                messages = body.messages;
            }
            // A null body and an empty list both show the no-data dialog.
            if (messages == null || messages.isEmpty()) {
                final WholesaleScanActivity scanActivity = activity;
                scanActivity.progressDialog.dismiss();
                final Dialog noDataDialog = new Dialog(scanActivity);
                noDataDialog.requestWindowFeature(1);
                noDataDialog.setContentView(R.layout.dialog_confirm);
                final Button successButton = noDataDialog.findViewById(R.id.btn_success);
                final Button closeButton = noDataDialog.findViewById(R.id.btn_cancel);
                final TextView messageView = noDataDialog.findViewById(R.id.txtMessage);
                messageView.setText(DialogUtils.configureWindow(noDataDialog, -1, -2, false).append(scanActivity.getResources().getString(R.string.msg_no_data)).append(" (API CheckProduct)").toString());
                successButton.setVisibility(8);
                closeButton.setText(scanActivity.getResources().getString(R.string.close));
                noDataDialog.show();
                closeButton.setOnClickListener(new WholesaleDialogClickListener(this, noDataDialog, 1));
            } else if (messages.get(0).getStatus()) {
                final WholesaleScanActivity scanActivity = activity;
                scanActivity.progressDialog.dismiss();
                dialog = new Dialog(scanActivity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_product_detail);
                final TextView txt_product = dialog.findViewById(R.id.tv_product);
                final TextView txt_model = dialog.findViewById(R.id.tv_model);
                final TextView txt_engine_no = dialog.findViewById(R.id.tv_engine_no);
                final Button btn_dialog_back = dialog.findViewById(R.id.btn_success);
                final Button btn_confirm = dialog.findViewById(R.id.btn_cancel);
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                String productName;
                // The empty code sets the Thai name and falls into the th case. km, lo, my and vi
                // use their own fields, and any other code uses English.
                switch (this.activity.languageCode) {
                    case "":
                        txt_product.setText(messages.get(0).getProduct());
                        // falls through to the Thai product name
                    case "th":
                        productName = messages.get(0).getProduct();
                        break;
                    case "km":
                        productName = messages.get(0).getProductKh();
                        break;
                    case "lo":
                        productName = messages.get(0).getProductLa();
                        break;
                    case "my":
                        productName = messages.get(0).getProductMm();
                        break;
                    case "vi":
                        productName = messages.get(0).getProductVn();
                        break;
                    default:
                        productName = messages.get(0).getProductEn();
                }
                txt_product.setText(productName);
                // An empty model name or engine number leaves that view with the text from the
                // layout.
                if (!messages.get(0).getModelName().equals("")) {
                    txt_model.setText(messages.get(0).getModelName());
                }
                if (!messages.get(0).getEngineNo().equals("")) {
                    txt_engine_no.setText(messages.get(0).getEngineNo());
                }
                dialog.show();
                // The button with id btn_cancel is the confirm here and uses code 2, which submits
                // the sale. btn_success is back and uses code 3, which discards the scan.
                btn_confirm.setOnClickListener(new WholesaleDialogClickListener(this, dialog, 2));
                btn_dialog_back.setOnClickListener(new WholesaleDialogClickListener(this, dialog, 3));
            } else {
                final WholesaleScanActivity scanActivity = activity;
                scanActivity.progressDialog.dismiss();
                dialog = new Dialog(scanActivity);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_product_message);
                final Button btn_dialog_close = dialog.findViewById(R.id.btn_back);
                final Button btn_learnmore = dialog.findViewById(R.id.btn_next);
                TextView messageView = dialog.findViewById(R.id.txtMessage);
                DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                String message;
                // Same language choice as for the product name, applied to the status message
                // fields.
                switch (this.activity.languageCode) {
                    case "":
                        messageView.setText(messages.get(0).getMessageTh());
                        // falls through to the Thai message
                    case "th":
                        message = messages.get(0).getMessageTh();
                        break;
                    case "km":
                        message = messages.get(0).getMessageKh();
                        break;
                    case "lo":
                        message = messages.get(0).getMessageLa();
                        break;
                    case "my":
                        message = messages.get(0).getMessageMm();
                        break;
                    case "vi":
                        message = messages.get(0).getMessageVn();
                        break;
                    default:
                        message = messages.get(0).getMessageEn();
                }
                messageView.setText(message);
                dialog.show();
                btn_dialog_close.setOnClickListener(new WholesaleDialogClickListener(this, dialog, 4));
                // Learn more goes to ViewClickListener with code 5 and this callback. This dialog
                // itself is not passed to it.
                btn_learnmore.setOnClickListener(new app.transaction.ViewClickListener(5, this));
            }
        } else {
            final WholesaleScanActivity scanActivity = activity;
            scanActivity.progressDialog.dismiss();
            dialog = new Dialog(scanActivity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            final Button successButton = dialog.findViewById(R.id.btn_success);
            final Button closeButton = dialog.findViewById(R.id.btn_cancel);
            final TextView messageView = dialog.findViewById(R.id.txtMessage);
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false).append(scanActivity.getResources().getString(R.string.msg_server_error)).append(" (API CheckProduct)").toString());
            successButton.setVisibility(8);
            closeButton.setText(scanActivity.getResources().getString(R.string.close));
            dialog.show();
            closeButton.setOnClickListener(new WholesaleDialogClickListener(this, dialog, 5));
            // Logged only after the dialog is already shown. An IOException while reading is
            // printed and ignored.
            try {
                final String errorText = response.errorBody().string();
                Log.d("Error", errorText);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
