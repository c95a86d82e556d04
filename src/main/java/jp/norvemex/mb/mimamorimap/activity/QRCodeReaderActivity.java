/*
 * Hosts a QR code scanner screen. The barcode library's CaptureManager is built over the layout's
 * scanner view in onCreate and starts decoding right away. After that, the activity forwards each
 * lifecycle call (resume, pause, destroy, save state) to it. Once creation finishes, a delayed
 * task polls every 50 ms until the scanner's framing rectangle exists, then sizes a separate frame
 * view around it. Key events go to the scanner view first.
 */
package jp.norvemex.mb.mimamorimap.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.utils.DisplayUtils;

public class QRCodeReaderActivity extends BaseToolbarAppCompatActivity {

    private CaptureManager capture;
    private CompoundBarcodeView barcodeScannerView;
    private Handler handler;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationVisible(true);
        setToolbarTitle("QRコードリーダー");
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // The library's status text is hidden, so only the camera view and the frame overlay are
        // shown.
        barcodeScannerView.getStatusView().setVisibility(View.GONE);
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    // NOTE BarcodeViewの表示が完了するまでframingRectがnullのため、取得できるまで再試行する
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Kept in a field so onDestroy can remove any retry that is still pending.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Rect framingRect = barcodeScannerView.getBarcodeView().getFramingRect();
                final View frameView = findViewById(R.id.frame);

                if (framingRect != null) {
                    // The frame is the framing rectangle plus this value in each dimension,
                    // centred in its parent. Example: if pixelFormat returns 48, a 600×600
                    // rectangle gives a 648×648 frame.
                    final int dpToPx = DisplayUtils.pixelFormat(QRCodeReaderActivity.this, 16);
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(framingRect.width() + dpToPx,
                            framingRect.height() + dpToPx);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    frameView.setLayoutParams(layoutParams);
                } else {
                    handler.postDelayed(this, 50);
                }
            }
        }, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending polls so none runs after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Keys the scanner view consumes stop there; only the others reach the default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    int getContentLayoutResID() {
        return R.layout.activity_qr_code_reader;
    }
}
