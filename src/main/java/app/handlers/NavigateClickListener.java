package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.api2.MessageResponse2;

import com.renridor.LoginActivity;
import com.renridor.MenuActivity;
import com.renridor.SettingActivity;

import java.util.List;

public final class NavigateClickListener implements View.OnClickListener {
    public final LoginCallback host;
    public final List items;
    public final int mode;
    public final Dialog dialog;

    public NavigateClickListener(LoginCallback loginCallback, List list, int i, Dialog dialog2) {
        this.host = loginCallback;
        this.items = list;
        this.mode = i;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        LoginCallback host2 = this.host;
        host2.getClass();
        if (((MessageResponse2.StatusMessage) this.items.get(0)).getStatus()) {
            int i = this.mode;
            SettingActivity settingActivity = host2.activity;
            Intent intent = i == 1 ? new Intent(settingActivity, LoginActivity.class) : new Intent(settingActivity, MenuActivity.class);
            if (i == 1) {
                intent.setFlags(268468224);
            }
            settingActivity.startActivity(intent);
            settingActivity.finish();
        }
        this.dialog.dismiss();
    }
}
