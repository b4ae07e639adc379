/*
 * Retrofit callback for the level-1 choice request of one survey row. A successful response fills
 * the owner's parallel arrays choiceIds, choiceNames and choiceTypes, with a prompt in slot 0 and
 * each server choice moved up one slot. It then shows them on levelSpinner through a
 * SummaryAdapter and passes selections to SpinnerSelectionListener in mode 0, which reads the same
 * arrays by position. A null or empty list shows one "not found" entry instead. HTTP errors and
 * network failures show an error dialog with only a cancel button. Every path dismisses
 * owner.progressDialog.
 */
package app.transaction;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import app.util.DialogUtils;

import okhttp3.ResponseBody;

import app.api2.SurveyChoiceResponse;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renridor.R;

import app.listener.EmptyItemSelectListener;

import app.handlers.WholesaleDismissListener;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Level1ResponseCallback implements Callback<SurveyChoiceResponse> {
    /**
     * owner supplies activity, progressDialog, languageKey and the shared choice arrays, and every
     * successful response replaces those arrays.
     */
    public final MarketingSurveyAdapter owner;
    public final Spinner levelSpinner;
    public final int position;
    public final EditText remarkInput;
    public final Spinner subSpinner;
    public final TextView label;

    /**
     * position indexes owner.answers and owner.subAnswers. The last three views are the row's level-2
     * controls, which SpinnerSelectionListener shows or hides.
     */
    public Level1ResponseCallback(MarketingSurveyAdapter adapter, Spinner levelSpinner, int position, EditText remarkInput, Spinner subSpinner, TextView label) {
        this.owner = adapter;
        this.levelSpinner = levelSpinner;
        this.position = position;
        this.remarkInput = remarkInput;
        this.subSpinner = subSpinner;
        this.label = label;
    }

    @Override
    public void onFailure(Call<SurveyChoiceResponse> call, Throwable th) {
        call.cancel();
        this.owner.progressDialog.dismiss();
        AppCompatActivity activity = this.owner.activity;
        Dialog dialog2 = new Dialog(activity);
        // setupDialog returns the success button. It is hidden below, so the cancel button is the
        // only button left on the dialog.
        Button successButton = (Button) DialogUtils.setupDialog(dialog2, 1, R.layout.dialog_error, R.id.btn_success);
        Button cancelButton = dialog2.findViewById(R.id.btn_cancel);
        TextView messageText = dialog2.findViewById(R.id.txtMessage);
        // The message is the cannot-connect text followed by the API name, appended to the builder
        // that configureWindow returns.
        messageText.setText(DialogUtils.configureWindow(dialog2, -1, -2, false).append(activity.getResources().getString(R.string.msg_cannot_connect)).append(" (API getChoiseLevel1Ls)").toString());
        successButton.setVisibility(View.GONE);
        dialog2.show();
        cancelButton.setOnClickListener(new WholesaleDismissListener(dialog2, 27));
    }

    @Override
    public void onResponse(Call<SurveyChoiceResponse> call, Response<SurveyChoiceResponse> response) {
        // A successful response with a null body is handled like an empty list.
        List<SurveyChoiceResponse.ChoiceItem> choiceLevel1;
        if (response.isSuccessful()) {
            SurveyChoiceResponse body = response.body();
            if (body != null) {
                choiceLevel1 = body.choices;
            } else {
                choiceLevel1 = null;
            }
            ArrayList notFoundItems = new ArrayList();
            // The early return leaves owner's choice arrays exactly as any earlier response set
            // them, and this spinner gets a different listener that never reads them.
            if (choiceLevel1 == null || choiceLevel1.isEmpty()) {
                this.owner.progressDialog.dismiss();
                MarketingSurveyAdapter marketingSurveyAdapter4 = this.owner;
                AppCompatActivity activity2 = marketingSurveyAdapter4.activity;
                notFoundItems.add(activity2.getResources().getString(R.string.msg_data_not_found));
                ArrayAdapter arrayAdapter = new ArrayAdapter(activity2, R.layout.spinner, notFoundItems);
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_style);
                this.levelSpinner.setAdapter(arrayAdapter);
                this.levelSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(5, this));
                return;
            }
            // Each array has one slot more than the choice list. For example, 3 choices give 4
            // slots: slot 0 is the prompt and slots 1 to 3 hold choices 0 to 2.
            this.owner.choiceIds = new String[choiceLevel1.size() + 1];
            this.owner.choiceNames = new String[choiceLevel1.size() + 1];
            this.owner.choiceTypes = new String[choiceLevel1.size() + 1];
            MarketingSurveyAdapter marketingSurveyAdapter = this.owner;
            // The prompt's id "0" is the value written to answers[position] while the prompt is
            // selected.
            marketingSurveyAdapter.choiceIds[0] = "0";
            String[] strArr = marketingSurveyAdapter.choiceNames;
            strArr[0] = marketingSurveyAdapter.activity.getResources().getString(R.string.msg_title_path);
            // An empty type for the prompt sends it to SpinnerSelectionListener's else branch,
            // which hides the level-2 controls and clears subAnswers for the row.
            this.owner.choiceTypes[0] = "";
            int choiceIndex = 0;
            int slot = 1;
            while (slot < choiceLevel1.size() + 1) {
                MarketingSurveyAdapter marketingSurveyAdapter2 = this.owner;
                marketingSurveyAdapter2.choiceIds[slot] = choiceLevel1.get(choiceIndex).getAnsIdx();
                this.owner.choiceTypes[slot] = choiceLevel1.get(choiceIndex).getAnswerType();
                // languageKey must not be null, because a switch on a null String throws
                // NullPointerException. "vi", "lo", "my" and "km" choose their own field, "th" and
                // the empty key use getAnswer(), and every other key uses English.
                switch (this.owner.languageKey) {
                    case "vi":
                        this.owner.choiceNames[slot] = choiceLevel1.get(choiceIndex).getAnswerVn();
                        break;
                    case "lo":
                        this.owner.choiceNames[slot] = choiceLevel1.get(choiceIndex).getAnswerLa();
                        break;
                    case "my":
                        this.owner.choiceNames[slot] = choiceLevel1.get(choiceIndex).getAnswerMm();
                        break;
                    case "km":
                        this.owner.choiceNames[slot] = choiceLevel1.get(choiceIndex).getAnswerKh();
                        break;
                    case "th":
                    case "":
                        this.owner.choiceNames[slot] = choiceLevel1.get(choiceIndex).getAnswer();
                        break;
                    default:
                        this.owner.choiceNames[slot] = choiceLevel1.get(choiceIndex).getAnswerEn();
                        break;
                }
                slot++;
                choiceIndex++;
            }
            // The adapter keeps references to the arrays built here, so this spinner keeps its own
            // data even after another row's response replaces the owner's fields.
            String[] choiceIds = this.owner.choiceIds;
            String[] choiceNames = this.owner.choiceNames;
            String[] choiceTypes = this.owner.choiceTypes;
            AppCompatActivity activity3 = this.owner.activity;
            SummaryAdapter summaryAdapter = new SummaryAdapter();
            // The listener depends on this column order: primaryTexts holds ids, secondaryTexts
            // holds names and tertiaryTexts holds answer types.
            summaryAdapter.primaryTexts = choiceIds;
            summaryAdapter.secondaryTexts = choiceNames;
            summaryAdapter.tertiaryTexts = choiceTypes;
            summaryAdapter.inflater = LayoutInflater.from(activity3);
            this.levelSpinner.setAdapter(summaryAdapter);
            this.owner.progressDialog.dismiss();
            // The listener is attached after the adapter. When the spinner reports position 0, the
            // prompt's id and its empty type are applied.
            this.levelSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, summaryAdapter, 0));
            return;
        }
        // Only reached when the response is not successful, because the successful branch always
        // returns.
        this.owner.progressDialog.dismiss();
        AppCompatActivity activity4 = this.owner.activity;
        Dialog dialog3 = new Dialog(activity4);
        Button successButton = (Button) DialogUtils.setupDialog(dialog3, 1, R.layout.dialog_error, R.id.btn_success);
        Button cancelButton = dialog3.findViewById(R.id.btn_cancel);
        TextView messageText = dialog3.findViewById(R.id.txtMessage);
        messageText.setText(DialogUtils.configureWindow(dialog3, -1, -2, false).append(activity4.getResources().getString(R.string.msg_server_error)).append(" (API getChoiseLevel1Ls)").toString());
        successButton.setVisibility(View.GONE);
        dialog3.show();
        cancelButton.setOnClickListener(new WholesaleDismissListener(dialog3, 26));
        // errorBody().string() reads the body stream and may throw IOException. That exception is
        // only printed, after the dialog is already showing.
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
