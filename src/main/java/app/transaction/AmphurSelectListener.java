/*
 * Reacts to a pick in districtSpinner by clearing or setting districtId and districtName on the
 * shared adapter. For a real district it then either hides the sub-district step for two country
 * ids, or opens a loading dialog and requests that district's sub-districts, whose reply
 * SubDistrictCallback handles. amphurs must be the same list AmphurCallback used to build
 * districtNames, because position p is read as amphurs.get(p - 1).
 */
package app.transaction;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import app.api.ApiService;
import app.api2.AmphurResponse.Amphur;
import app.network.ServiceLocator;

import java.util.List;

/**
 * Maps an amphur pick to districtId (its aidx) and districtName (its name), then loads its sub-districts
 * unless countryId skips that step.
 */
public final class AmphurSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * callback is used only to reach the shared adapter. amphurs backs the spinner labels
     * one-to-one after the prompt row.
     */
    public final AmphurCallback callback;
    public final List<Amphur> amphurs;

    public AmphurSelectListener(AmphurCallback callback, List<Amphur> amphurs) {
        this.callback = callback;
        this.amphurs = amphurs;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        RetailSaleRegisterAdapter adapter = this.callback.adapter;
        adapter.districtId = "";
        adapter.districtName = "";
    }

    /**
     * Example: with amphurs [A, B], position 2 sets districtId to B's aidx and districtName to B's
     * English or local name, chosen by the same language test AmphurCallback used for the labels.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.callback.adapter.activityUtils.hideKeyboard(this.callback.adapter.activity);
        if (position == 0) {
            this.callback.adapter.districtId = "";
            this.callback.adapter.districtName = "";
        }  else if (this.callback.adapter.englishFlag.equals("1") || (this.callback.adapter.languageCode.equals("th") && !this.callback.adapter.systemCidx.equals("211"))) {
            this.callback.adapter.districtId = amphurs.get(position - 1).getAidx();
            this.callback.adapter.districtName = amphurs.get(position - 1).getAmphurNameEn();
        } else {
            this.callback.adapter.districtId = amphurs.get(position - 1).getAidx();
            this.callback.adapter.districtName = amphurs.get(position - 1).getAmphurName();
        }

        // An empty districtId, from the prompt row or from an amphur whose aidx is empty, stops
        // here, so no request is sent and the sub-district fields are left as they were.
        if (!this.callback.adapter.districtId.equals("")) {
            // For countryId "116" or "146" no sub-district is loaded. postcodeInput is set to
            // "0", subDistrictSpinner and subDistrictLabel are hidden (8 is View.GONE), and the
            // sub-district fields are cleared.
            if (this.callback.adapter.countryId.equals("116") || this.callback.adapter.countryId.equals("146")) {
                this.callback.adapter.postcodeInput.setText("0");
                this.callback.adapter.subDistrictSpinner.setVisibility(8);
                this.callback.adapter.subDistrictLabel.setVisibility(8);
                this.callback.adapter.subDistrictId = "";
                this.callback.adapter.subDistrictName = "";
                return;
            }
            String districtId = this.callback.adapter.districtId;
            // loadingDialog is replaced with a new indeterminate, non-cancelable dialog.
            // SubDistrictCallback dismisses it on each of its outcomes.
            this.callback.adapter.loadingDialog = ProgressDialog.show(this.callback.adapter.activity, "Load Data", "Loading...", true, false);
            this.callback.adapter.loadingDialog.show();
            // enqueue returns at once. SubDistrictCallback fills subDistrictSpinner when the reply
            // arrives or shows an error dialog if it fails.
            ServiceLocator.getClient().create(ApiService.class).getSubDistrictList(this.callback.adapter.appKey, districtId, "", "", "", this.callback.adapter.englishFlag, this.callback.adapter.systemCidx).enqueue(new SubDistrictCallback(this.callback.adapter));
        }
    }
}
