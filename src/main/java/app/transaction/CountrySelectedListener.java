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
 * On selection, the adapter's paymentType and cashierCode receive the chosen country's id and
 * name.
 */
public final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    public final CountryCallback presenter;
    public final List countries;

    public CountrySelectedListener(CountryCallback presenter, List countries) {
        this.presenter = presenter;
        this.countries = countries;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        RetailSaleRegisterAdapter adapter = presenter.activity;
        ActivityUtils.hideKeyboard(adapter.activity);
        // Position 0 is the prompt, so position 1 maps to countries.get(0).
        if (pos == 0) {
            adapter.paymentType = "";
            adapter.cashierCode = "";
        } else {
            adapter.paymentType = ((CountryResponse.Country) countries.get(pos - 1)).getId();
            adapter.cashierCode = ((CountryResponse.Country) countries.get(pos - 1)).getName();
        }

        String paymentType = adapter.paymentType;
        // Provinces load only for a real country; choosing the prompt clears both fields and sends
        // no request.
        if (!paymentType.equals("")) {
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
                    adapter.companyCode,
                    paymentType,
                    "", "", "", "",
                    adapter.englishFlag
            );

            // loadingDialog stays open when this method returns; this class never dismisses it.
            call.enqueue(new ProvinceCallback(adapter));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter adapter = presenter.activity;
        adapter.paymentType = "";
        adapter.cashierCode = "";
    }
}
