/*
 * Dialog button handler for LoginActivity: whatever the action code or the pressed button, it
 * finishes the activity and then opens url through activity.openUrl.
 */
package app.handlers;

import android.content.DialogInterface;

import com.renridor.LoginActivity;

public final class LoginFinishClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects a switch case, but all three cases make the same two calls in the same order.
     */
    public final int action;
    public final LoginActivity activity;
    public final String url;

    public LoginFinishClickListener(LoginActivity activity,String url,  int action) {
        this.action = action;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (this.action) {
            case 0:
                // finish only schedules the teardown, so openUrl(url) still runs right after it.
                activity.finish();
                activity.openUrl(url);
                break;
            case 1:
                activity.finish();
                activity.openUrl(url);
                break;
            default:
                activity.finish();
                activity.openUrl(url);
                break;
        }
    }
}
