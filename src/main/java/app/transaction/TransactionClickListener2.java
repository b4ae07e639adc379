/*
 * Serves as one click listener for many screens, driven by an int action code given at
 * construction together with an untyped target and payload that onClick casts to the types that
 * code expects. Codes 0 and 3 and the default branch close a dialog, then move to another activity
 * with values read from the callback's adapter or owner, and finish the current one. Codes 1, 2, 8
 * and 9 open a cancel confirmation whose confirm button hands the item to ActionClickListener.
 * Codes 4 and 5 fill a registration form from a chosen customer and lock it. Codes 6 and 7 fill
 * shop fields from a chosen shop.
 */
package app.transaction;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.renridor.R;

import com.renridor.RetailesaleTransectionActivity;
import com.renridor.RetailsaleRegisterActivity;
import com.renridor.TransectionResultsActivity;
import com.renridor.WholesaleTransectionActivity;

import app.api2.CustomerProfile;
import app.api2.CustomerResponse;
import app.api2.SaleResponse;
import app.api2.ServiceRecord;
import app.api2.ShopRecord;
import app.api2.ShopResponse;
import app.handlers.ActionClickListener;
import app.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public final class TransactionClickListener2 implements View.OnClickListener {
    /**
     * action picks the branch in onClick, while target and payload are kept as Object and cast
     * there to that branch's types, e.g. action 0 wants a TransactionCallback2 and a Dialog. A
     * mismatch fails with ClassCastException only when the view is clicked.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come as target, action, payload, not in field order. TransactionCallback2 builds
     * one as (this, 0, dialog).
     */
    public TransactionClickListener2(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object payload = this.payload;
        Object target = this.target;
        // The action selects which kind of target and payload this listener was built with
        switch (action) {
            case 0: {
                // Dismisses the result dialog, then opens TransectionResultsActivity with the
                // adapter's productType, transactionType, startDate and endDate, with statusOnline
                // always true. finish() then closes the current screen, so the results screen
                // takes its place.
                TransactionCallback2 callback = (TransactionCallback2) target;
                Dialog dialog = (Dialog) payload;
                dialog.dismiss();
                Intent intent = new Intent(callback.adapter.activity, TransectionResultsActivity.class);
                intent.putExtra("productType", callback.adapter.productType);
                intent.putExtra("transactionType", callback.adapter.transactionType);
                intent.putExtra("startDate", callback.adapter.startDate);
                intent.putExtra("endDate", callback.adapter.endDate);
                intent.putExtra("statusOnline", true);
                callback.adapter.activity.startActivity(intent);
                callback.adapter.activity.finish();
                return;
            }
            // Builds a two-button confirmation dialog. The button returned by setupDialog
            // only dismisses it, and the other button runs the action on the item through
            // ActionClickListener code 6.
            case 1: {
                RetailTransactionAdapter adapter = (RetailTransactionAdapter) target;
                ServiceRecord item = (ServiceRecord) payload;
                Dialog dialog = new Dialog(adapter.activity);
                Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
                Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageText = dialog.findViewById(R.id.txtMessage);
                // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. Touches outside do not
                // close the dialog, so the user has to press one of its two buttons.
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                successButton.setText(adapter.activity.getResources().getString(R.string.close));
                // The message asks the user to confirm the cancel. The success button is
                // relabelled Close to match its dismiss-only role.
                messageText.setText(adapter.activity.getResources().getString(R.string.msg_confirm_cancel));
                dialog.show();
                successButton.setOnClickListener(new DialogDismissListener(dialog, 4));
                cancelButton.setOnClickListener(new ActionClickListener(adapter, dialog, item, 6));
                return;
            }
            case 2: {
                // Same confirmation as action 1 for a CustomerAdapter and a SaleResponse.SaleItem.
                // Close dismisses through DialogDismissListener code 5, and the confirm button
                // passes the item on with ActionClickListener code 7.
                CustomerAdapter customerAdapter = (CustomerAdapter) target;
                SaleResponse.SaleItem data = (SaleResponse.SaleItem) payload;
                Dialog dialog = new Dialog(customerAdapter.activity);
                Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
                Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageText = dialog.findViewById(R.id.txtMessage);
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                successButton.setText(customerAdapter.activity.getResources().getString(R.string.close));
                messageText.setText(customerAdapter.activity.getResources().getString(R.string.msg_confirm_cancel));
                dialog.show();
                successButton.setOnClickListener(new DialogDismissListener(dialog, 5));
                cancelButton.setOnClickListener(new ActionClickListener(customerAdapter, dialog, data, 7));
                return;
            }
            case 3: {
                // Like action 0 but for a ServiceCallback. It opens RetailesaleTransectionActivity
                // with customerId taken from the owner, billingId taken from the owner's activity
                // and statusOnline true, then finishes the current activity.
                ServiceCallback callback = (ServiceCallback) target;
                Dialog dialog = (Dialog) payload;
                dialog.dismiss();
                Intent intent = new Intent(callback.owner.activity, RetailesaleTransectionActivity.class);
                intent.putExtra("customerId", callback.owner.customerId);
                intent.putExtra("billingId", callback.owner.activity.billingId);
                intent.putExtra("statusOnline", true);
                callback.owner.activity.startActivity(intent);
                callback.owner.activity.finish();
                return;
            }
            case 4: {
                RegisterFormAdapter adapter = (RegisterFormAdapter) target;
                CustomerProfile profile = (CustomerProfile) payload;
                // Visibility 0 shows the next button. The customer-type radios are then locked, so
                // the type of the loaded profile can't be switched.
                adapter.nextButton.setVisibility(0);
                // customerId and customerFlag hold the id and flag as strings, e.g. id 42 and flag 0
                // become "42" and "0".
                adapter.customerId = String.valueOf(profile.getId());
                adapter.customerFlag = String.valueOf(profile.getCustomerFlag());
                for (int i = 0; i < adapter.customerTypeGroup.getChildCount(); ++i) {
                    adapter.customerTypeGroup.getChildAt(i).setEnabled(false);
                }
                // Flag 0 shows the short form in companyLayout (0 is VISIBLE, 8 is GONE). Any other
                // flag shows the full form with last names and sex.
                if (profile.getCustomerFlag() == 0) {
                    adapter.personLayout.setVisibility(8);
                    adapter.companyLayout.setVisibility(0);
                    adapter.companyRadio.setChecked(true);
                    // The company form puts the citizen id into the taxpayer number and the first
                    // names into the company names. All five fields are then locked.
                    adapter.edTaxpayerNo.setText(profile.getCitizenId());
                    adapter.edCompanyName.setText(profile.getFirstName());
                    adapter.edCompanyNameEn.setText(profile.getFirstNameEn());
                    adapter.edCompanyTelNo.setText(profile.getTelNo());
                    adapter.edCompanyEmail.setText(profile.getEmail());
                    adapter.edTaxpayerNo.setEnabled(false);
                    adapter.edCompanyName.setEnabled(false);
                    adapter.edCompanyNameEn.setEnabled(false);
                    adapter.edCompanyTelNo.setEnabled(false);
                    adapter.edCompanyEmail.setEnabled(false);
                } else {
                    // Person form: the gender radios are locked too. Sex 0, 1 and 2 check male,
                    // female and unspecified, and any other value leaves the group as it was.
                    for (int j = 0; j < adapter.genderGroup.getChildCount(); ++j) {
                        adapter.genderGroup.getChildAt(j).setEnabled(false);
                    }
                    adapter.companyLayout.setVisibility(8);
                    adapter.personLayout.setVisibility(0);
                    adapter.personRadio.setChecked(true);
                    int sex = profile.getSex();
                    if (sex == 0) {
                        adapter.maleRadio.setChecked(true);
                    } else if (sex == 1) {
                        adapter.femaleRadio.setChecked(true);
                    } else if (sex == 2) {
                        adapter.unspecifiedRadio.setChecked(true);
                    }
                    adapter.edCitizenId.setText(profile.getCitizenId());
                    adapter.edFirstName.setText(profile.getFirstName());
                    adapter.edLastName.setText(profile.getLastName());
                    adapter.edFirstNameEn.setText(profile.getFirstNameEn());
                    adapter.edLastNameEn.setText(profile.getLastNameEn());
                    adapter.edTelNo.setText(profile.getTelNo());
                    adapter.edEmail.setText(profile.getEmail());
                    adapter.edCitizenId.setEnabled(false);
                    adapter.edFirstName.setEnabled(false);
                    adapter.edLastName.setEnabled(false);
                    adapter.edFirstNameEn.setEnabled(false);
                    adapter.edLastNameEn.setEnabled(false);
                    adapter.edTelNo.setEnabled(false);
                    adapter.edEmail.setEnabled(false);
                }
                // Visibility 8 hides the result list and a null adapter drops its rows, while the
                // action layout appears.
                adapter.recyclerView.setVisibility(8);
                adapter.recyclerView.setAdapter(null);
                adapter.actionLayout.setVisibility(0);
                // Each address spinner gets a one-item adapter that holds only the profile's
                // stored name, e.g. just the profile's province name. It therefore shows that
                // value and offers no other choice.
                List<String> countryNames = new ArrayList<>();
                countryNames.add(profile.getCidxName());
                ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, countryNames);
                countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                adapter.spinCountry.setAdapter(countryAdapter);
                List<String> provinceNames = new ArrayList<>();
                provinceNames.add(profile.getPidxName());
                ArrayAdapter<String> provinceAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, provinceNames);
                provinceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                adapter.provinceSpinner.setAdapter(provinceAdapter);
                List<String> districtNames = new ArrayList<>();
                districtNames.add(profile.getAidxName());
                ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, districtNames);
                districtAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                adapter.districtSpinner.setAdapter(districtAdapter);
                List<String> subDistrictNames = new ArrayList<>();
                // Without a sub-district name, the sub-district spinner, its label and also the
                // postcode field are hidden. The postcode text is still set and locked below.
                if (profile.getSdidxName() != null) {
                    subDistrictNames.add(profile.getSdidxName());
                    ArrayAdapter<String> subDistrictAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, subDistrictNames);
                    subDistrictAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    adapter.subDistrictSpinner.setAdapter(subDistrictAdapter);
                } else {
                    adapter.subDistrictSpinner.setVisibility(8);
                    adapter.subDistrictLabel.setVisibility(8);
                    adapter.postcodeInput.setVisibility(8);
                }
                // Postcode and address lines are filled and locked last, so the whole form ends up
                // read-only. Address, address2 and address3 go to house number, building and
                // street.
                adapter.postcodeInput.setText(profile.getZipCode());
                adapter.edHouseNo.setText(profile.getAddress());
                adapter.edBuilding.setText(profile.getAddress2());
                adapter.edStreet.setText(profile.getAddress3());
                adapter.postcodeInput.setEnabled(false);
                adapter.edHouseNo.setEnabled(false);
                adapter.edBuilding.setEnabled(false);
                adapter.edStreet.setEnabled(false);
                return;
            }
            case 5: {
                // Same form fill as action 4 for a CustomerResponse.Customer. Its id, flag and sex
                // are already strings and are copied or compared as text. It uses submitButton and
                // footerLayout in place of nextButton and actionLayout.
                RetailSaleRegisterAdapter adapter = (RetailSaleRegisterAdapter) target;
                CustomerResponse.Customer customer = (CustomerResponse.Customer) payload;
                adapter.customerId = customer.getCustomerId();
                adapter.customerFlag = customer.getCustomerFlag();
                for (int i = 0; i < adapter.customerTypeGroup.getChildCount(); ++i) {
                    adapter.customerTypeGroup.getChildAt(i).setEnabled(false);
                }
                adapter.submitButton.setVisibility(0);
                // The flag is compared to "0" with equals, so it must not be null. Any other
                // value, e.g. "1", takes the person form.
                if (customer.getCustomerFlag().equals("0")) {
                    adapter.personLayout.setVisibility(8);
                    adapter.companyLayout.setVisibility(0);
                    adapter.companyRadio.setChecked(true);
                    adapter.taxpayerNoInput.setText(customer.getCitizenId());
                    adapter.companyNameInput.setText(customer.getFirstName());
                    adapter.companyNameEnInput.setText(customer.getFirstNameEn());
                    adapter.companyTelInput.setText(customer.getTelNo());
                    adapter.companyEmailInput.setText(customer.getEmail());
                    adapter.taxpayerNoInput.setEnabled(false);
                    adapter.companyNameInput.setEnabled(false);
                    adapter.companyNameEnInput.setEnabled(false);
                    adapter.companyTelInput.setEnabled(false);
                    adapter.companyEmailInput.setEnabled(false);
                } else {
                    for (int j = 0; j < adapter.genderGroup.getChildCount(); ++j) {
                        adapter.genderGroup.getChildAt(j).setEnabled(false);
                    }
                    adapter.companyLayout.setVisibility(8);
                    adapter.personLayout.setVisibility(0);
                    adapter.personRadio.setChecked(true);
                    // sex is a string here and must not be null for the switch. Values other than
                    // "0", "1" and "2" leave the gender group unchanged, as in action 4.
                    String sex = customer.getSex();
                    switch (sex) {
                        case "0":
                            adapter.maleRadio.setChecked(true);
                            break;
                        case "1":
                            adapter.femaleRadio.setChecked(true);
                            break;
                        case "2":
                            adapter.unspecifiedRadio.setChecked(true);
                            break;
                        default:
                            break;
                    }
                    adapter.citizenIdInput.setText(customer.getCitizenId());
                    adapter.firstNameInput.setText(customer.getFirstName());
                    adapter.lastNameInput.setText(customer.getLastName());
                    adapter.firstNameEnInput.setText(customer.getFirstNameEn());
                    adapter.lastNameEnInput.setText(customer.getLastNameEn());
                    adapter.telInput.setText(customer.getTelNo());
                    adapter.emailInput.setText(customer.getEmail());
                    adapter.citizenIdInput.setEnabled(false);
                    adapter.firstNameInput.setEnabled(false);
                    adapter.lastNameInput.setEnabled(false);
                    adapter.firstNameEnInput.setEnabled(false);
                    adapter.lastNameEnInput.setEnabled(false);
                    adapter.telInput.setEnabled(false);
                    adapter.emailInput.setEnabled(false);
                }
                adapter.recyclerView.setVisibility(8);
                adapter.recyclerView.setAdapter(null);
                adapter.footerLayout.setVisibility(0);
                List<String> countryNames = new ArrayList<>();
                // The country spinner's single item comes from getName, the province from
                // getProvinceName and the district from getAmphurName.
                countryNames.add(customer.getName());
                ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, countryNames);
                countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                adapter.countrySpinner.setAdapter(countryAdapter);
                List<String> provinceNames = new ArrayList<>();
                provinceNames.add(customer.getProvinceName());
                ArrayAdapter<String> provinceAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, provinceNames);
                provinceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                adapter.provinceSpinner.setAdapter(provinceAdapter);
                List<String> districtNames = new ArrayList<>();
                districtNames.add(customer.getAmphurName());
                ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, districtNames);
                districtAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                adapter.districtSpinner.setAdapter(districtAdapter);
                List<String> subDistrictNames = new ArrayList<>();
                // Unlike action 4, a missing sub-district hides only the spinner and its label,
                // and the postcode field stays visible.
                if (customer.getSubName() != null) {
                    subDistrictNames.add(customer.getSubName());
                    ArrayAdapter<String> subDistrictAdapter = new ArrayAdapter<>(adapter.activity, R.layout.spinner_item, subDistrictNames);
                    subDistrictAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    adapter.subDistrictSpinner.setAdapter(subDistrictAdapter);
                } else {
                    adapter.subDistrictSpinner.setVisibility(8);
                    adapter.subDistrictLabel.setVisibility(8);
                }
                // Postcode and the three address lines are set and then locked, the same way as in
                // action 4.
                adapter.postcodeInput.setText(customer.getZipCode());
                adapter.houseNoInput.setText(customer.getAddress());
                adapter.buildingInput.setText(customer.getAddress2());
                adapter.streetInput.setText(customer.getAddress3());
                adapter.postcodeInput.setEnabled(false);
                adapter.houseNoInput.setEnabled(false);
                adapter.buildingInput.setEnabled(false);
                adapter.streetInput.setEnabled(false);
                return;
            }
            // Marks a shop as chosen by filling the shop fields and hiding the result list. selectedKey
            // holds the record id for later use by the adapter.
            case 6: {
                WholesaleAdapter adapter = (WholesaleAdapter) target;
                ShopRecord shopRecord = (ShopRecord) payload;
                Resources resources = adapter.activity.getResources();
                // The sell-to-shop button background switches to delete_icon_active once a shop is
                // chosen.
                Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.delete_icon_active, null);
                adapter.sellToShopButton.setBackground(drawable);
                adapter.codeInput.setText(shopRecord.getShopCode());
                adapter.nameInput.setText(shopRecord.getShopName());
                adapter.nameEnInput.setText(shopRecord.getShopNameEn());
                // Hiding and detaching the list removes the search results after a pick, so
                // another tap on them isn't possible.
                adapter.list.setVisibility(View.GONE);
                adapter.list.setAdapter(null);
                adapter.selectedKey = shopRecord.getRecordId();
                return;
            }
            // Same as action 6 for a ShopResponse.Shop. selectedKey takes the shop index, and the English
            // name comes from getShopNameEng.
            case 7: {
                WholesaleListAdapter adapter = (WholesaleListAdapter) target;
                ShopResponse.Shop shop = (ShopResponse.Shop) payload;
                Resources resources = adapter.activity.getResources();
                Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.delete_icon_active, null);
                adapter.sellToShopButton.setBackground(drawable);
                adapter.codeInput.setText(shop.getShopCode());
                adapter.nameInput.setText(shop.getShopName());
                adapter.nameEnInput.setText(shop.getShopNameEng());
                // 8 is the value of View.GONE, the constant that action 6 names.
                adapter.list.setVisibility(8);
                adapter.list.setAdapter(null);
                adapter.selectedKey = shop.getShopIndex();
                return;
            }
            case 8: {
                // Cancel confirmation as in action 1 for a WholesaleTransactionAdapter and a
                // ServiceRecord. Close uses DismissDialogListener code 11, and the confirm button
                // passes the record with ActionClickListener code 8.
                WholesaleTransactionAdapter adapter = (WholesaleTransactionAdapter) target;
                ServiceRecord record = (ServiceRecord) payload;
                Dialog dialog = new Dialog(adapter.activity);
                Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
                Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageText = dialog.findViewById(R.id.txtMessage);
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                successButton.setText(adapter.activity.getResources().getString(R.string.close));
                messageText.setText(adapter.activity.getResources().getString(R.string.msg_confirm_cancel));
                dialog.show();
                successButton.setOnClickListener(new DismissDialogListener(dialog, 11));
                cancelButton.setOnClickListener(new ActionClickListener(adapter, dialog, record, 8));
                return;
            }
            case 9: {
                // Same confirmation for a TransactionRecordAdapter and a SaleResponse.SaleItem,
                // with close code 12 and action code 9.
                TransactionRecordAdapter adapter = (TransactionRecordAdapter) target;
                SaleResponse.SaleItem data = (SaleResponse.SaleItem) payload;
                Dialog dialog = new Dialog(adapter.activity);
                Button successButton = (Button) DialogUtils.setupDialog(dialog, 1, R.layout.dialog_confirm, R.id.btn_success);
                Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                TextView messageText = dialog.findViewById(R.id.txtMessage);
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCanceledOnTouchOutside(false);
                successButton.setText(adapter.activity.getResources().getString(R.string.close));
                messageText.setText(adapter.activity.getResources().getString(R.string.msg_confirm_cancel));
                dialog.show();
                successButton.setOnClickListener(new DismissDialogListener(dialog, 12));
                cancelButton.setOnClickListener(new ActionClickListener(adapter, dialog, data, 9));
                return;
            }
            // Every action outside 0 to 9 lands here, so the target must then be a
            // TransactionCallback. statusOnline is copied from the owner rather than forced
            // true.
            default: {
                TransactionCallback callback = (TransactionCallback) target;
                Dialog dialog = (Dialog) payload;
                dialog.dismiss();
                Intent intent = new Intent(callback.owner.activity, WholesaleTransectionActivity.class);
                // Carries the owner's soldSidx under the key sidxSold, along with its billingFlag
                // and billingId, to WholesaleTransectionActivity. It then finishes the current
                // activity.
                intent.putExtra("sidxSold", callback.owner.soldSidx);
                intent.putExtra("billingFlag", callback.owner.billingFlag);
                intent.putExtra("billingId", callback.owner.billingId);
                intent.putExtra("statusOnline", callback.owner.statusOnline);
                callback.owner.activity.startActivity(intent);
                callback.owner.activity.finish();
                return;
            }
        }
    }
}
