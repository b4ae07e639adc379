/*
 * Handles the reply to the amphur-list request for WholesaleRegisterActivity and fills its
 * amphurSpinner. If the request fails, or the response status is outside 200..299, the loading
 * dialog is dismissed and a one-button error dialog names the API. A successful reply with no
 * amphurs puts a single no-data row in the spinner with an EmptyItemSelectListener. A non-empty
 * list becomes a prompt row plus one name per amphur. The spinner then gets an
 * AmphurSelectListener over the same list, which continues to the sub-district request.
 */
package app.handlers;

import android.app.Dialog;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renridor.R;

import com.renridor.WholesaleRegisterActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.DialogUtils;
import app.listener.EmptyItemSelectListener;
import app.api2.AmphurResponse;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

/** โหลดรายการอำเภอของ WholesaleRegisterActivity */
public final class AmphurLoadCallback implements Callback<AmphurResponse> {

    /**
     * Fills amphurSpinner with amphurs. The first row is always a prompt, so spinner position p
     * maps to list index p - 1, as AmphurSelectListener expects.
     */
    public final WholesaleRegisterActivity activity;

    /**
     * Keeps the activity whose loading dialog, spinner, name list and language fields every later
     * step reads or writes.
     */
    public AmphurLoadCallback(WholesaleRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<AmphurResponse> call, Throwable throwable) {
        // Runs when no usable response came back. The call is cancelled and the loading dialog
        // closed before the error dialog is built.
        call.cancel();
        this.activity.loadingDialog.dismiss();
        Dialog dialog = new Dialog(this.activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or
        // the dialog throws.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_confirm);
        Button successButton = dialog.findViewById(R.id.btn_success);
        Button okButton = dialog.findViewById(R.id.btn_cancel);
        TextView messageView = dialog.findViewById(R.id.txtMessage);
        // configureWindow prepares the dialog window and returns a builder. The cannot-connect
        // text is appended to it, followed by the API name, so the user can tell which request
        // failed.
        messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                .append(this.activity.getResources().getString(R.string.msg_cannot_connect))
                .append(" (API getAmphurLs)").toString());
        // 8 is View.GONE, so only the cancel button is left. It gets a WholesaleDismissListener2
        // with action 24 after the dialog is shown.
        successButton.setVisibility(8);

        dialog.show();
        okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 24));
    }

    @Override
    public final void onResponse(Call<AmphurResponse> call, Response<AmphurResponse> response) {
        // A response that arrived with a non-2xx status gets the server-error text instead, and
        // action 23 on its button.
        if (!response.isSuccessful()) {
            this.activity.loadingDialog.dismiss();
            Dialog dialog = new Dialog(this.activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.dialog_confirm);
            Button successButton = dialog.findViewById(R.id.btn_success);
            Button okButton = dialog.findViewById(R.id.btn_cancel);
            TextView messageView = dialog.findViewById(R.id.txtMessage);
            messageView.setText(DialogUtils.configureWindow(dialog, -1, -2, false)
                    .append(this.activity.getResources().getString(R.string.msg_server_error))
                    .append(" (API getAmphurLs)").toString());
            successButton.setVisibility(8);

            dialog.show();

            okButton.setOnClickListener(new WholesaleDismissListener2(dialog, 23));
            Throwable error = null;
            try {
                // The error body is read only for the debug log. An IOException while reading it
                // is printed, and the dialog already shown is unaffected.
                String errorText = response.errorBody().string();
                Log.d("Error", errorText);
            } catch (IOException e) {
                error = e;
                error.printStackTrace();
            }

        } else {
            // amphurs stays null unless both the body and its amphurs list exist, so a missing
            // body, a missing list and an empty list all take the no-data branch.
            List<AmphurResponse.Amphur> amphurs = null;
            if (response.body() != null) {
                AmphurResponse body = response.body();
                if (body.amphurs != null) {
                    amphurs = body.amphurs;
                }
            }
            if (amphurs == null || amphurs.isEmpty()) {
                this.activity.loadingDialog.dismiss();
                List<String> emptyLabels = new ArrayList<>();
                emptyLabels.add(this.activity.getResources().getString(R.string.msg_no_data_item));
                // The adapter holds only the one no-data label, and the same dropdown layout
                // serves both the closed spinner and its list.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, R.layout.spinner_dropdown_item, emptyLabels);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                this.activity.amphurSpinner.setAdapter(adapter);
                this.activity.amphurSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(3, this));
            } else {
                // This branch leaves the loading dialog open. AmphurSelectListener closes it when
                // the prompt row at position 0 is selected. amphurNames is refilled in place,
                // and the adapter below holds this same list.
                this.activity.amphurNames.clear();

                // The prompt row is added first, which gives the p - 1 offset that
                // AmphurSelectListener relies on.
                this.activity.amphurNames.add(this.activity.getResources().getString(R.string.select_district));
                // English names are used when languageFlag is "1", or when languageCode is "th"
                // and systemCidx is not "211". Every other case uses getAmphurName. Example: flag
                // "0", code "th", cidx "211" falls through to the last loop.
                if (this.activity.languageFlag.equals("1")) {
                    for (int i = 0; i < amphurs.size(); i++) {
                        this.activity.amphurNames.add(amphurs.get(i).getAmphurNameEn());
                    }
                } else if (this.activity.languageCode.equals("th") && !this.activity.systemCidx.equals("211")) {
                    for (int i = 0; i < amphurs.size(); i++) {
                        this.activity.amphurNames.add(amphurs.get(i).getAmphurNameEn());
                    }
                } else {
                    for (int i = 0; i < amphurs.size(); i++) {
                        this.activity.amphurNames.add(amphurs.get(i).getAmphurName());
                    }
                }
                // The adapter wraps amphurNames itself, so the spinner has amphurs.size() + 1
                // rows. For example, 5 amphurs give 6 rows.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, R.layout.spinner_item, this.activity.amphurNames);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                this.activity.amphurSpinner.setAdapter(adapter);

                // The listener gets the same amphurs list that produced the labels, so row p and
                // amphurs.get(p - 1) always describe the same amphur.
                this.activity.amphurSpinner.setOnItemSelectedListener(new AmphurSelectListener(this, amphurs));
            }
        }
    }
}
