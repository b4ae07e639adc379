package app.transaction;

import retrofit2.Callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.network.ServiceLocator;

import util.ActivityUtils;

import app.api.ApiService;

/**
 * Serves both survey spinner levels. Mode 0 needs a Level1ResponseCallback target with a
 * SummaryAdapter. Any other mode needs a Level2ResponseCallback with a StringPairAdapter. A
 * mismatched pair throws ClassCastException.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Callback<?> target;
    public final int mode;
    public final BaseAdapter adapter;

    public SpinnerSelectionListener(Callback<?> target, BaseAdapter adapter, int mode) {
        this.mode = mode;
        this.target = target;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Callback<?> apiCallback;
        switch (mode) {
            case 0:
                apiCallback = target;
                Level1ResponseCallback callbackObj =
                        (Level1ResponseCallback) apiCallback;
                ActivityUtils.hideKeyboard(callbackObj.owner.activity);
                MarketingSurveyAdapter owner = callbackObj.owner;
                SummaryAdapter summaryAdapter = (SummaryAdapter) adapter;
                // Stores the selected answer id in this row's slot. Position 0 is the placeholder
                // id "0".
                owner.answers[callbackObj.position] = summaryAdapter.primaryTexts[position];
                String[] tertiaryTexts = summaryAdapter.tertiaryTexts;
                // Answer types "0" and "1" load a second-level choice list
                if (tertiaryTexts[position].equals("0") || tertiaryTexts[position].equals("1")) {
                    // Type "0" also shows the remark input. Type "1" shows only the sub spinner.
                    if (tertiaryTexts[position].equals("0")) {
                        callbackObj.remarkInput.setVisibility(View.VISIBLE);
                        callbackObj.subSpinner.setVisibility(View.VISIBLE);
                    } else if (tertiaryTexts[position].equals("1")) {
                        callbackObj.remarkInput.setVisibility(View.GONE);
                        callbackObj.subSpinner.setVisibility(View.VISIBLE);
                    }
                    callbackObj.label.setVisibility(View.VISIBLE);
                    String choiceId = summaryAdapter.primaryTexts[position];
                    ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                    // The level-2 list fills subSpinner asynchronously. Its selection is later
                    // written to subAnswers at the same position.
                    apiService.getChoiceLevel2List(owner.surveyLabel, choiceId, owner.systemCidx).enqueue(new Level2ResponseCallback(owner, callbackObj.subSpinner, callbackObj.position));

                } else {
                    // Any other answer type hides and clears the level-2 views and blanks the
                    // stored remark, so no earlier level-2 choice is kept.
                    callbackObj.remarkInput.setVisibility(View.GONE);
                    (callbackObj.remarkInput.getText()).clear();
                    callbackObj.subSpinner.setVisibility(View.GONE);
                    callbackObj.subSpinner.setAdapter(null);
                    owner.subAnswers[callbackObj.position] = "";
                    callbackObj.label.setVisibility(View.GONE);
                }
                return;

            default:
                apiCallback = target;
                Level2ResponseCallback callback = (Level2ResponseCallback) apiCallback;
                ActivityUtils.hideKeyboard(callback.owner.activity);
                // The level-2 choice id becomes this row's remark. Index 0 is the placeholder "0".
                callback.owner.subAnswers[callback.position] =
                        ((StringPairAdapter) adapter).firstColumn[position];
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // A spinner left with no position (-1), such as one whose adapter was removed, stores
        // nothing.
        if (parent.getSelectedItemPosition() < 0) {
            return;
        }
        Callback<?> apiCallback;
        switch (mode) {
            case 0:
                apiCallback = target;
                Level1ResponseCallback callback = (Level1ResponseCallback) apiCallback;
                // Re-stores whatever position the spinner reports, so the stored answer stays in
                // step with it.
                callback.owner.answers[callback.position] =
                        ((SummaryAdapter) adapter).primaryTexts[parent.getSelectedItemPosition()];
                return;
            default:
                apiCallback = target;
                Level2ResponseCallback callbackObj = (Level2ResponseCallback) apiCallback;
                callbackObj.owner.subAnswers[callbackObj.position] =
                        ((StringPairAdapter) adapter).firstColumn[parent.getSelectedItemPosition()];
                return;
        }
    }
}
