/*
 * Saves the wholesale registration form on a tap. It copies the text of the eight inputs it was
 * given, plus the activity's telNoInput and zipCodeText, into string fields on the activity, then
 * checks the required fields. Which fields are required, and how the address line is built, depend
 * on activity.countryId, while provinceId, amphurId, subDistrictId and personType are used as the
 * activity already holds them. If the check passes, a summary dialog is shown whose confirm button
 * gets a RegisterClickListener. If it fails, a required-field alert is shown, and each dialog gets
 * a WholesaleDismissListener2 with a code that differs by branch and outcome.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.DialogUtils;

import com.renridor.R;
import com.renridor.WholesaleRegisterActivity;

import java.util.Objects;

/**
 * Only the eight inputs given to the constructor are held here. telNoInput and zipCodeText are
 * read from the activity at tap time, so they must be set on it before the first tap.
 */
public final class WholesaleSaveClickListener implements View.OnClickListener {
    public final WholesaleRegisterActivity activity;
    public final EditText shopNameInput;
    public final EditText shopNameEnInput;
    public final EditText ownerNameInput;
    public final EditText ownerNameEnInput;
    public final EditText houseNoInput;
    public final EditText buildingInput;
    public final EditText streetInput;
    public final EditText emailInput;

    public WholesaleSaveClickListener(WholesaleRegisterActivity activity, EditText shopNameInput, EditText shopNameEnInput, EditText ownerNameInput, EditText ownerNameEnInput, EditText houseNoInput, EditText buildingInput, EditText streetInput, EditText emailInput) {
        this.activity = activity;
        this.shopNameInput = shopNameInput;
        this.shopNameEnInput = shopNameEnInput;
        this.ownerNameInput = ownerNameInput;
        this.ownerNameEnInput = ownerNameEnInput;
        this.houseNoInput = houseNoInput;
        this.buildingInput = buildingInput;
        this.streetInput = streetInput;
        this.emailInput = emailInput;
    }

    @Override
    public final void onClick(View v) {
        WholesaleRegisterActivity activity = this.activity;
        // Every tap overwrites these activity fields, so each check sees the current text, and the
        // values stay on the activity after the dialog closes.
        activity.shopName = shopNameInput.getText().toString();
        activity.shopNameEn = shopNameEnInput.getText().toString();
        activity.ownerName = ownerNameInput.getText().toString();
        activity.ownerNameEn = ownerNameEnInput.getText().toString();
        activity.telNo = activity.telNoInput.getText().toString();
        activity.address = houseNoInput.getText().toString();
        activity.address2 = buildingInput.getText().toString();
        activity.address3 = streetInput.getText().toString();
        // email and the three address lines are copied but never checked, so they may be empty in
        // either branch.
        activity.email = emailInput.getText().toString();
        // zipCode is not checked either. In the second branch it only feeds the address line.
        activity.zipCode = activity.zipCodeText.getText().toString();
        Dialog dialog;
        // Company codes "116" and "146" use the shorter rule set. Their address line leaves out
        // subDistrictName and zipCode, and they use dismiss codes 13/14 and RegisterClickListener
        // action 3. Every other code uses 11/12 and action 2. activity.countryId must be
        // non-null.
        if (activity.countryId.equals("116") || activity.countryId.equals("146")) {
            // provinceId, amphurId and personType are not read from inputs here; the activity
            // must already have set them. A null in any checked field throws NullPointerException
            // rather than counting as empty.
            if (!activity.shopName.equals("") && !activity.shopNameEn.equals("") && !activity.ownerName.equals("") && !activity.ownerNameEn.equals("") && !activity.telNo.equals("") && !activity.provinceId.equals("")) {
                // The checks are nested so that only the innermost block returns. Any failed check
                // falls out of all of them to the alert below; for example, countryId "116" with
                // every field filled except an empty amphurId reaches the alert with dismiss code
                // 14.
                String amphurId = activity.amphurId;
                if (!amphurId.equals("")) {
                    String personType = activity.personType;
                    if (!personType.equals("")) {
                        dialog = new Dialog(activity);
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.frag_layout_bottomsheet);
                        // Each value goes to the view whose id is named on its line, and the ids
                        // and values do not share names: ownerName goes to tv_register_taxid,
                        // telNo to tv_register_idcard and email to tv_register_phone.
                        TextView personTypeView = dialog.findViewById(R.id.tv_register_headlogo);
                        TextView ownerNameView = dialog.findViewById(R.id.tv_register_taxid);
                        TextView ownerNameEnView = dialog.findViewById(R.id.tv_register_email);
                        TextView shopNameView = dialog.findViewById(R.id.tv_register_nname);
                        TextView shopNameEnView = dialog.findViewById(R.id.tv_register_sname);
                        TextView telNoView = dialog.findViewById(R.id.tv_register_idcard);
                        TextView emailView = dialog.findViewById(R.id.tv_register_phone);
                        TextView addressView = dialog.findViewById(R.id.tv_register_address);
                        Button cancelButton = dialog.findViewById(R.id.btn_register_cancel);
                        Button btnRegisterChecked = dialog.findViewById(R.id.btn_register_checked);
                        // -1 and -2 give the window MATCH_PARENT width and WRAP_CONTENT height.
                        DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                        personTypeView.setText(activity.personTypeLabel);
                        ownerNameView.setText(activity.ownerName);
                        ownerNameEnView.setText(activity.ownerNameEn);
                        shopNameView.setText(activity.shopName);
                        shopNameEnView.setText(activity.shopNameEn);
                        emailView.setText(activity.email);
                        telNoView.setText(activity.telNo);
                        // Parts are joined with single spaces and empty parts are kept, so an
                        // empty address2 leaves two spaces in a row.
                        addressView.setText(activity.address + " " + activity.address2 + " " + activity.address3 + " " + activity.amphurName + " " + activity.provinceName + " " + activity.countryName);
                        // Both buttons are wired after show. The method then returns without
                        // closing the dialog, which is left to these listeners.
                        dialog.show();
                        cancelButton.setOnClickListener(new WholesaleDismissListener2(dialog, 13));
                        btnRegisterChecked.setOnClickListener(new RegisterClickListener(activity, 3));
                        return;
                    }
                }
            }
            // Reached whenever any required check fails. The alert says this_field_required and
            // does not name the missing field.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.frag_layout_alertdiallog);
            Button btnAlertDialog = dialog.findViewById(R.id.btn_alertdialog);
            Button btnAlertDialogClose = dialog.findViewById(R.id.btn_alertdialogok);
            TextView txtAlertDialog = dialog.findViewById(R.id.txt_alertdialog);
            // requireNonNull makes a dialog without a window throw here. Otherwise the width fills
            // the parent and the height wraps its content.
            Objects.requireNonNull(dialog.getWindow()).setLayout(-1, -2);
            // Touches outside do not close the alert, so it ends through its close button or the
            // back key.
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(activity.getResources(), R.string.this_field_required, txtAlertDialog, btnAlertDialog, 8);
            // The close button's label is set to the ok string after showMessage, replacing
            // whatever label the layout gives it.
            btnAlertDialogClose.setText(activity.getResources().getString(R.string.ok));
            dialog.show();
            btnAlertDialogClose.setOnClickListener(new WholesaleDismissListener2(dialog, 14));
        } else {
            // Besides the shared fields, this rule also requires countryId and subDistrictId to be
            // non-empty.
            if (!activity.shopName.equals("") && !activity.shopNameEn.equals("") && !activity.ownerName.equals("") && !activity.ownerNameEn.equals("") && !activity.telNo.equals("")) {
                // An empty countryId reaches this branch, since it equals neither special code,
                // and is stopped here with dismiss code 12.
                String countryId = activity.countryId;
                if (!countryId.equals("")) {
                    String provinceId = activity.provinceId;
                    if (!provinceId.equals("")) {
                        String amphurId = activity.amphurId;
                        if (!amphurId.equals("")) {
                            String subDistrictId = activity.subDistrictId;
                            if (!subDistrictId.equals("")) {
                                String personType = activity.personType;
                                if (!personType.equals("")) {
                                    dialog = new Dialog(activity);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.frag_layout_bottomsheet);
                                    TextView personTypeView = dialog.findViewById(R.id.tv_register_headlogo);
                                    TextView ownerNameView = dialog.findViewById(R.id.tv_register_taxid);
                                    TextView ownerNameEnView = dialog.findViewById(R.id.tv_register_email);
                                    TextView shopNameView = dialog.findViewById(R.id.tv_register_nname);
                                    TextView shopNameEnView = dialog.findViewById(R.id.tv_register_sname);
                                    TextView telNoView = dialog.findViewById(R.id.tv_register_idcard);
                                    TextView emailView = dialog.findViewById(R.id.tv_register_phone);
                                    TextView addressView = dialog.findViewById(R.id.tv_register_address);
                                    Button cancelButton = dialog.findViewById(R.id.btn_register_cancel);
                                    Button btnRegisterChecked = dialog.findViewById(R.id.btn_register_checked);
                                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                                    personTypeView.setText(activity.personTypeLabel);
                                    ownerNameView.setText(activity.ownerName);
                                    ownerNameEnView.setText(activity.ownerNameEn);
                                    shopNameView.setText(activity.shopName);
                                    shopNameEnView.setText(activity.shopNameEn);
                                    emailView.setText(activity.email);
                                    telNoView.setText(activity.telNo);
                                    // This address line also includes subDistrictName and zipCode,
                                    // which the "116"/"146" branch omits.
                                    addressView.setText(activity.address + " " + activity.address2 + " " + activity.address3 + " " + activity.subDistrictName + " " + activity.amphurName + " " + activity.provinceName + " " + activity.zipCode + " " + activity.countryName);
                                    // Both buttons are wired after show, and the method returns
                                    // without closing the dialog, leaving that to these listeners.
                                    dialog.show();
                                    cancelButton.setOnClickListener(new WholesaleDismissListener2(dialog, 11));
                                    btnRegisterChecked.setOnClickListener(new RegisterClickListener(activity, 2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Same required-field alert as in the first branch, differing only in its dismiss
            // code.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.frag_layout_alertdiallog);
            Button btnAlertDialog = dialog.findViewById(R.id.btn_alertdialog);
            Button btnAlertDialogClose = dialog.findViewById(R.id.btn_alertdialogok);
            TextView txtAlertDialog = dialog.findViewById(R.id.txt_alertdialog);
            Objects.requireNonNull(dialog.getWindow()).setLayout(-1, -2);
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(activity.getResources(), R.string.this_field_required, txtAlertDialog, btnAlertDialog, 8);
            btnAlertDialogClose.setText(activity.getResources().getString(R.string.ok));
            dialog.show();
            btnAlertDialogClose.setOnClickListener(new WholesaleDismissListener2(dialog, 12));
        }
    }
}
