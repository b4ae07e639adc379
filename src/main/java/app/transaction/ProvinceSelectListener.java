/*
 * Handles a pick in provinceSpinner. It sets or clears provinceId and provinceName on the shared
 * adapter, and for a real province it opens a new loading dialog and asks the API for that
 * province's amphurs, passing the reply to AmphurCallback. provinces must be the list
 * ProvinceCallback used for provinceNames, since position p is read as provinces.get(p - 1).
 */
package app.transaction;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import app.api.ApiService;
import app.api2.ProvinceResponse.Province;
import app.network.ServiceLocator;

import java.util.List;

/**
 * Maps a province pick to provinceId (province index) and provinceName (name), then loads that
 * province's amphurs.
 */
public final class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
    public final ProvinceCallback callback;
    public final List<Province> provinces;

    public ProvinceSelectListener(ProvinceCallback callback, List<Province> provinces) {
        this.callback = callback;
        this.provinces = provinces;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter adapter = this.callback.adapter;
        adapter.provinceId = "";
        adapter.provinceName = "";
    }

    /**
     * Position 0 is the prompt and clears both fields. Position 3 reads provinces.get(2), with the
     * English or local name picked by the same test ProvinceCallback uses for the labels.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.callback.adapter.activityUtils.hideKeyboard(this.callback.adapter.activity);
        if (position == 0) {
            this.callback.adapter.provinceId = "";
            this.callback.adapter.provinceName = "";
        } else if (this.callback.adapter.englishFlag.equals("1") || (this.callback.adapter.languageCode.equals("th") && !this.callback.adapter.systemCidx.equals("211"))) {
            this.callback.adapter.provinceId = provinces.get(position - 1).getProvinceIndex();
            this.callback.adapter.provinceName = provinces.get(position - 1).getProvinceNameEn();
        } else {
            this.callback.adapter.provinceId = provinces.get(position - 1).getProvinceIndex();
            this.callback.adapter.provinceName = provinces.get(position - 1).getProvinceName();
        }
        // An empty provinceId, from the prompt row or an empty province index, stops here, so no
        // amphur request is sent.
        if (!this.callback.adapter.provinceId.equals("")) {
            String provinceId = this.callback.adapter.provinceId;
            // A new indeterminate, non-cancelable dialog replaces loadingDialog. AmphurCallback
            // dismisses it on each of its outcomes.
            this.callback.adapter.loadingDialog = ProgressDialog.show(this.callback.adapter.activity, "Load Data", "Loading...", true, false);
            this.callback.adapter.loadingDialog.show();
            // enqueue returns at once. AmphurCallback fills districtSpinner when the reply arrives
            // or shows an error dialog if the call fails.
            ServiceLocator.getClient().create(ApiService.class).getAmphurList(this.callback.adapter.appKey, provinceId, "", "", "", "", this.callback.adapter.englishFlag, this.callback.adapter.systemCidx).enqueue(new AmphurCallback(this.callback.adapter));
        }
    }
}
