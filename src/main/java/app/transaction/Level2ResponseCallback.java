/*
 * Retrofit callback for the level-2 choice list that SpinnerSelectionListener requests when a
 * level-1 answer of type "0" or "1" is chosen. A successful response builds owner.subChoiceIds and
 * subChoiceNames with a prompt in slot 0. It shows them on the row's sub spinner through a
 * StringPairAdapter, and selections go to SpinnerSelectionListener in mode 1. An empty list shows
 * a "not found" entry, and errors show an error dialog. This callback never touches the owner's
 * progress dialog.
 */
package app.transaction;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import app.util.DialogUtils;

import okhttp3.ResponseBody;

import app.api2.ChoiceOptionResponse;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.renridor.MarketingSurveyActivity;
import com.renridor.R;

import app.listener.EmptyItemSelectListener;

import app.handlers.WholesaleDismissListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the level-2 choice list for one survey row. levelSpinner is that row's sub spinner, and
 * position is its index in owner.subAnswers.
 */
public final class Level2ResponseCallback implements Callback<ChoiceOptionResponse> {
    /**
     * owner supplies activity, languageKey and the subChoice arrays, which every successful
     * level-2 response replaces.
     */
    public final MarketingSurveyAdapter owner;
    public final Spinner levelSpinner;
    public final int position;

    public Level2ResponseCallback(MarketingSurveyAdapter owner, Spinner spinner, int position) {
        this.owner = owner;
        this.levelSpinner = spinner;
        this.position = position;
    }

    @Override
    public void onFailure(Call<ChoiceOptionResponse> call, Throwable th) {
        // Network failure: the dialog names the API so that it can be told apart from the level-1
        // failure dialog.
        call.cancel();
        MarketingSurveyActivity activity = this.owner.activity;
        Dialog dialog2 = new Dialog(activity);
        // The success button is hidden below, so only cancel closes this dialog.
        Button successButton = (Button) DialogUtils.setupDialog(dialog2, 1, R.layout.dialog_error, R.id.btn_success);
        Button cancelButton = dialog2.findViewById(R.id.btn_cancel);
        TextView messageText = dialog2.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog2, -1, -2, false).append(activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getChoiceLevel2Ls)").toString());
        successButton.setVisibility(View.GONE);
        dialog2.show();
        cancelButton.setOnClickListener(new WholesaleDismissListener(dialog2, 29));
    }

    @Override
    public void onResponse(Call<ChoiceOptionResponse> call, Response<ChoiceOptionResponse> response) {
        ArrayAdapter arrayAdapter;
        List<ChoiceOptionResponse.ChoiceOption> choicesLv2;
        if (response.isSuccessful()) {
            // A null body takes the same path as an empty list.
            ChoiceOptionResponse body = response.body();
            if (body != null) {
                choicesLv2 = body.choices;
            } else {
                choicesLv2 = null;
            }
            ArrayList notFoundItems = new ArrayList();
            // A null body or an empty list shows a single "not found" entry with a different
            // listener, since subChoiceIds is not built on this path.
            if (choicesLv2 == null || choicesLv2.isEmpty()) {
                MarketingSurveyActivity activity = this.owner.activity;
                notFoundItems.add(activity.getResources().getString(R.string.msg_data_not_found));
                // Unlike level 1, this uses spinner_dropdown_style both for the closed view and
                // for the drop-down.
                arrayAdapter = new ArrayAdapter(activity, R.layout.spinner_dropdown_style, notFoundItems);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
                this.levelSpinner.setAdapter(arrayAdapter);
                this.levelSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(6, this));
                return;
            }
            // Both arrays have one slot more than the options. For example, 2 options give 3
            // slots, with the prompt in slot 0.
            this.owner.subChoiceIds = new String[choicesLv2.size() + 1];
            this.owner.subChoiceNames = new String[choicesLv2.size() + 1];
            MarketingSurveyAdapter marketingSurveyAdapter = this.owner;
            int choiceIndex = 0;
            // The prompt's id "0" is what subAnswers[position] receives while the prompt is
            // selected.
            marketingSurveyAdapter.subChoiceIds[0] = "0";
            MarketingSurveyAdapter marketingSurveyAdapter3 = this.owner;
            marketingSurveyAdapter3.subChoiceNames[0] = marketingSurveyAdapter3.activity.getResources().getString(R.string.msg_title_path);

            // choiceIndex and i advance together, so choiceIndex is always i - 1.
            for (int i = 1 ; i < choicesLv2.size() + 1; i++, ++choiceIndex) {
                MarketingSurveyAdapter marketingSurveyAdapter4 = this.owner;
                // getAnidx supplies the id stored in subAnswers, and the switch below supplies the
                // visible label.
                marketingSurveyAdapter4.subChoiceIds[i] = choicesLv2.get(choiceIndex).getAnidx();
                // A null languageKey would throw NullPointerException. "th" and the empty key use
                // getAnsTh, and any key not listed falls back to getAnsEn.
                switch (this.owner.languageKey) {
                    case "vi":
                        this.owner.subChoiceNames[i] = choicesLv2.get(choiceIndex).getAnsVn();
                        break;
                    case "lo":
                        this.owner.subChoiceNames[i] = choicesLv2.get(choiceIndex).getAnsLa();
                        break;
                    case "my":
                        this.owner.subChoiceNames[i] = choicesLv2.get(choiceIndex).getAnsMm();
                        break;
                    case "km":
                        this.owner.subChoiceNames[i] = choicesLv2.get(choiceIndex).getAnsKh();
                        break;
                    case "th":
                    case "":
                        this.owner.subChoiceNames[i] = choicesLv2.get(choiceIndex).getAnsTh();
                        break;
                    default:
                        this.owner.subChoiceNames[i] = choicesLv2.get(choiceIndex).getAnsEn();
                        break;
                }
            }
            // Keeping the arrays in locals lets the adapter hold this response's arrays even if a
            // later response replaces the owner's fields.
            String[] subChoiceIds = this.owner.subChoiceIds;
            String[] subChoiceNames = this.owner.subChoiceNames;
            // The first column holds ids and the second holds labels. Mode 1 of
            // SpinnerSelectionListener copies firstColumn[selected] into owner.subAnswers[position].
            StringPairAdapter stringAdapter = new StringPairAdapter();
            stringAdapter.firstColumn = subChoiceIds;
            stringAdapter.secondColumn = subChoiceNames;
            stringAdapter.inflater = LayoutInflater.from(this.owner.activity);
            this.levelSpinner.setAdapter(stringAdapter);
            // Until this listener reports a selection, subAnswers[position] keeps whatever value
            // it had before.
            this.levelSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, stringAdapter, 1));
            return;
        }
        // Reached only for unsuccessful responses, because the successful branch always returns.
        MarketingSurveyActivity activity2 = this.owner.activity;
        Dialog dialog3 = new Dialog(activity2);
        Button successButton = (Button) DialogUtils.setupDialog(dialog3, 1, R.layout.dialog_error, R.id.btn_success);
        Button cancelButton = dialog3.findViewById(R.id.btn_cancel);
        TextView messageText = dialog3.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog3, -1, -2, false).append(activity2.getResources().getString(R.string.msg_server_error)).append(" (API getChoiceLevel2Ls)").toString());
        successButton.setVisibility(View.GONE);
        dialog3.show();
        cancelButton.setOnClickListener(new WholesaleDismissListener(dialog3, 28));
        // Reading the error body can throw IOException, which is only printed, after the dialog is
        // already showing.
        try {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                Log.d("Error", errorBody.string());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
