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

/**
 * Handles selection in the country spinner. Position 0 is the prompt entry, so real countries are
 * offset by one.
 */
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

        if (position == 0) {
            activity.companyName = "";
            activity.remark = "";
        } else {
            // For example, position 3 reads items.get(2).
            int index = position - 1;
            // companyName receives the country code and remark receives the country name.
            activity.companyName = ((CountryResponse.Country) items.get(index)).getId();
            activity.remark = ((CountryResponse.Country) items.get(index)).getName();

            // Tax ID input is limited to 30 characters, alongside the activity's httpClient
            // filter.
            activity.taxIdInput.setFilters(new InputFilter[]{activity.httpClient, new InputFilter.LengthFilter(30)});

            if (activity.taxIdInput.getText().toString().length() > 0) {
                EditText taxIdInput = activity.taxIdInput;
                taxIdInput.setSelection(taxIdInput.getText().length());
            }
        }

        // An empty code means the prompt is selected. In that case no province request is sent and
        // the loading dialog is dismissed here instead.
        if (!activity.companyName.equals("")) {
            String countryId = activity.companyName;
            ApiService apiService = (ServiceLocator.getClient().create(ApiService.class));
            apiService.getProvinceList(activity.sidxDefault, countryId, "", "", "", "", activity.languageFlag)
                    .enqueue(new ProvinceLoadCallback(activity));
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * Clears the same fields as the prompt does, but sends no request and leaves the loading
     * dialog as it is.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
        owner.activity.companyName = "";
        owner.activity.remark = "";
    }
}
