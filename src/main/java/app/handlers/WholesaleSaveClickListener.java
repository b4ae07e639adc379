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
 * Checks the wholesale register form. When the required fields are filled it shows a confirmation
 * dialog; otherwise it shows a required-field alert.
 */
public final class WholesaleSaveClickListener implements View.OnClickListener {
    public final WholesaleRegisterActivity activity;
    public final EditText nameInput;
    public final EditText surnameInput;
    public final EditText phoneInput;
    public final EditText emailInput;
    public final EditText addressInput;
    public final EditText address2Input;
    public final EditText zipInput;
    public final EditText noteInput;

    public WholesaleSaveClickListener(WholesaleRegisterActivity activity, EditText nameInput, EditText surnameInput, EditText phoneInput, EditText emailInput, EditText addressInput, EditText address2Input, EditText zipInput, EditText noteInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.surnameInput = surnameInput;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.address2Input = address2Input;
        this.zipInput = zipInput;
        this.noteInput = noteInput;
    }

    @Override
    public final void onClick(View v) {
        int defaultCode = WholesaleRegisterActivity.defaultCode;
        WholesaleRegisterActivity activity = this.activity;
        // Input text is copied into activity fields before validation runs, so the fields hold the
        // latest text even when validation fails. The confirmation dialog reads back these same
        // fields, so changing which input feeds which field changes what it shows.
        activity.shopName = nameInput.getText().toString();
        activity.shopNameEn = surnameInput.getText().toString();
        activity.ownerName = phoneInput.getText().toString();
        activity.ownerNameEn = emailInput.getText().toString();
        activity.telNo = activity.telNoInput.getText().toString();
        activity.address = addressInput.getText().toString();
        activity.address2 = address2Input.getText().toString();
        activity.address3 = zipInput.getText().toString();
        activity.email = noteInput.getText().toString();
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
                String str2 = activity.amphurId;
                if (!str2.equals("")) {
                    String str3 = activity.personType;
                    if (!str3.equals("")) {
                        dialog = new Dialog(activity);
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.frag_layout_bottomsheet);
                        TextView tv_register_headlogo = dialog.findViewById(R.id.tv_register_headlogo);
                        TextView tv_register_taxid = dialog.findViewById(R.id.tv_register_taxid);
                        TextView tv_register_email = dialog.findViewById(R.id.tv_register_email);
                        TextView tv_register_nname = dialog.findViewById(R.id.tv_register_nname);
                        TextView tv_register_sname = dialog.findViewById(R.id.tv_register_sname);
                        TextView tv_register_idcard = dialog.findViewById(R.id.tv_register_idcard);
                        TextView tv_register_phone = dialog.findViewById(R.id.tv_register_phone);
                        TextView tv_register_address = dialog.findViewById(R.id.tv_register_address);
                        Button btn_register_cancel = dialog.findViewById(R.id.btn_register_cancel);
                        Button btnRegisterChecked = dialog.findViewById(R.id.btn_register_checked);
                        DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                        tv_register_headlogo.setText(activity.personTypeLabel);
                        tv_register_taxid.setText(activity.ownerName);
                        tv_register_email.setText(activity.ownerNameEn);
                        tv_register_nname.setText(activity.shopName);
                        tv_register_sname.setText(activity.shopNameEn);
                        tv_register_phone.setText(activity.email);
                        tv_register_idcard.setText(activity.telNo);
                        // Parts are joined with single spaces, so an empty part leaves a double
                        // space, as in "A  C". A null part appears as the text "null".
                        tv_register_address.setText(activity.address + " " + activity.address2 + " " + activity.address3 + " " + activity.amphurName + " " + activity.provinceName + " " + activity.countryName);
                        dialog.show();
                        btn_register_cancel.setOnClickListener(new WholesaleDismissListener2(dialog, 13));
                        btnRegisterChecked.setOnClickListener(new RegisterClickListener(activity, 3));
                        return;
                    }
                }
            }
            // This point is reached when any required field is empty. Only the confirmation path
            // returns early.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.frag_layout_alertdiallog);
            Button btnAlertDialog = dialog.findViewById(R.id.btn_alertdialog);
            Button btnAlertDialogClose = dialog.findViewById(R.id.btn_alertdialogok);
            TextView txtAlertDialog = dialog.findViewById(R.id.txt_alertdialog);
            // requireNonNull throws if the dialog has no window. -1 and -2 are MATCH_PARENT width
            // and WRAP_CONTENT height.
            Objects.requireNonNull(dialog.getWindow()).setLayout(-1, -2);
            // Touching outside does not close the alert.
            dialog.setCanceledOnTouchOutside(false);
            DialogUtils.showMessage(activity.getResources(), R.string.this_field_required, txtAlertDialog, btnAlertDialog, 8);
            btnAlertDialogClose.setText(activity.getResources().getString(R.string.ok));
            dialog.show();
            btnAlertDialogClose.setOnClickListener(new WholesaleDismissListener2(dialog, 14));
        } else {
            // Besides the shared fields, this rule also requires countryId and subDistrictId to be
            // non-empty.
            if (!activity.shopName.equals("") && !activity.shopNameEn.equals("") && !activity.ownerName.equals("") && !activity.ownerNameEn.equals("") && !activity.telNo.equals("")) {
                String str2 = activity.countryId;
                if (!str2.equals("")) {
                    String str3 = activity.provinceId;
                    if (!str3.equals("")) {
                        String str4 = activity.amphurId;
                        if (!str4.equals("")) {
                            String str5 = activity.subDistrictId;
                            if (!str5.equals("")) {
                                String str6 = activity.personType;
                                if (!str6.equals("")) {
                                    dialog = new Dialog(activity);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.frag_layout_bottomsheet);
                                    TextView tv_register_headlogo = dialog.findViewById(R.id.tv_register_headlogo);
                                    TextView tv_register_taxid = dialog.findViewById(R.id.tv_register_taxid);
                                    TextView tv_register_email = dialog.findViewById(R.id.tv_register_email);
                                    TextView tv_register_nname = dialog.findViewById(R.id.tv_register_nname);
                                    TextView tv_register_sname = dialog.findViewById(R.id.tv_register_sname);
                                    TextView tv_register_idcard = dialog.findViewById(R.id.tv_register_idcard);
                                    TextView tv_register_phone = dialog.findViewById(R.id.tv_register_phone);
                                    TextView tv_register_address = dialog.findViewById(R.id.tv_register_address);
                                    Button btn_register_cancel = dialog.findViewById(R.id.btn_register_cancel);
                                    Button btnRegisterChecked = dialog.findViewById(R.id.btn_register_checked);
                                    DialogUtils.applyWindowLayout(dialog, -1, -2, false);
                                    tv_register_headlogo.setText(activity.personTypeLabel);
                                    tv_register_taxid.setText(activity.ownerName);
                                    tv_register_email.setText(activity.ownerNameEn);
                                    tv_register_nname.setText(activity.shopName);
                                    tv_register_sname.setText(activity.shopNameEn);
                                    tv_register_phone.setText(activity.email);
                                    tv_register_idcard.setText(activity.telNo);
                                    // This address line also includes subDistrictName and zipCode,
                                    // which the "116"/"146" branch omits.
                                    tv_register_address.setText(activity.address + " " + activity.address2 + " " + activity.address3 + " " + activity.subDistrictName + " " + activity.amphurName + " " + activity.provinceName + " " + activity.zipCode + " " + activity.countryName);
                                    dialog.show();
                                    btn_register_cancel.setOnClickListener(new WholesaleDismissListener2(dialog, 11));
                                    btnRegisterChecked.setOnClickListener(new RegisterClickListener(activity, 2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Same required-field alert as the "116"/"146" branch, but it closes with dismiss code
            // 12.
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
