/*
 * Writes spinner selections into the survey answers of the row that the target callback belongs
 * to. In mode 0 the target must be a Level1ResponseCallback and the adapter a SummaryAdapter. In
 * any other mode they must be a Level2ResponseCallback and a StringPairAdapter, and a mismatch
 * throws ClassCastException. Mode 0 stores the chosen id in owner.answers. Depending on the answer
 * type, it then either shows the row's level-2 controls and requests the level-2 list, or hides
 * and clears them. The other mode stores the chosen id in owner.subAnswers. The spinner position
 * indexes the adapter arrays directly, and slot 0 is the prompt.
 */
package app.transaction;

import retrofit2.Callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.network.ServiceLocator;

import util.ActivityUtils;

import app.api.ApiService;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final Callback<?> target;
    /**
     * 0 means the level-1 spinner. Every other value is handled as level 2 by the default branch.
     */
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
                Level1ResponseCallback level1Callback =
                        (Level1ResponseCallback) apiCallback;
                ActivityUtils.hideKeyboard(level1Callback.owner.activity);
                MarketingSurveyAdapter owner = level1Callback.owner;
                SummaryAdapter summaryAdapter = (SummaryAdapter) adapter;
                // The position maps straight to the id. For example, choosing slot 2 stores
                // choiceIds[2], which comes from the second server choice.
                owner.answers[level1Callback.position] = summaryAdapter.primaryTexts[position];
                String[] tertiaryTexts = summaryAdapter.tertiaryTexts;
                // Answer types "0" and "1" load a second-level choice list
                if (tertiaryTexts[position].equals("0") || tertiaryTexts[position].equals("1")) {
                    // Type "0" shows both the remark input and the sub spinner. Type "1" shows
                    // only the sub spinner.
                    if (tertiaryTexts[position].equals("0")) {
                        level1Callback.remarkInput.setVisibility(View.VISIBLE);
                        level1Callback.subSpinner.setVisibility(View.VISIBLE);
                    } else if (tertiaryTexts[position].equals("1")) {
                        level1Callback.remarkInput.setVisibility(View.GONE);
                        level1Callback.subSpinner.setVisibility(View.VISIBLE);
                    }
                    level1Callback.label.setVisibility(View.VISIBLE);
                    String choiceId = summaryAdapter.primaryTexts[position];
                    // A new ApiService is created on each selection that needs a level-2 list.
                    ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                    // The level-2 list fills subSpinner asynchronously. Its selection is later
                    // written to subAnswers at the same position.
                    apiService.getChoiceLevel2List(owner.appKey, choiceId, owner.systemCidx).enqueue(new Level2ResponseCallback(owner, level1Callback.subSpinner, level1Callback.position));

                } else {
                    // Other types, including the prompt's empty type, hide the level-2 controls
                    // and clear both the remark text and the stored sub answer.
                    level1Callback.remarkInput.setVisibility(View.GONE);
                    (level1Callback.remarkInput.getText()).clear();
                    level1Callback.subSpinner.setVisibility(View.GONE);
                    // Removing the adapter leaves the sub spinner with no position, which the
                    // guard in onNothingSelected skips.
                    level1Callback.subSpinner.setAdapter(null);
                    owner.subAnswers[level1Callback.position] = "";
                    level1Callback.label.setVisibility(View.GONE);
                }
                return;

            default:
                apiCallback = target;
                Level2ResponseCallback level2Callback = (Level2ResponseCallback) apiCallback;
                ActivityUtils.hideKeyboard(level2Callback.owner.activity);
                // The position indexes the level-2 ids, and slot 0 gives "0" for the prompt.
                level2Callback.owner.subAnswers[level2Callback.position] =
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
                Level1ResponseCallback level1Callback = (Level1ResponseCallback) apiCallback;
                // The same write as onItemSelected makes, using the spinner's current position,
                // without hiding the keyboard or changing which level-2 controls are visible.
                level1Callback.owner.answers[level1Callback.position] =
                        ((SummaryAdapter) adapter).primaryTexts[parent.getSelectedItemPosition()];
                return;
            default:
                apiCallback = target;
                Level2ResponseCallback level2Callback = (Level2ResponseCallback) apiCallback;
                level2Callback.owner.subAnswers[level2Callback.position] =
                        ((StringPairAdapter) adapter).firstColumn[parent.getSelectedItemPosition()];
                return;
        }
    }
}
