/*
 * Reacts to a choice in the wholesale country spinner that WholesaleCountryCallback built. Every
 * selection hides the keyboard and updates the activity's countryId and countryName. It then
 * either requests the province list for that country with a ProvinceLoadCallback or, when no
 * country is chosen, dismisses the activity's loading dialog.
 */
package app.handlers;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.api.ApiService;
import app.api2.CountryResponse;
import app.network.ServiceLocator;
import util.ActivityUtils;

import com.renridor.WholesaleRegisterActivity;

import java.util.List;

public final class WholesaleSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final WholesaleCountryCallback owner;
    public final List items;

    public WholesaleSpinnerListener(WholesaleCountryCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        WholesaleRegisterActivity activity = owner.activity;
        ActivityUtils.hideKeyboard(activity);

        // Position 0 is the placeholder entry, so it clears the selection instead of reading the
        // list.
        if (position == 0) {
            activity.countryId = "";
            activity.countryName = "";
        } else {
            // The placeholder shifts positions by one: spinner position 3 reads items.get(2).
            int index = position - 1;
            // countryId receives the country code and countryName receives the country name.
            activity.countryId = ((CountryResponse.Country) items.get(index)).getId();
            activity.countryName = ((CountryResponse.Country) items.get(index)).getName();

            // The telephone input is limited to 30 characters, alongside the activity's alphanumericFilter
            // filter.
            activity.telNoInput.setFilters(new InputFilter[]{activity.alphanumericFilter, new InputFilter.LengthFilter(30)});

            // After the filters are replaced, the cursor is moved to the end of any number already
            // entered.
            if (activity.telNoInput.getText().toString().length() > 0) {
                EditText telNoInput = activity.telNoInput;
                telNoInput.setSelection(telNoInput.getText().length());
            }
        }

        // The province request runs only for a real country; getProvinceList gets the app key, the
        // country id, four empty strings and the activity's languageFlag.
        if (!activity.countryId.equals("")) {
            String countryId = activity.countryId;
            ApiService apiService = (ServiceLocator.getClient().create(ApiService.class));
            apiService.getProvinceList(activity.appKey, countryId, "", "", "", "", activity.languageFlag)
                    .enqueue(new ProvinceLoadCallback(activity));
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Clearing here neither dismisses the loading dialog nor sends a request.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
        owner.activity.countryId = "";
        owner.activity.countryName = "";
    }
}
