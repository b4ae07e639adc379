/*
 * Receives the getSubDistrictLs result for the wholesale register screen and fills the
 * sub-district spinner from it, and every path dismisses the loading dialog. A non-empty list
 * rebuilds subDistrictNames and installs DistrictSelectListener with this callback and the list. A
 * null body or an empty list puts a single no-data entry in the spinner and installs
 * EmptyItemSelectListener with code 4. A transport failure or a non-successful response shows a
 * single-button error dialog whose button is given to WholesaleDismissListener2 with code 25 or
 * 26.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import app.api2.SubDistrictResponse;
import app.util.DialogUtils;
import app.listener.EmptyItemSelectListener;

import com.renridor.WholesaleRegisterActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WholesaleSubDistrictCallback implements Callback<SubDistrictResponse> {
   public final WholesaleRegisterActivity activity;

   public WholesaleSubDistrictCallback(WholesaleRegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call<SubDistrictResponse> call, Throwable error) {
      // Here the call is cancelled before the loading dialog is dismissed, and then the error
      // dialog is built.
      call.cancel();
      WholesaleRegisterActivity activity = this.activity;
      activity.loadingDialog.dismiss();
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.dialog_confirm);
      final Button cancelButton = dialog.findViewById(R.id.btn_success);
      final Button okButton = dialog.findViewById(R.id.btn_cancel);
      TextView messageView = dialog.findViewById(R.id.txtMessage);
      boolean cancelable = false;
      // The builder returned by configureWindow gets the cannot-connect text plus " (API
      // getSubDistrictLs)", and the result becomes the message.
      messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, cancelable).append(activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getSubDistrictLs)").toString());
      // View.GONE hides btn_success; btn_cancel keeps its layout label because its text is not set
      // here.
      cancelButton.setVisibility(8);
      dialog.show();
      // Code 25 is passed for this connection-failure dialog and 26 for the server-error dialog
      // below.
      okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 25));
   }

   @Override
   public final void onResponse(Call<SubDistrictResponse> call, Response<SubDistrictResponse> response) {
      Dialog dialog;
      Button cancelButton;
      // The body is read only when response.isSuccessful() is true; otherwise an error dialog is shown and
      // the error body is logged.
      if(response.isSuccessful()) {
         WholesaleRegisterActivity activity = this.activity;
         SubDistrictResponse body = response.body();
         List<SubDistrictResponse.SubDistrict> subDistricts;
         // A null body is treated the same as an empty list and leads to the no-data entry.
         if(body != null) {
            subDistricts = body.subDistricts;
         } else {
            subDistricts = null;
         }

         if(subDistricts != null && !subDistricts.isEmpty()) {
            activity.loadingDialog.dismiss();
            // subDistrictNames backs the adapter, so it is cleared before refilling to avoid
            // duplicates. Index 0 is always the prompt label, which puts each sub-district at its
            // list index + 1.
            activity.subDistrictNames.clear();
            activity.subDistrictNames.add(activity.getResources().getString(R.string.select_sub_district));
            int index;
            // English labels are used when languageFlag is "1", or when languageCode is "th" and
            // systemCidx is not "211"; otherwise local names. With 2 sub-districts the list ends
            // as the prompt, name 0, name 1.
            if(activity.languageFlag.equals("1")) {
               for(index = 0; index < subDistricts.size(); ++index) {
                  activity.subDistrictNames.add(subDistricts.get(index).getSubNameEn());
               }
            } else if(activity.languageCode.equals("th") && !activity.systemCidx.equals("211")) {
               for(index = 0; index < subDistricts.size(); ++index) {
                  activity.subDistrictNames.add(subDistricts.get(index).getSubNameEn());
               }
            } else {
               for(index = 0; index < subDistricts.size(); ++index) {
                  activity.subDistrictNames.add(subDistricts.get(index).getSubName());
               }
            }

            ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.spinner_item, activity.subDistrictNames);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            activity.subDistrictSpinner.setAdapter(adapter);
            // DistrictSelectListener gets this callback and the subDistricts list, which lines up
            // with the labels after the prompt.
            activity.subDistrictSpinner.setOnItemSelectedListener(new DistrictSelectListener(this, subDistricts));
         } else {
            activity.loadingDialog.dismiss();
            // A fresh one-item list is used here, and subDistrictNames keeps its earlier contents.
            ArrayList emptyLabels = new ArrayList();
            emptyLabels.add(activity.getResources().getString(R.string.msg_no_data_item));
            // This adapter uses spinner_dropdown_item for both the closed and dropdown views.
            // EmptyItemSelectListener with code 4 replaces any earlier DistrictSelectListener.
            ArrayAdapter emptyAdapter = new ArrayAdapter(activity, R.layout.spinner_dropdown_item, emptyLabels);
            emptyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            activity.subDistrictSpinner.setAdapter(emptyAdapter);
            activity.subDistrictSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(4, this));
         }
      } else {
         WholesaleRegisterActivity activity = this.activity;
         // The dialog is shown before the error body is read, so an IOException from that read,
         // which is only printed, does not keep the dialog from appearing.
         activity.loadingDialog.dismiss();
         dialog = new Dialog(activity);
         dialog.requestWindowFeature(1);
         dialog.setContentView(R.layout.dialog_confirm);
         cancelButton = dialog.findViewById(R.id.btn_success);
         Button okButton = dialog.findViewById(R.id.btn_cancel);
         TextView messageView = dialog.findViewById(R.id.txtMessage);
         boolean cancelable = false;
         StringBuilder builder = DialogUtils.configureWindow(dialog, -1, -2, cancelable);
         StringBuilder message = builder.append(activity.getResources().getString(R.string.msg_server_error)).append(" (API getSubDistrictLs)");
         messageView.setText(message.toString());
         cancelButton.setVisibility(8);
         dialog.show();
         // Code 26 marks the server-error dialog for WholesaleDismissListener2, distinct from the
         // 25 used on connection failure.
         okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 26));

         try {
            Log.d("Error", response.errorBody().string());
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }
}
