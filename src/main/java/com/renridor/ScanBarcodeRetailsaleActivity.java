/*
 * Sets up a camera barcode scanner screen with a back button, a torch button and an online or
 * offline indicator. onCreate applies any saved language and inflates the layout. It then wires
 * the back and torch buttons to ScanBarcodeRetailsaleClickListener with modes 0 and 1, builds the
 * CaptureManager, starts decoding and tints the viewfinder mask. The activity registers itself
 * with barcodeView as the torch listener, so torch changes come back through onTorchOn and
 * onTorchOff, which relabel the button. Key presses reach barcodeView before the default activity
 * handling.
 */
package com.renridor;

import app.util.DialogUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import locale.LanguageHelper;

import app.handlers.ScanBarcodeRetailsaleClickListener;

import java.util.Random;

/**
 * Barcode scan screen built around a DecoratedBarcodeView. onResume, onPause, onDestroy,
 * onSaveInstanceState and onRequestPermissionsResult all use captureManager, so onCreate must
 * assign it.
 */
public class ScanBarcodeRetailsaleActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    /**
     * These fields are public, so any object given this activity can reach them, including the two
     * click listeners created in onCreate.
     */
    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;
    public ViewfinderView viewfinder;

    public Button torchButton;

    /**
     * torchButton is hidden when the device has no flash, so onTorchOff() and onTorchOn() may
     * relabel a button that is never shown.
     */
    @Override
    public final void onTorchOff() {
        torchButton.setText(R.string.turn_on);
    }

    @Override
    public final void onTorchOn() {
        torchButton.setText(R.string.turn_off);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language stored under keyLang is applied before setContentView, so the layout is
        // inflated after it. The empty default means nothing was saved, and the device language is
        // kept.
        SharedPreferences spLang = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        String langCode = spLang.getString("keyLang", "");
        if (!langCode.equals("")){
            LanguageHelper.applyLanguage(this, langCode);
        }

        setContentView(R.layout.kb_scanretailsale_layout);

        ImageView backBtn = findViewById(R.id.backBtn);
        ImageView wifiLogo = findViewById(R.id.wifiImageView);
        TextView textWifi = findViewById(R.id.textWifi);

        // The second argument picks the listener's behaviour: mode 0 is the back button here, and
        // mode 1 is the torch button below.
        backBtn.setOnClickListener(new ScanBarcodeRetailsaleClickListener(this,0));

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        torchButton = findViewById(R.id.torchButton);
        viewfinder = findViewById(R.id.zxing_viewfinder_view);

        // Without a flash, the torch button is removed from the layout with GONE and gets no click
        // listener.
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            torchButton.setVisibility(View.GONE);
        } else {
             torchButton.setOnClickListener(new ScanBarcodeRetailsaleClickListener(this,1));
        }

        // captureManager needs barcodeView, so it can only be built after findViewById.
        // initializeFromIntent() receives the same bundle that onSaveInstanceState writes into.
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Passing false turns off the library's own dialog for a missing camera permission. The
        // second argument is that dialog's message.
        captureManager.setShowMissingCameraPermissionDialog(false, "");
        captureManager.decode();

        // changeMaskColor never reads its view argument, so null is passed here.
        changeMaskColor(null);
        viewfinder.setLaserVisibility(true);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The screen counts as online when either of the states DialogUtils reports for indexes 0
        // and 1 is CONNECTED. The icon and text are set only here.
        if (DialogUtils.getNetworkState(connectivityManager,0) == NetworkInfo.State.CONNECTED ||
                DialogUtils.getNetworkState(connectivityManager,1) == NetworkInfo.State.CONNECTED){
            wifiLogo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_green, null));
            textWifi.setText(getResources().getString(R.string.connect_status_online));
        } else {
            wifiLogo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_red, null));
            textWifi.setText(getResources().getString(R.string.connect_status_offline));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The capture manager resumes the barcode view after the activity itself has resumed, and
        // onPause stops it again.
        captureManager.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        captureManager.onSaveInstanceState(outState);
    }

    /**
     * Picks a new translucent, near-black mask colour on each call.
     */
    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // Each colour channel is nextInt(15), so 0 to 14 out of 255, and alpha is fixed at 100.
        // For example, draws of 3, 10 and 7 give argb(100, 3, 10, 7), which is 0x64030A07.
        int color = Color.argb(100, rnd.nextInt(15), rnd.nextInt(15), rnd.nextInt(15));
        viewfinder.setMaskColor(color);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // barcodeView sees the key first. The activity's default handling runs only when
        // barcodeView returns false.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to captureManager, which handles the camera permission it
        // asked for.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
