/*
 * Shows the marketing survey screen for a customer passed in the intent extras. onCreate applies
 * the stored language, reads the user's id and name, wires the back and background handlers, and
 * opens a billing through createBilling when no billingId was passed. Without extras it shows only
 * an error dialog. Picking a customer-type radio button sets customerType and loads the survey
 * list for customerFlag and that type. The online/offline indicator is set once, in onCreate.
 */
package com.renridor;

import app.util.DialogUtils;

import util.ActivityUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import locale.LanguageHelper;

import app.handlers.SurveyClickListener;
import app.handlers.MarketingSurveyCallback;
import app.handlers.MarketingSurveyCallback2;

import app.api.ApiService;

import app.api2.BillingResponse;

import app.network.ServiceLocator;

import retrofit2.Call;

public class MarketingSurveyActivity extends AppCompatActivity {

    public String appKey;
    public String userSidx;
    public String languageCode;
    /**
     * Holds a passed-in billing id, or "" if the extra was absent, in which case onCreate calls
     * createBilling.
     */
    public String billingId;
    /**
     * Stays null until a customer-type radio button is checked, and is sent as-is by
     * loadSurveyList.
     */
    public String customerType;
    public String customerFlag;
    public String customerId;
    public RecyclerView surveyList;
    public Button submitButton;
    public ActivityUtils activityUtils;
    public String userName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences languagePref = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        languageCode = languagePref.getString("keyLang", "");
        if (!languageCode.equals("")) {
            LanguageHelper.applyLanguage(this, languageCode);
        }
        setContentView(R.layout.activity_marketing_survey);

        appKey = getResources().getString(R.string.base_url);
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Both default to "" when not stored, and both are sent to openBilling.
        userSidx = sharedPreferences.getString("userSidx", "");
        userName = sharedPreferences.getString("userName", "");

        surveyList = findViewById(R.id.surveyList);
        // The submit button is the view with id buttonClose.
        submitButton = findViewById(R.id.buttonClose);
        View buttonBack = findViewById(R.id.iconBack);
        View surveyLayout = findViewById(R.id.constraintLayout);
        ImageView iconStatus = findViewById(R.id.iconStatus);
        TextView statusConnect = findViewById(R.id.statusConnect);
        TextView skipSurvey = findViewById(R.id.skipSurvey);
        skipSurvey.setPaintFlags(skipSurvey.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        activityUtils = new ActivityUtils(27);

        buttonBack.setOnClickListener(new SurveyClickListener(this, 0));
        surveyLayout.setOnClickListener(new SurveyClickListener(this, 1));

        Bundle extras = getIntent().getExtras();
        // With no extras, customerFlag, customerId and billingId stay null and no billing is
        // created.
        if (extras == null) {
            final Dialog dialogError = new Dialog(this);
            dialogError.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogError.setContentView(R.layout.dialog_1_button);

            Button buttonOk = dialogError.findViewById(R.id.buttonOK);
            Button buttonClose = dialogError.findViewById(R.id.buttonClose);
            TextView tvDialog = dialogError.findViewById(R.id.tvDialog);

            DialogUtils.applyWindowLayout(
                    dialogError,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false
            );

            tvDialog.setText("customerId is null");
            buttonOk.setVisibility(View.GONE);
            dialogError.show();
            // SurveyClickListener mode 2 handles closing this error dialog, while modes 0 and 1
            // above handle back and background taps.
            buttonClose.setOnClickListener(new SurveyClickListener(this, 2));
        } else {
            // Each extra falls back to "" when its key is missing from a non-null bundle.
            customerFlag = extras.getString("customerFlag", "");
            customerId = extras.getString("customerId", "");
            billingId = extras.getString("billingId", "");

            // A billing is opened only when no billingId was passed; a passed id is kept as is.
            if (billingId.equals("")) {
                createBilling();
            }
        }

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo.State mobileNetwork = DialogUtils.getNetworkState(connMgr, ConnectivityManager.TYPE_MOBILE);

        if ((mobileNetwork == NetworkInfo.State.CONNECTED)
                || (DialogUtils.getNetworkState(connMgr, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED)) {
            iconStatus.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vector_cloud_done, null));
            statusConnect.setText(getResources().getString(R.string.survey_connect_online));
        } else {
            iconStatus.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_vector_no_cloud, null));
            statusConnect.setText(getResources().getString(R.string.survey_connect_offline));
        }
    }

    public final void loadSurveyList() {
        // The dialog is indeterminate and cannot be cancelled by the user. It is handed to
        // MarketingSurveyCallback2 along with this activity.
        ProgressDialog pDialog = ProgressDialog.show(this, "Load Data",
                "Loading...", true,  false);
        pDialog.show();

        ServiceLocator.getClient().create(ApiService.class)
                .getSurveyList(appKey, customerFlag, customerType)
                .enqueue(new MarketingSurveyCallback2(this, pDialog));
    }

    public final void createBilling() {
        // Sends appKey, userSidx, the literal "1", userName, an empty string and customerId. The
        // progress dialog is shown before the call is enqueued and is passed to
        // MarketingSurveyCallback.
        Call<BillingResponse> call = ServiceLocator.getClient().create(ApiService.class).openBilling(
                appKey, userSidx, "1", userName, "", customerId
        );
        ProgressDialog dialog = ProgressDialog.show(this, "New Billing", "Loading...", true, false);
        dialog.show();
        call.enqueue(new MarketingSurveyCallback(this, dialog));
    }

    @SuppressLint("NonConstantResourceId")
    public void onRadioButtonClickedCustomerType(View view) {
        // rbPersonal maps to "1" and rbCompany to "2". Any other view id returns without loading.
        // An unchecked known button leaves customerType unchanged but still reloads the list.
        boolean checked = ((RadioButton) view).isChecked();

        switch (view.getId()) {
            case R.id.rbPersonal:
                if (checked) {
                    customerType = "1";
                }
                break;

            case R.id.rbCompany:
                if (checked) {
                    customerType = "2";
                }
                break;

            default:
                return;
        }

        loadSurveyList();
    }
}
