package app.handlers;

import android.content.Intent;
import android.view.View;

import com.renridor.MenuActivity;
import com.renridor.RetailesaleTransectionActivity;

/**
 * Opens MenuActivity and finishes the owner's activity. Every action value does the same.
 */
public final class MenuNavListener implements View.OnClickListener {
    public final int action;
    public final CloseBillCallback owner;

    public MenuNavListener(CloseBillCallback owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RetailesaleTransectionActivity activity;
        Intent intent;

        switch (action) {
            case 0:
                activity = this.owner.activity;
                intent = new Intent(activity, MenuActivity.class);
                // 32768 | 268435456 are FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_NEW_TASK, so the
                // menu starts in a fresh task with the old stack cleared.
                intent.setFlags(32768 | 268435456);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                activity = this.owner.activity;
                intent = new Intent(activity, MenuActivity.class);
                intent.setFlags(32768 | 268435456);
                activity.startActivity(intent);
                activity.finish();
        }
    }
}
