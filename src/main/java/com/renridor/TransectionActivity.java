/*
 * Builds a filter form with two dropdowns, two date fields, a search button and a back button.
 * onCreate applies the saved language, inflates the layout and shows the network status. When
 * offline, it hides the first dropdown and its trans_type label and records the result in
 * isOnline. Each control gets a listener built with this activity and a mode number, so
 * selections, dates and the search are handled by those listener classes.
 */
package com.renridor;

import app.util.DialogUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import locale.LanguageHelper;

import app.handlers.TransectionClickListener;
import app.handlers.DatePickerClickListener;
import app.handlers.TransectionFilterListener;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

public class TransectionActivity extends AppCompatActivity {

    /**
     * None of these four strings is assigned in this class. They start null and are public for any
     * code that holds the activity.
     */
    public String productType;
    public String startDate;
    public String transactionType;
    public String endDate;
    /**
     * Set once in onCreate from the network check. This class does not read it.
     */
    public boolean isOnline;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences spLang = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        String langCode = spLang.getString("keyLang", "");
        if (!langCode.equals("")){
            LanguageHelper.applyLanguage(this, langCode);
        }

        setContentView(R.layout.kb_transregistration_layout);

        Spinner productTypeSpinner = findViewById(R.id.spinner2);
        Spinner transactionTypeSpinner = findViewById(R.id.spinner3);
        TextView startDateInput = findViewById(R.id.startDateInput);
        TextView endDateInput = findViewById(R.id.endDateInput);
        Button searchButton = findViewById(R.id.searchButton);
        ImageView backBtn = findViewById(R.id.backBtn);
        ImageView wifiLogo = findViewById(R.id.wifiImageView);
        TextView textWifi = findViewById(R.id.textWifi);
        TextView trans_type = findViewById(R.id.trans_type);

        // TransectionClickListener serves two buttons: mode 0 is the back button, and mode 1 is
        // the search button.
        backBtn.setOnClickListener(new TransectionClickListener(this,0));
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The screen counts as online when either of the DialogUtils states for indexes 0 and 1 is
        // CONNECTED.
        if (DialogUtils.getNetworkState(connectivityManager,0) == NetworkInfo.State.CONNECTED ||
                DialogUtils.getNetworkState(connectivityManager,1) == NetworkInfo.State.CONNECTED){
            wifiLogo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_green, null));
            textWifi.setText(getResources().getString(R.string.connect_status_online));
            isOnline = true;
            trans_type.setVisibility(View.VISIBLE);
            productTypeSpinner.setVisibility(View.VISIBLE);
        } else {
            wifiLogo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_red, null));
            textWifi.setText(getResources().getString(R.string.connect_status_offline));
            isOnline = false;
            // Offline, the product type dropdown and its label are GONE, but the adapter and
            // listener below are still attached to it.
            trans_type.setVisibility(View.GONE);
            productTypeSpinner.setVisibility(View.GONE);
        }

        // productTypeSpinner
        List<String> productTypes = new ArrayList<>();
        // Item order fixes the positions: 0 is all, 1 is buy, 2 is regis_parts and 3 is
        // regis_services. Inserting or reordering items changes which string sits at each position
        // the listener is given.
        productTypes.add(getResources().getString(R.string.all));
        productTypes.add(getResources().getString(R.string.buy));
        productTypes.add(getResources().getString(R.string.regis_parts));
        productTypes.add(getResources().getString(R.string.regis_services));
        ArrayAdapter<String> productTypeAdapter = new ArrayAdapter<>(
                this, R.layout.kb_spinner_list_selected, productTypes);
        // kb_spinner_list_selected draws the closed spinner, and kb_spinner_list draws each row of
        // the open list.
        productTypeAdapter.setDropDownViewResource(R.layout.kb_spinner_list);
        productTypeSpinner.setAdapter(productTypeAdapter);
        // Mode 0 marks the product type dropdown, and mode 1 marks the status dropdown below.
        productTypeSpinner.setOnItemSelectedListener(new TransectionFilterListener(this, 0));

        // transactionTypeSpinner
        List<String> transactionTypes = new ArrayList<>();
        // The positions are 0 for newrequest, 1 for inprocess and 2 for success.
        transactionTypes.add(getResources().getString(R.string.newrequest));
        transactionTypes.add(getResources().getString(R.string.inprocess));
        transactionTypes.add(getResources().getString(R.string.success));
        ArrayAdapter<String> transactionTypeAdapter = new ArrayAdapter<>(
                this, R.layout.kb_spinner_list_selected, transactionTypes);
        transactionTypeAdapter.setDropDownViewResource(R.layout.kb_spinner_list);
        transactionTypeSpinner.setAdapter(transactionTypeAdapter);
        transactionTypeSpinner.setOnItemSelectedListener(new TransectionFilterListener(this, 1));

        // startDateInput and endDateInput
        startDateInput.setOnClickListener(new DatePickerClickListener(this, startDateInput, 0));
        // Each DatePickerClickListener receives the TextView it belongs to, with mode 0 for the
        // start date and mode 1 for the end date.
        endDateInput.setOnClickListener(new DatePickerClickListener(this, endDateInput, 1));

        // search
        searchButton.setOnClickListener(new TransectionClickListener(this,1));
    }
}
