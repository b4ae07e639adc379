/*
 * Reacts to the country spinner. It maps the chosen position to a country from the list and stores
 * that country's id and name on the adapter reached through the callback. For a real country it
 * also shows a progress dialog and enqueues a province-list request, whose answer goes to
 * ProvinceCallback.
 */
package app.transaction;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import retrofit2.Call;
import app.api.ApiService;
import app.api2.CountryResponse;
import app.api2.ProvinceResponse;
import app.network.ServiceLocator;
import util.ActivityUtils;

/**
 * On selection, the adapter's countryId and countryName receive the chosen country's id and
 * name.
 */
public final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    public final CountryCallback callback;
    public final List countries;

    public CountrySelectedListener(CountryCallback callback, List countries) {
        this.callback = callback;
        this.countries = countries;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The adapter comes from the callback, so the listener and the callback share one form
        // state.
        RetailSaleRegisterAdapter adapter = callback.adapter;
        ActivityUtils.hideKeyboard(adapter.activity);
        // Position 0 is the prompt entry, so the list is offset by one; for example, position 3
        // reads countries.get(2).
        if (pos == 0) {
            adapter.countryId = "";
            adapter.countryName = "";
        } else {
            adapter.countryId = ((CountryResponse.Country) countries.get(pos - 1)).getId();
            adapter.countryName = ((CountryResponse.Country) countries.get(pos - 1)).getName();
        }

        String countryId = adapter.countryId;
        // An empty id, from the prompt or a cleared selection, skips the request and leaves any
        // loading dialog untouched.
        if (!countryId.equals("")) {
            adapter.loadingDialog = ProgressDialog.show(
                    adapter.activity,
                    "Load Data",
                    "Loading...",
                    true,
                    false
            );
            adapter.loadingDialog.show();

            ApiService apiService = ServiceLocator.getClient().create(ApiService.class);

            Call<ProvinceResponse> call = apiService.getProvinceList(
                    adapter.appKey,
                    countryId,
                    "", "", "", "",
                    adapter.englishFlag
            );

            call.enqueue(new ProvinceCallback(adapter));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter adapter = callback.adapter;
        adapter.countryId = "";
        adapter.countryName = "";
    }
}
