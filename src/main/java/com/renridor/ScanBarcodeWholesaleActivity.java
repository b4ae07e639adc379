/*
 * Sets up a camera barcode scanner screen with a back button, a torch button shown only when the
 * device has a flash, and a network status line. onCreate applies any saved language and inflates
 * the layout. It hooks both buttons to ScanBarcodeClickListener with modes 0 and 1 and shows the
 * network state. Only then does it create the CaptureManager, start decoding and set the
 * viewfinder mask and laser. Torch changes reported by barcodeView come back through the
 * TorchListener methods, which set the button text.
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

import app.handlers.ScanBarcodeClickListener;

import java.util.Random;

public class ScanBarcodeWholesaleActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    /**
     * These fields are public, so the click listeners built with this activity, or any other
     * holder of it, can reach the scanner and its views.
     */
    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;
    public ViewfinderView viewfinder;

    public Button torchButton;

    @Override
    public final void onTorchOff() {
        // Called by barcodeView because onCreate registers this activity as its torch listener.
        // The text still changes when the button is hidden.
        torchButton.setText(R.string.turn_on);
    }

    @Override
    public final void onTorchOn() {
        torchButton.setText(R.string.turn_off);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language code is applied before setContentView, so the layout is built after
        // it. An empty value means no choice was stored.
        SharedPreferences spLang = getSharedPreferences("languageInfo", Context.MODE_PRIVATE);
        String langCode = spLang.getString("keyLang", "");
        if (!langCode.equals("")){
            LanguageHelper.applyLanguage(this, langCode);
        }

        setContentView(R.layout.kb_scanwholesale_layout);

        ImageView backBtn = findViewById(R.id.backBtn);
        ImageView wifiLogo = findViewById(R.id.wifiImageView);
        TextView textWifi = findViewById(R.id.textWifi);

        // ScanBarcodeClickListener handles both buttons: mode 0 is the back button, and mode 1 is
        // the torch button below.
        backBtn.setOnClickListener(new ScanBarcodeClickListener(this,0));

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        torchButton = findViewById(R.id.torchButton);
        viewfinder = findViewById(R.id.zxing_viewfinder_view);

        // On devices without a camera flash, the torch button is set to GONE and never gets a
        // listener.
        if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            torchButton.setVisibility(View.GONE);
        } else {
             torchButton.setOnClickListener(new ScanBarcodeClickListener(this,1));
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // The screen shows online when either state DialogUtils returns for indexes 0 and 1 is
        // CONNECTED, and offline otherwise.
        if (DialogUtils.getNetworkState(connectivityManager,0) == NetworkInfo.State.CONNECTED ||
                DialogUtils.getNetworkState(connectivityManager,1) == NetworkInfo.State.CONNECTED){
            wifiLogo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_green, null));
            textWifi.setText(getResources().getString(R.string.connect_status_online));
        } else {
            wifiLogo.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.wifi_red, null));
            textWifi.setText(getResources().getString(R.string.connect_status_offline));
        }

        // The network status is shown before the capture manager is created; onResume() starts
        // the capture after the mask and laser are set up, and again after every pause.
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Passing false stops the library from showing its own missing-camera-permission dialog.
        // The second argument would be its message.
        captureManager.setShowMissingCameraPermissionDialog(false, "");
        captureManager.decode();

        // The view argument is not read by changeMaskColor, so null is enough here.
        changeMaskColor(null);
        viewfinder.setLaserVisibility(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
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

    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // Each channel comes from nextInt(15), so it lies in 0 to 14, and alpha is 100 out of 255.
        // For example, draws of 14, 0 and 5 give 0x640E0005, a dim, mostly transparent mask.
        int color = Color.argb(100, rnd.nextInt(15), rnd.nextInt(15), rnd.nextInt(15));
        viewfinder.setMaskColor(color);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to barcodeView first. super.onKeyDown runs only for keys that barcodeView does
        // not consume.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing captureManager after super stops the barcode view while the screen is not in
        // front.
        captureManager.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded only to captureManager, which reacts to its own camera permission
        // request.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
