package app.transaction;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import app.api.ApiService;
import app.api2.AmphurResponse.Amphur;
import app.network.ServiceLocator;

import java.util.List;

/**
 * Maps an amphur pick to barcode (its aidx) and unitCode (its name), then loads its sub-districts
 * unless paymentType skips that step.
 */
public final class AmphurSelectListener implements AdapterView.OnItemSelectedListener {
    public final AmphurCallback parent;
    public final List<Amphur> amphurs;

    public AmphurSelectListener(AmphurCallback amphurCallback, List<Amphur> amphurs) {
        this.parent = amphurCallback;
        this.amphurs = amphurs;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter activity = this.parent.activity;
        activity.barcode = "";
        activity.unitCode = "";
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.parent.activity.repository.hideKeyboard(this.parent.activity.activity);
        // The placeholder at position 0 clears both fields. Other positions map to
        // amphurs.get(position - 1).
        if (position == 0) {
            this.parent.activity.barcode = "";
            this.parent.activity.unitCode = "";
        }  else if (this.parent.activity.englishFlag.equals("1") || (this.parent.activity.languageCode.equals("th") && !this.parent.activity.centerIndex.equals("211"))) {
            this.parent.activity.barcode = amphurs.get(position - 1).getAidx();
            this.parent.activity.unitCode = amphurs.get(position - 1).getAmphurNameEn();
        } else {
            this.parent.activity.barcode = amphurs.get(position - 1).getAidx();
            this.parent.activity.unitCode = amphurs.get(position - 1).getAmphurName();
        }

        if (!this.parent.activity.barcode.equals("")) {
            // For paymentType "116" or "146" no sub-district is loaded. searchInput is set to
            // "0", districtSpinner and totalLabel are hidden (8 is View.GONE), and the
            // sub-district fields are cleared.
            if (this.parent.activity.paymentType.equals("116") || this.parent.activity.paymentType.equals("146")) {
                this.parent.activity.searchInput.setText("0");
                this.parent.activity.districtSpinner.setVisibility(8);
                this.parent.activity.totalLabel.setVisibility(8);
                this.parent.activity.brandName = "";
                this.parent.activity.categoryName = "";
                return;
            }
            String aidx = this.parent.activity.barcode;
            // loadingDialog is replaced before the call, and SubDistrictCallback dismisses it on
            // every path.
            this.parent.activity.loadingDialog = ProgressDialog.show(this.parent.activity.activity, "Load Data", "Loading...", true, false);
            this.parent.activity.loadingDialog.show();
            ServiceLocator.getClient().create(ApiService.class).getSubDistrictList(this.parent.activity.companyCode, aidx, "", "", "", this.parent.activity.englishFlag, this.parent.activity.centerIndex).enqueue(new SubDistrictCallback(this.parent.activity));
        }
    }
}
