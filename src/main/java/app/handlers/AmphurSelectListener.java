/*
 * Reacts to a choice in WholesaleRegisterActivity's amphur spinner. It stores the chosen amphur's
 * id and display name on the activity, then either requests that amphur's sub-district list or,
 * for countryId "116" or "146", resets the sub-district fields directly. Choosing the prompt row
 * clears the id and name and closes the loading dialog instead.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.renridor.WholesaleRegisterActivity;

import java.util.List;

import app.api.ApiService;
import app.api2.AmphurResponse;
import retrofit2.Call;
import app.network.ServiceLocator;
import util.ActivityUtils;

/** เลือกอำเภอ แล้วโหลดรายการตำบลของ WholesaleRegisterActivity */
public final class AmphurSelectListener implements AdapterView.OnItemSelectedListener {

    public final AmphurLoadCallback loader;
    /**
     * Raw list of AmphurResponse.Amphur in spinner order, without the prompt row. Items are cast
     * each time they are read.
     */
    public final List amphurList;

    public AmphurSelectListener(AmphurLoadCallback loader, List amphurList) {
        this.loader = loader;
        this.amphurList = amphurList;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WholesaleRegisterActivity activity = this.loader.activity;
        ActivityUtils.hideKeyboard(activity);
        if (position == 0) {
            activity.amphurId = "";
            activity.amphurName = "";
        } else {
            // Position 0 is the prompt row, so position p reads index p - 1. For example, position
            // 3 reads the third amphur. The name follows the same language rule as the spinner
            // labels.
            activity.amphurId = ((AmphurResponse.Amphur) this.amphurList.get(position - 1)).getAidx();
            activity.amphurName = activity.languageFlag.equals("1") || activity.languageCode.equals("th") && !activity.systemCidx.equals("211")
                    ? ((AmphurResponse.Amphur) this.amphurList.get(position - 1)).getAmphurNameEn()
                    : ((AmphurResponse.Amphur) this.amphurList.get(position - 1)).getAmphurName();
        }
        // An empty amphurId, such as the prompt row sets, goes to the else branch, which only
        // dismisses the loading dialog.
        if (!activity.amphurId.equals("")) {
            // For countryId "116" or "146", no sub-district list is requested. The dependent
            // fields are reset directly instead.
            if (activity.countryId.equals("116") || activity.countryId.equals("146")) {
                activity.zipCodeText.setText("0");
                activity.subDistrictSpinner.setVisibility(8);
                activity.titleText.setVisibility(8);
                activity.subDistrictId = "";
                activity.subDistrictName = "";
            } else {
                ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
                // The three empty strings are sent as they are. The reply is handled by a
                // WholesaleSubDistrictCallback on the same activity.
                Call call = apiService.getSubDistrictList(activity.appKey, activity.amphurId, "", "", "", activity.languageFlag, activity.systemCidx);
                call.enqueue(new WholesaleSubDistrictCallback(activity));
            }
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Clears the stored choice without touching the loading dialog or the sub-district fields.
        WholesaleRegisterActivity activity = loader.activity;
        activity.amphurId = "";
        activity.amphurName = "";
    }
}
