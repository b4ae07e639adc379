/*
 * Shows one spinner row per survey question and keeps each row's answers in arrays indexed by
 * adapter position. Each bind sets the question text in the language stored in the "languageInfo"
 * preferences and resets that row's answer and sub-answer to empty. It then starts an asynchronous
 * level-one choice request, whose Level1ResponseCallback receives the row's spinners, remark input
 * and value label. The constructor wires the submit button to ViewClickListener with mode 6 and
 * this adapter, which exposes its answer arrays and user values as public fields.
 */
package app.transaction;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api2.SurveyResponse;

import com.renridor.MarketingSurveyActivity;
import com.renridor.R;

import android.view.ViewGroup;
import app.network.ServiceLocator;
import util.ActivityUtils;

import java.util.List;

public final class MarketingSurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final MarketingSurveyActivity activity;
    public final String customerId;
    public final String billingId;
    public final ActivityUtils activityUtils;
    public final RecyclerView recyclerView;
    public final String surveyType;
    public final ProgressDialog progressDialog;
    public final String appKey;
    public final String languageKey;
    public final String systemCidx;
    public final String userSidx;
    public final String userName;
    /**
     * These arrays stay null until something assigns them; only answers and subAnswers are created
     * here, on the first bind.
     */
    public String[] subChoiceIds;
    public String[] answers;
    public String[] choiceTypes;
    public String[] choiceNames;
    public String[] choiceIds;
    public String[] subChoiceNames;
    public String[] subAnswers;
    public String selectedValue;

    public MarketingSurveyAdapter(MarketingSurveyActivity activity, List list, String customerId, String billingId, Button submitButton, ActivityUtils activityUtils, RecyclerView recyclerView, String surveyType, ProgressDialog progressDialog) {
        this.items = list;
        this.activity = activity;
        this.customerId = customerId;
        this.billingId = billingId;
        this.activityUtils = activityUtils;
        this.recyclerView = recyclerView;
        this.surveyType = surveyType;
        this.progressDialog = progressDialog;
        // This key is sent as the first argument of every level-one choice request.
        this.appKey = activity.getResources().getString(R.string.title_marketing_survey);
        String str = "";
        SharedPreferences languagePrefs = activity.getSharedPreferences("languageInfo", 0);
        this.languageKey = languagePrefs.getString("keyLang", str);
        // systemCidx and the language key come from the same "languageInfo" file, and userSidx and
        // userName come from "userInfo". Each is empty when absent.
        this.systemCidx = languagePrefs.getString("systemCidx", str);
        SharedPreferences userPrefs = activity.getSharedPreferences("userInfo", 0);
        this.userSidx = userPrefs.getString("userSidx", str);
        this.userName = userPrefs.getString("userName", str);
        submitButton.setOnClickListener(new ViewClickListener(6, this));
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        ItemSpinnerViewHolder itemSpinnerViewHolder = (ItemSpinnerViewHolder) viewHolder;
        SurveyResponse.Survey survey = (SurveyResponse.Survey) this.items.get(position);
        String languageKey = this.languageKey;
        languageKey.getClass();
        Spinner spinner = itemSpinnerViewHolder.levelOneSpinner;
        // Stays -1 for any key not listed below, which sends the question to the English text in
        // the default case.
        int languageIndex = -1;
        switch (languageKey) {
            case "":
                languageIndex = 0;
                break;
            case "km":
                languageIndex = 1;
                break;
            case "lo":
                languageIndex = 2;
                break;
            case "my":
                languageIndex = 3;
                break;
            case "th":
                languageIndex = 4;
                break;
            case "vi":
                languageIndex = 5;
                break;
            default:
                break;
        }
        TextView title = itemSpinnerViewHolder.title;
        String question;
        switch (languageIndex) {
            // An empty key falls through into case 4, so it ends with the Thai question, the same
            // as "th".
            case 0:
                title.setText(survey.getQuestionTh());
            case 4:
                question = survey.getQuestionTh();
                break;
            case 1:
                question = survey.getQuestionKh();
                break;
            case 2:
                question = survey.getQuestionLa();
                break;
            case 3:
                question = survey.getQuestionMm();
                break;
            case 5:
                question = survey.getQuestionVn();
                break;
            default:
                question = survey.getQuestionEn();
                break;
        }
        title.setText(question);
        // The arrays are made on the first bind only, so a rebind keeps the other rows' answers.
        if (this.answers == null) {
            // The arrays are sized by the item count at the first bind, so positions stay in range
            // only while the list does not grow.
            this.answers = new String[this.items.size()];
            this.subAnswers = new String[this.items.size()];
        }
        // Every bind, including a rebind of a recycled row, clears this row's stored answers
        // before the new choices arrive.
        this.answers[position] = "";
        this.subAnswers[position] = "";
        // A new request is enqueued on every bind, keyed by appKey and the question's survey id.
        // The callback receives this adapter, the row's views and its position.
        ServiceLocator.getClient().create(ApiService.class).getChoiceLevel1List(this.appKey, survey.getSurveyId()).enqueue(new Level1ResponseCallback(this, spinner, position, itemSpinnerViewHolder.remarkInput, itemSpinnerViewHolder.levelTwoSpinner, itemSpinnerViewHolder.valueLabel));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new ItemSpinnerViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_marketing_survey_spinner, recyclerView, false));
    }
}
