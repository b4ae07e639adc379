/*
 * Returns from the wholesale transaction screen held by the given WholesaleResponseCallback2 to
 * MenuActivity when clicked.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.renridor.MenuActivity;
import com.renridor.WholesaleTransectionActivity;

public final class MenuNavigateListener implements View.OnClickListener {
    public final int action;
    public final WholesaleResponseCallback2 owner;

    public MenuNavigateListener(WholesaleResponseCallback2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        WholesaleResponseCallback2 wholesaleResponseCallback2 = this.owner;
        // Both branches are identical, so action 0 and any other value behave the same. Each
        // starts MenuActivity with NEW_TASK | CLEAR_TASK, which empties the back stack, then
        // finishes the transaction screen so back cannot reach it.
        switch (action) {
            case 0:
                // owner must be non-null; getClass() throws NullPointerException before its
                // activity is read.
                wholesaleResponseCallback2.getClass();
                WholesaleTransectionActivity wholesaleTransectionActivity = wholesaleResponseCallback2.activity;
                Intent intent = new Intent(wholesaleTransectionActivity, MenuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                wholesaleTransectionActivity.startActivity(intent);
                wholesaleTransectionActivity.finish();
                return;
            default:
                wholesaleResponseCallback2.getClass();
                WholesaleTransectionActivity wholesaleTransectionActivity2 = wholesaleResponseCallback2.activity;
                Intent intent2 = new Intent(wholesaleTransectionActivity2, MenuActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                wholesaleTransectionActivity2.startActivity(intent2);
                wholesaleTransectionActivity2.finish();
                return;
        }
    }
}
