/*
 * Reacts to a spinner selection over the provinces passed in by its ProvinceLoadCallback owner on
 * the wholesale registration screen. Each selection hides the keyboard and stores the province
 * index and a province name on the activity. It then either requests the amphur list through
 * getAmphurList with an AmphurLoadCallback or, when no province is chosen, dismisses the
 * activity's loading dialog.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import app.api.ApiService;
import app.api2.ProvinceResponse;
import app.network.ServiceLocator;
import util.ActivityUtils;

import com.renridor.WholesaleRegisterActivity;

import java.util.List;

public final class WholesaleUnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ProvinceLoadCallback owner;
    public final List items;

    public WholesaleUnitSpinnerListener(ProvinceLoadCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        WholesaleRegisterActivity activity = this.owner.activity;
        ActivityUtils.hideKeyboard(activity);

        if (position == 0) {
            activity.provinceId = "";
            activity.provinceName = "";
        } else {
            // Position 0 is a placeholder, so spinner position p reads items.get(p - 1).
            int index = position - 1;
            // provinceId receives the province index and provinceName receives the province name.
            activity.provinceId = ((ProvinceResponse.Province) items.get(index)).getProvinceIndex();

            // && binds tighter than ||. So languageFlag "1" alone selects the English name;
            // otherwise both languageCode "th" and a systemCidx other than "211" are needed.
            if (activity.languageFlag.equals("1") || activity.languageCode.equals("th") && !activity.systemCidx.equals("211")) {
                activity.provinceName = ((ProvinceResponse.Province) items.get(index)).getProvinceNameEn();
            } else {
                activity.provinceName = ((ProvinceResponse.Province) items.get(index)).getProvinceName();
            }
        }

        // Unlike the province request in the country listener, this request also passes
        // systemCidx.
        if (!activity.provinceId.equals("")) {
            String provinceCode = activity.provinceId;
            ApiService apiService = (ServiceLocator.getClient().create(ApiService.class));
            apiService.getAmphurList(activity.appKey, provinceCode, "", "", "", "", activity.languageFlag, activity.systemCidx)
                    .enqueue(new AmphurLoadCallback(activity));
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Clearing here neither dismisses the loading dialog nor sends a request.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
        owner.activity.provinceId = "";
        owner.activity.provinceName = "";
    }
}
