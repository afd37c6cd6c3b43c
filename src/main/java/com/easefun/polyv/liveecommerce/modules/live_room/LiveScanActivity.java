/*
 * Runs a full-screen barcode scan with the ZXing embedded library: onCreate inflates the layout,
 * wires a back link and a torch button, starts a looping scan-line animation, then hands the
 * scanner view to a CaptureManager and starts decoding. The torch button and its icon stay in step
 * through the bTorch flag, which only the scanner's torch callbacks change. Each lifecycle, key
 * and permission event is forwarded to the CaptureManager or scanner view, so capture must be
 * created in onCreate before any of those callbacks run.
 */
package com.easefun.polyv.liveecommerce.modules.live_room;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easefun.polyv.liveecommerce.R;
import com.brivotro.train.base.BaseActivity;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class LiveScanActivity extends BaseActivity {
    private CaptureManager capture;
    private ImageButton buttonLed;
    private DecoratedBarcodeView barcodeScannerView;
    /**
     * Mirrors the torch state; set only in the torch listener callbacks, not by the button click
     * itself.
     */
    private boolean bTorch = false;
    private TextView backText;
    private DecoratedBarcodeView dbv;
    private ImageView lineImage;
    /**
     * 设置动画
     *
     * @param mTranslate_img
     */
    private void startTranslate(final View mTranslate_img) {
        // Moves the view from 200 px above to 200 px below its laid-out position, with no
        // horizontal movement.
        Animation mTranslate = new TranslateAnimation(0, 0, -200, 200);
        int mCurrentPosition = 200;
        // 14 * 200 gives 2800 ms for each sweep.
        mTranslate.setDuration(14 * mCurrentPosition);
        mTranslate.setRepeatCount(Animation.INFINITE);
        mTranslate.setInterpolator(new DecelerateInterpolator());
        mTranslate_img.startAnimation(mTranslate);
        mTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTranslate_img.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Must run first in onCreate, because every later findViewById depends on this layout being
     * set.
     */
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_live_scan);
        return (DecoratedBarcodeView)findViewById(R.id.dbv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeScannerView = initializeContent();
        buttonLed = (ImageButton) findViewById(R.id.button_led);
        backText = (TextView) findViewById(R.id.backText);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Points to the same view as barcodeScannerView, since both come from R.id.dbv.
        dbv=(DecoratedBarcodeView) findViewById(R.id.dbv);
        lineImage = (ImageView) findViewById(R.id.lineImage);
        startTranslate(lineImage);

        // 设置切换手电筒按钮的监听事件
        barcodeScannerView.setTorchListener(new DecoratedBarcodeView.TorchListener() {
            @Override
            public void onTorchOn() {
                buttonLed.setBackground(getResources().getDrawable(R.mipmap.light_battery_on));
                bTorch=true;
            }

            @Override
            public void onTorchOff() {
                buttonLed.setBackground(getResources().getDrawable(R.mipmap.light_battery_off));
                bTorch=false;
            }
        });
        // 设置点击控制手电筒开关事件
        buttonLed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the action from bTorch; the flag flips only once the listener above is
                // called back.
                if (bTorch) {
                    barcodeScannerView.setTorchOff();
                } else {
                    barcodeScannerView.setTorchOn();
                }

            }});

        // initializeFromIntent reads scan settings from the launching intent and any saved state,
        // then decode starts scanning.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the capture resources after the base class teardown.
        capture.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance at each key; only keys it does not consume reach
        // the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
        // Turning the torch off here also fires onTorchOff, which resets the button icon and
        // bTorch.
        barcodeScannerView.setTorchOff();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes results on so CaptureManager can react to the camera permission request it made.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores capture state next to the activity's state; initializeFromIntent reads it back on
        // recreation.
        capture.onSaveInstanceState(outState);
    }
}
