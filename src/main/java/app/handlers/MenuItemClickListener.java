/*
 * Opens one of four screens from MenuActivity, choosing by the mode fixed at construction. Each
 * tap starts a fresh activity with a plain Intent and no extras.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.renridor.MenuActivity;
import com.renridor.RetailsaleRegisterActivity;
import com.renridor.SettingActivity;
import com.renridor.TransectionActivity;
import com.renridor.WholesaleActivity;

/**
 * The four menu tiles, in layout order: 0 retail sale, 1 wholesale, 2 transactions, 3 settings.
 * The menu stays on the back stack.
 */
public final class MenuItemClickListener implements View.OnClickListener {

    /**
     * Any value other than 0, 1 or 2 falls to the default branch and opens the settings screen.
     */
    private final int mode;
    private final MenuActivity menu;

    public MenuItemClickListener(MenuActivity menu, int mode) {
        this.mode = mode;
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.menu.startActivity(new Intent(this.menu, RetailsaleRegisterActivity.class));
                return;
            case 1:
                this.menu.startActivity(new Intent(this.menu, WholesaleActivity.class));
                return;
            case 2:
                this.menu.startActivity(new Intent(this.menu, TransectionActivity.class));
                return;
            default:
                this.menu.startActivity(new Intent(this.menu, SettingActivity.class));
                return;
        }
    }
}
