/*
 * Shows a coupon code as a QR image and as a grouped text line, both taken from the "CODICE"
 * intent extra, under a header titled by the "TITOLO" extra or a default string. onCreate sets up
 * the view and stops with an alert when there is no connection. Otherwise it shows a
 * non-cancelable progress dialog sized to the screen. A background thread then encodes the code
 * into the shared bitmap field and posts back to the UI thread, which dismisses the dialog and
 * fills the image and the text.
 */
package it.nbf.piazzabm.ui.coupon;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;

public class CouponQRCodeActivity extends BaseActivity {
    private ProgressDialog progressDialog;
    /**
     * Written by the worker thread and read later in the runOnUiThread block; it stays null when
     * encoding fails.
     */
    private Bitmap bitmap;
    private ImageView imageViewQrCode;
    private TextView txtQRCode;

    @Override
    public void onBackHeaderButtonClick(View view) {
        super.onBackHeaderButtonClick(view);
        finishAfterTransition();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcodecoupon_layout);

        // UI Controls
        imageViewQrCode = findViewById(R.id.qrcodecoupon_imgQRCode);
        txtQRCode = findViewById(R.id.barcodecoupon_txtQRCode);
        LinearLayout layout = findViewById(R.id.qrcodecoupon_Layout);

        // Header
        String headerTitle = getIntent().getStringExtra("TITOLO");
        String defaultHeaderTitle = getString(R.string.title_qrcode);
        setHeaderTitleOrDefault(headerTitle, defaultHeaderTitle);
        applyHeaderBackground(layout);
        bindBackToFinish();

        // Text color
        txtQRCode.setTextColor(getTextColor());

        // Without a connection neither the dialog nor the worker thread is created, so the image
        // and code text stay empty.
        checkConnection();
        if (!hasConnection) {
            AlertDialogBuilder.showAlert(this);
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Called after show() so the custom layout replaces the one the dialog builds when first
        // shown; the findViewById calls on the dialog below depend on this layout.
        progressDialog.setContentView(R.layout.activity_dialog);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(progressDialog.getWindow().getAttributes());
        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.dialogWidthRatio, outValue, true);
        // The dialog width is a fraction of the screen width: with a ratio of 0.8 on a
        // 1080-pixel-wide display it becomes 864 pixels.
        params.width = ((int) (displaymetrics.widthPixels * outValue.getFloat()));
        progressDialog.getWindow().setAttributes(params);
        ((ProgressBar) progressDialog.findViewById(R.id.progress_bar)).setIndeterminateTintList(ColorStateList.valueOf(getButtonColor()));
        ((TextView) progressDialog.findViewById(R.id.dialog_txtDescr)).setText(getString(R.string.lbl_caricamento));
        try {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        // The QR side is 90% of the screen width, e.g. 972 pixels on a 1080-pixel
                        // display, and the matrix is requested square at that size.
                        int dimLength = (int) (displaymetrics.widthPixels * 0.9);
                        QRCodeWriter writer = new QRCodeWriter();
                        BitMatrix bitMatrix = writer.encode(getIntent().getStringExtra("CODICE"), BarcodeFormat.QR_CODE, dimLength, dimLength);
                        bitmap = Bitmap.createBitmap(dimLength, dimLength, Bitmap.Config.ARGB_8888);

                        // Copies every matrix cell into the bitmap one pixel at a time, about
                        // 945,000 setPixel calls for a 972-pixel side, which is why it runs off
                        // the UI thread; i is the x and j the y coordinate.
                        for (int i = 0; i < dimLength; i++) {
                            for (int j = 0; j < dimLength; j++) {
                                bitmap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
                            }
                        }
                    } catch (WriterException e) {
                        Logger.logException("SP_CouponQRCodeActivity", e);
                    } catch (Exception e) {
                        Logger.logException("SP_CouponQRCodeActivity", e);
                    }

                    // Runs after the try blocks whatever their outcome, so the dialog is dismissed
                    // even when encoding failed.
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        try {
                            imageViewQrCode.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            imageViewQrCode.setVisibility(View.INVISIBLE);
                        }
                        try {
                            // An empty code leaves the text as it is; a missing extra makes equals
                            // throw, and the catch below then clears the text.
                            if (!getIntent().getStringExtra("CODICE").equals("")) {
                                String txt = getIntent().getStringExtra("CODICE");
                                // Groups a 20-character code into five blocks of four, so
                                // "ABCD1234EFGH5678IJKL" becomes "ABCD 1234 EFGH 5678 IJKL". A
                                // shorter code makes substring throw and the catch clears the
                                // text, and characters after the twentieth are not shown.
                                txtQRCode.setText(txt.substring(0, 4) + " " + txt.substring(4, 8) + " " + txt.substring(8, 12) + " " + txt.substring(12, 16) + " " + txt.substring(16, 20));
                            }
                        } catch (Exception e) {
                            txtQRCode.setText("");
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            Logger.logException("SP_CouponQRCodeActivity", e);
        }
    }
}
