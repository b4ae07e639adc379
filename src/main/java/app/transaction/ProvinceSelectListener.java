package app.transaction;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import app.api.ApiService;
import app.api2.ProvinceResponse.Province;
import app.network.ServiceLocator;

import java.util.List;

/**
 * Maps a province pick to storeCode (province index) and serialNo (name), then loads that
 * province's amphurs.
 */
public final class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
    public final ProvinceCallback parent;
    public final List<Province> provinces;

    public ProvinceSelectListener(ProvinceCallback provinceCallback, List<Province> provinces) {
        this.parent = provinceCallback;
        this.provinces = provinces;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter activity = this.parent.activity;
        activity.storeCode = "";
        activity.serialNo = "";
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.parent.activity.repository.hideKeyboard(this.parent.activity.activity);
        // Position 0 is the placeholder added by ProvinceCallback, so it clears both fields and
        // skips the load. Other positions map to provinces.get(position - 1).
        if (position == 0) {
            this.parent.activity.storeCode = "";
            this.parent.activity.serialNo = "";
        } else if (this.parent.activity.englishFlag.equals("1") || (this.parent.activity.languageCode.equals("th") && !this.parent.activity.centerIndex.equals("211"))) {
            this.parent.activity.storeCode = provinces.get(position - 1).getProvinceIndex();
            this.parent.activity.serialNo = provinces.get(position - 1).getProvinceNameEn();
        } else {
            this.parent.activity.storeCode = provinces.get(position - 1).getProvinceIndex();
            this.parent.activity.serialNo = provinces.get(position - 1).getProvinceName();
        }
        // loadingDialog is replaced before the call, and AmphurCallback dismisses it on every
        // path.
        if (!this.parent.activity.storeCode.equals("")) {
            String pidx = this.parent.activity.storeCode;
            this.parent.activity.loadingDialog = ProgressDialog.show(this.parent.activity.activity, "Load Data", "Loading...", true, false);
            this.parent.activity.loadingDialog.show();
            ServiceLocator.getClient().create(ApiService.class).getAmphurList(this.parent.activity.companyCode, pidx, "", "", "", "", this.parent.activity.englishFlag, this.parent.activity.centerIndex).enqueue(new AmphurCallback(this.parent.activity));
        }
    }
}
