/*
 * Click listener that takes the transaction results screen back by calling its onBackPressed. Both
 * branches do the same thing, so mode does not change the behavior.
 */
package app.handlers;

import android.view.View;

import com.renridor.TransectionResultsActivity;

public final class ResultsBackClickListener implements View.OnClickListener {

    private final int mode;
    private final TransectionResultsActivity activity;

    public ResultsBackClickListener(TransectionResultsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 and every other value call onBackPressed on the same activity.
        switch (this.mode) {
            case 0:
                TransectionResultsActivity transectionResultsActivity = this.activity;
                transectionResultsActivity.onBackPressed();
                return;
            default:
                TransectionResultsActivity transectionResultsActivity2 = this.activity;
                transectionResultsActivity2.onBackPressed();
                return;
        }
    }
}
