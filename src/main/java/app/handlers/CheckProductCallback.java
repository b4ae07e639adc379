/*
 * Handles the result of the CheckProduct request for the retail scan screen. Every path dismisses
 * the activity's loading dialog and then shows exactly one dialog. A transport failure or a
 * non-successful HTTP response shows a close-only error dialog. A successful reply with no
 * messages shows a no-data dialog. Otherwise only the first message decides: a true status opens
 * the product detail dialog, and a false one shows a localized message with back and next buttons.
 * Each button gets a listener built with this callback and its own option code;
 * DialogButtonClickListener receives a different code, 0 to 5, for each button it serves.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.ProductMessageResponse;
import app.transaction.ViewClickListener;
import app.util.DialogUtils;

import com.renridor.RetailsaleScanActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CheckProductCallback implements Callback<ProductMessageResponse> {
   /**
    * The scan activity whose loading dialog, resources and languageKey the branches below read; it
    * is set once in the constructor.
    */
   public final RetailsaleScanActivity activity;

   public CheckProductCallback(RetailsaleScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call<ProductMessageResponse> call, Throwable error) {
      // The loading dialog is dismissed first so it does not stay on screen behind the error
      // dialog; call.cancel() then marks the failed call as cancelled.
      RetailsaleScanActivity activity = this.activity;
      activity.loadingDialog.dismiss();
      call.cancel();
      Dialog dialog = new Dialog(activity);
      // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog shows only its layout.
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.dialog_confirm);
      final Button cancelButton = dialog.findViewById(R.id.btn_success);
      final Button okButton = dialog.findViewById(R.id.btn_cancel);
      TextView messageView = dialog.findViewById(R.id.txtMessage);
      boolean cancelable = false;
      // configureWindow receives the size values and a false cancelable flag and returns a
      // StringBuilder; the message is appended to that builder, so anything it already holds comes
      // before the text.
      StringBuilder builder = DialogUtils.configureWindow(dialog, -1, -2, cancelable);
      // The fixed suffix names the request in the shown text, for example the cannot-connect
      // string followed by " (API CheckProduct)".
      StringBuilder message = builder.append(activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API CheckProduct)");
      messageView.setText(message.toString());
      // 8 is View.GONE: the btn_success button is removed from the layout, leaving only the
      // btn_cancel button labelled close.
      cancelButton.setVisibility(8);
      okButton.setText(activity.getResources().getString(R.string.close));
      dialog.show();
      // Option 5 is passed only here, so DialogButtonClickListener can tell this
      // connection-failure dialog from the others this callback builds.
      okButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 5));
   }

   @Override
   public final void onResponse(Call<ProductMessageResponse> call, Response<ProductMessageResponse> response) {
      // Stays null unless response.isSuccessful() is true and the body is present.
      List<ProductMessageResponse.ProductMessageItem> items = null;
      // Any status outside 200 to 299 skips the body and goes to the server-error branch at the
      // end.
      if(response.isSuccessful()) {
         RetailsaleScanActivity activity = this.activity;
         Object body = response.body();
         Dialog dialog;
         if(body != null) {
            items = ((ProductMessageResponse)body).messages;
         }

         // A null body, a null messages list and an empty list all end in the no-data dialog;
         // otherwise only the first item is read and any further items are ignored.
         if(items != null && !items.isEmpty()) {
            // Status true shows product, model and engine number; false shows that item's
            // localized message instead.
            if(items.get(0).getStatus()) {
               activity.loadingDialog.dismiss();
               dialog = new Dialog(activity);
               dialog.requestWindowFeature(1);
               dialog.setContentView(R.layout.dialog_product_detail);
               TextView productView = dialog.findViewById(R.id.tv_product);
               TextView modelView = dialog.findViewById(R.id.tv_model);
               TextView engineView = dialog.findViewById(R.id.tv_engine_no);
               final Button cancelButton = dialog.findViewById(R.id.btn_success);
               final Button okButton = dialog.findViewById(R.id.btn_cancel);
               boolean cancelable = false;
               DialogUtils.applyWindowLayout(dialog, -1, -2, cancelable);
               String product;
               // An empty languageKey falls through into the th case, so it also ends with
               // getProduct(), and the setText inside it is overwritten at the line after the
               // switch. A key outside the five listed, for example "en", takes getProductEn(). A
               // null key would throw NullPointerException in a String switch.
               switch(activity.languageKey) {
               case "":
                  productView.setText(items.get(0).getProduct());
               case "th":
                  product = items.get(0).getProduct();
                  break;
               case "km":
                  product = items.get(0).getProductKh();
                  break;
               case "lo":
                  product = items.get(0).getProductLa();
                  break;
               case "my":
                  product = items.get(0).getProductMm();
                  break;
               case "vi":
                  product = items.get(0).getProductVn();
                  break;
               default:
                  product = items.get(0).getProductEn();
                  break;
               }

               productView.setText(product);
               String empty = "";
               // Model and engine number are set only when non-empty, so an empty value leaves
               // whatever the layout already shows in that view.
               if(!items.get(0).getModelName().equals(empty)) {
                  modelView.setText(items.get(0).getModelName());
               }

               if(!items.get(0).getEngineNo().equals(empty)) {
                  engineView.setText(items.get(0).getEngineNo());
               }

               dialog.show();
               // Options 1 and 2 tell the listener which of the two detail buttons was pressed;
               // both listeners share this callback and the dialog.
               okButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 1));
               cancelButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 2));
            } else {
               activity.loadingDialog.dismiss();
               dialog = new Dialog(activity);
               dialog.requestWindowFeature(1);
               dialog.setContentView(R.layout.dialog_product_message);
               Button backButton = dialog.findViewById(R.id.btn_back);
               Button nextButton = dialog.findViewById(R.id.btn_next);
               TextView messageView = dialog.findViewById(R.id.txtMessage);
               boolean cancelable = false;
               DialogUtils.applyWindowLayout(dialog, -1, -2, cancelable);
               String message;
               // Same key rule as the product name: empty and th both end with getMessageTh(), and
               // any unlisted key uses getMessageEn().
               switch(activity.languageKey) {
               case "":
                  messageView.setText(items.get(0).getMessageTh());
               case "th":
                  message = items.get(0).getMessageTh();
                  break;
               case "km":
                  message = items.get(0).getMessageKh();
                  break;
               case "lo":
                  message = items.get(0).getMessageLa();
                  break;
               case "my":
                  message = items.get(0).getMessageMm();
                  break;
               case "vi":
                  message = items.get(0).getMessageVn();
                  break;
               default:
                  message = items.get(0).getMessageEn();
                  break;
               }

               messageView.setText(message);
               dialog.show();
               backButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 3));
               // The next button gets ViewClickListener with code 4 and this callback, but not the
               // dialog, unlike the back button.
               nextButton.setOnClickListener(new ViewClickListener(4, this));
            }
         } else {
            // Reached for a null body, null messages or an empty list; it reuses the confirm
            // layout with the no-data text and option 0.
            activity.loadingDialog.dismiss();
            Dialog emptyDialog = new Dialog(activity);
            emptyDialog.requestWindowFeature(1);
            emptyDialog.setContentView(R.layout.dialog_confirm);
            Button cancelButton = emptyDialog.findViewById(R.id.btn_success);
            Button okButton = emptyDialog.findViewById(R.id.btn_cancel);
            TextView messageView = emptyDialog.findViewById(R.id.txtMessage);
            boolean cancelable = false;
            StringBuilder builder = DialogUtils.configureWindow(emptyDialog, -1, -2, cancelable);
            StringBuilder message = builder.append(activity.getResources().getString(R.string.msg_no_data)).append(" (API CheckProduct)");
            messageView.setText(message.toString());
            cancelButton.setVisibility(8);
            okButton.setText(activity.getResources().getString(R.string.close));
            emptyDialog.show();
            okButton.setOnClickListener(new DialogButtonClickListener(this, emptyDialog, 0));
         }
      } else {
         // The error dialog with option 4 is shown before the error body is read, so an
         // IOException while reading it is only printed and the dialog is already visible.
         RetailsaleScanActivity activity = this.activity;
         activity.loadingDialog.dismiss();
         Dialog dialog = new Dialog(activity);
         dialog.requestWindowFeature(1);
         dialog.setContentView(R.layout.dialog_confirm);
         Button cancelButton = dialog.findViewById(R.id.btn_success);
         final Button okButton = dialog.findViewById(R.id.btn_cancel);
         TextView messageView = dialog.findViewById(R.id.txtMessage);
         boolean cancelable = false;
         StringBuilder builder = DialogUtils.configureWindow(dialog, -1, -2, cancelable);
         StringBuilder message = builder.append(activity.getResources().getString(R.string.msg_server_error)).append(" (API CheckProduct)");
         messageView.setText(message.toString());
         cancelButton.setVisibility(8);
         okButton.setText(activity.getResources().getString(R.string.close));
         dialog.show();
         okButton.setOnClickListener(new DialogButtonClickListener(this, dialog, 4));

         try {
            // errorBody().string() reads the raw error response text for the debug log under the
            // tag Error.
            Log.d("Error", response.errorBody().string());
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }
}
