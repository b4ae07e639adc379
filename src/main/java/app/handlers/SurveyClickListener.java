/*
 * Click listener for the marketing survey screen. Mode 1 hides the soft keyboard and leaves the
 * screen open; mode 0 and any other value call onBackPressed.
 */
package app.handlers;

import android.view.View;

import util.ActivityUtils;

import com.renridor.MarketingSurveyActivity;

public final class SurveyClickListener implements View.OnClickListener {

    private final int mode;
    private final MarketingSurveyActivity activity;

    public SurveyClickListener(MarketingSurveyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // For example, mode 1 on a tap outside the inputs only hides the keyboard, while mode 0 or
        // 5 both go back.
        switch (this.mode) {
            case 0:
                MarketingSurveyActivity marketingSurveyActivity = this.activity;
                marketingSurveyActivity.onBackPressed();
                return;
            case 1:
                MarketingSurveyActivity marketingSurveyActivity2 = this.activity;
                ActivityUtils.hideKeyboard(marketingSurveyActivity2);
                return;
            default:
                MarketingSurveyActivity marketingSurveyActivity3 = this.activity;
                marketingSurveyActivity3.onBackPressed();
                return;
        }
    }
}
