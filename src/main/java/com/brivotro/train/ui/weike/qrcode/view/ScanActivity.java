/*
 * Full-screen barcode scanner that delegates decoding to a ZXing CaptureManager bound to the
 * layout's DecoratedBarcodeView. onCreate must create the manager first, because pause, resume,
 * destroy and state saving all forward to it.
 */
package com.brivotro.train.ui.weike.qrcode.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.brivotro.train.R;

public class ScanActivity extends Activity {
    private CaptureManager captureManager;
    DecoratedBarcodeView mDBV;

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the manager stop and restart the camera preview with
        // the activity.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees key presses first, and the activity's default handling runs only
        // if the view does not consume them.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_scan);
        mDBV =  findViewById(R.id.dbv);

        TextView title = findViewById(R.id.title).findViewById(R.id.titlename);
        title.setText("扫一扫");

        // The manager is configured from the launching intent and any saved state before decode
        // starts a scan.
        captureManager = new CaptureManager(this, mDBV);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }
}
