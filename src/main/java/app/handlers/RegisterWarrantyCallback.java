/*
 * Handles the result of the registWarranty request from the retail scan screen, and every path
 * dismisses the activity's loading dialog first. When the first returned status is true, it opens
 * the retail transaction screen with the billing, customer and online-status values and finishes
 * the scan screen. Every other outcome shows a single-button dialog whose button goes to a
 * RetailDialogClickListener with option 0 to 3. That listener clears scanSerial, scanCode and
 * transactionDate on click, and a no-data result also clears them before its dialog appears.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.EngineStatusResponse;
import app.util.DialogUtils;

import com.renridor.RetailesaleTransectionActivity;
import com.renridor.RetailsaleScanActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterWarrantyCallback implements Callback<EngineStatusResponse> {
   /**
    * The scan activity whose loading dialog, scan fields and intent extras the branches read or
    * write.
    */
   public final RetailsaleScanActivity activity;

   public RegisterWarrantyCallback(RetailsaleScanActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call<EngineStatusResponse> call, Throwable error) {
      RetailsaleScanActivity activity = this.activity;
      activity.loadingDialog.dismiss();
      // The failed call is cancelled after the loading dialog goes away; option 0 on the close
      // button later clears the scan fields.
      call.cancel();
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.dialog_confirm);
      final Button cancelButton = dialog.findViewById(R.id.btn_success);
      final Button okButton = dialog.findViewById(R.id.btn_cancel);
      TextView messageView = dialog.findViewById(R.id.txtMessage);
      boolean cancelable = false;
      StringBuilder builder = DialogUtils.configureWindow(dialog, -1, -2, cancelable);
      StringBuilder message = builder.append(activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API registWarranty)");
      messageView.setText(message.toString());
      cancelButton.setVisibility(8);
      okButton.setText(activity.getResources().getString(R.string.close));
      dialog.show();
      okButton.setOnClickListener(new RetailDialogClickListener(this, dialog, 0));
   }

   @Override
   public final void onResponse(Call<EngineStatusResponse> call, Response<EngineStatusResponse> response) {
      // The body is read only when response.isSuccessful() is true; otherwise an error dialog is shown and
      // the error body is logged.
      boolean successful = response.isSuccessful();
      if(successful) {
         RetailsaleScanActivity activity = this.activity;
         Object body = response.body();
         List<EngineStatusResponse.EngineStatus> statuses;
         if(body != null) {
            statuses = ((EngineStatusResponse)body).messages;
         } else {
            statuses = null;
         }

         // A null body, null messages or an empty list goes to the no-data branch; otherwise only
         // the first status is checked.
         if(statuses != null && !statuses.isEmpty()) {
            if(statuses.get(0).getStatus()) {
               activity.loadingDialog.dismiss();
               // The three extras copy billingId, customerId and statusOnline from the scan
               // activity. finish() after startActivity removes the scan screen, so Back does not
               // return to it.
               Intent intent = new Intent(activity, RetailesaleTransectionActivity.class);
               intent.putExtra("billingId", activity.billingId);
               intent.putExtra("customerId", activity.customerId);
               intent.putExtra("statusOnline", activity.statusOnline);
               activity.startActivity(intent);
               activity.finish();
            } else {
               activity.loadingDialog.dismiss();
               Dialog dialog = new Dialog(activity);
               dialog.requestWindowFeature(1);
               dialog.setContentView(R.layout.dialog_confirm);
               Button cancelButton = dialog.findViewById(R.id.btn_success);
               Button okButton = dialog.findViewById(R.id.btn_cancel);
               TextView messageView = dialog.findViewById(R.id.txtMessage);
               boolean cancelable = false;
               DialogUtils.applyWindowLayout(dialog, -1, -2, cancelable);
               String message;
               // An empty key falls through to th, so both show getMessageTh(); keys other than
               // th, km, lo, my and vi show getMessageEn().
               switch(activity.languageKey) {
               case "":
                  messageView.setText(statuses.get(0).getMessageTh());
               case "th":
                  message = statuses.get(0).getMessageTh();
                  break;
               case "km":
                  message = statuses.get(0).getMessageKh();
                  break;
               case "lo":
                  message = statuses.get(0).getMessageLa();
                  break;
               case "my":
                  message = statuses.get(0).getMessageMm();
                  break;
               case "vi":
                  message = statuses.get(0).getMessageVn();
                  break;
               default:
                  message = statuses.get(0).getMessageEn();
                  break;
               }

               messageView.setText(message);
               cancelButton.setVisibility(8);
               okButton.setText(activity.getResources().getString(R.string.close));
               dialog.show();
               // Option 2 is used for the rejected-status dialog; its click also resets the scan
               // fields.
               okButton.setOnClickListener(new RetailDialogClickListener(this, dialog, 2));
            }
         } else {
            activity.loadingDialog.dismiss();
            // The scan fields are reset here, before the dialog is built, so they are already
            // empty while the no-data dialog is on screen.
            activity.scanSerial = "";
            activity.scanCode = "";
            activity.transactionDate = "";
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button cancelButton = dialog.findViewById(R.id.btn_success);
            Button okButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            boolean cancelable = false;
            StringBuilder builder = DialogUtils.configureWindow(dialog, -1, -2, cancelable);
            StringBuilder message = builder.append(activity.getResources().getString(R.string.msg_no_data)).append(" (API registWarranty)");
            messageView.setText(message.toString());
            cancelButton.setVisibility(8);
            // The button text is not set in this branch, so it keeps the label from the
            // dialog_confirm layout.
            dialog.show();
            okButton.setOnClickListener(new RetailDialogClickListener(this, dialog, 1));
         }
      } else {
         RetailsaleScanActivity activity = this.activity;
         // The dialog with option 3 is shown before the error body is read, and an IOException
         // from that read is only printed.
         activity.loadingDialog.dismiss();
         Dialog dialog = new Dialog(activity);
         dialog.requestWindowFeature(1);
         dialog.setContentView(R.layout.dialog_confirm);
         final Button cancelButton = dialog.findViewById(R.id.btn_success);
         Button okButton = dialog.findViewById(R.id.btn_cancel);
         TextView messageView = dialog.findViewById(R.id.txtMessage);
         boolean cancelable = false;
         StringBuilder builder = DialogUtils.configureWindow(dialog, -1, -2, cancelable);
         StringBuilder message = builder.append(activity.getResources().getString(R.string.msg_server_error)).append(" (API registWarranty)");
         messageView.setText(message.toString());
         cancelButton.setVisibility(8);
         okButton.setText(activity.getResources().getString(R.string.close));
         dialog.show();
         okButton.setOnClickListener(new RetailDialogClickListener(this, dialog, 3));

         try {
            Log.d("Error", response.errorBody().string());
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }
}
