/*
 * Click handler for the Yes button of CloseBillCallback's dialogs; it leaves the retail
 * transaction screen for MenuActivity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.renridor.MenuActivity;
import com.renridor.RetailesaleTransectionActivity;

public final class MenuNavListener implements View.OnClickListener {
    public final int action;
    /**
     * The callback whose activity field supplies the context for the intent and the screen to
     * finish.
     */
    public final CloseBillCallback owner;

    public MenuNavListener(CloseBillCallback owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RetailesaleTransectionActivity activity;
        Intent intent;

        // Code 0 and every other code run the same steps, so the value passed by CloseBillCallback
        // does not change the result.
        switch (action) {
            case 0:
                activity = this.owner.activity;
                intent = new Intent(activity, MenuActivity.class);
                // The menu starts in a fresh task with the old stack cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                activity = this.owner.activity;
                intent = new Intent(activity, MenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
        }
    }
}
