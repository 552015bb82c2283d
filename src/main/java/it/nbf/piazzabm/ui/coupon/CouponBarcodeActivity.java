/*
 * Shows a coupon code as a Code 128 barcode, with its characters printed below in groups of four.
 * onCreate checks connectivity, shows a progress dialog that cannot be cancelled, and starts a
 * background thread running generateBarcode. That thread fills barcodeBitmap from the ZXing bit
 * matrix, then posts showBarcodeImage to the UI thread. showBarcodeImage closes the dialog,
 * rotates the bitmap and sets the text. With no connection, only an alert is shown and no barcode
 * is built.
 */
package it.nbf.piazzabm.ui.coupon;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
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
import com.google.zxing.oned.Code128Writer;

import it.nbf.piazzabm.R;

import app.ui.AlertDialogBuilder;
import app.ui.BaseActivity;
import app.ui.Logger;

public class CouponBarcodeActivity extends BaseActivity {

    private ImageView barcodeView;
    private TextView codeText;
    /**
     * Written on the worker thread in generateBarcode and read on the UI thread in
     * showBarcodeImage, which runs only after the worker posts it; it stays null if encoding fails
     * before the bitmap is created.
     */
    private Bitmap barcodeBitmap;
    private ProgressDialog progressDialog;

    private void showBarcodeImage() {
        // Dismissed first so the dialog closes even when the image or text steps below throw.
        progressDialog.dismiss();

        try {
            Matrix matrix = new Matrix();
            // A -90 degree turn makes the wide strip tall and narrow: on a 1080 px wide screen the
            // 972x216 bitmap becomes 216x972.
            matrix.postRotate(-90);

            Bitmap rotatedBitmap = Bitmap.createBitmap(barcodeBitmap, 0, 0, barcodeBitmap.getWidth(), barcodeBitmap.getHeight(), matrix, true); // rotating bitmap

            barcodeView.setImageBitmap(rotatedBitmap);
        } catch (Exception e) {
            // If generation failed before the bitmap existed, barcodeBitmap is null and getWidth
            // throws, so the image view is hidden instead of left empty.
            barcodeView.setVisibility(View.INVISIBLE);
        }

        try {
            // Groups the first 20 characters as five blocks of four, e.g. "12345678901234567890"
            // becomes "1234 5678 9012 3456 7890"; characters past 20 are dropped, an empty code
            // leaves the layout text, and a shorter code or missing extra throws and blanks the
            // text.
            if (!getIntent().getStringExtra("CODICE").equals(""))
                codeText.setText(getIntent().getStringExtra("CODICE").substring(0, 4) + " " + getIntent().getStringExtra("CODICE").substring(4, 8) + " " +
                        getIntent().getStringExtra("CODICE").substring(8, 12) + " " + getIntent().getStringExtra("CODICE").substring(12, 16) + " " +
                        getIntent().getStringExtra("CODICE").substring(16, 20));
        } catch (Exception e) {
            codeText.setText("");
        }
    }

    private void generateBarcode() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Both sizes come from the screen width, truncated to int: on 1080 px this gives 972
            // by 216.
            int width = (int) (dm.widthPixels * 0.9);
            int height = (int) (dm.widthPixels * 0.2);

            Code128Writer codewriter = new Code128Writer();
            BitMatrix bitmatrix = codewriter.encode(getIntent().getStringExtra("CODICE"), BarcodeFormat.CODE_128, width, height);

            barcodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // Only the requested width by height region of the matrix is copied, one setPixel per
            // pixel, black for set bits and white otherwise.
            for (int x = 0; x < width; ++x)
                for (int y = 0; y < height; ++y)
                    barcodeBitmap.setPixel(x, y, bitmatrix.get(x, y) ? Color.BLACK : Color.WHITE);
        } catch (WriterException e) {
            // Failures are only logged; control still reaches the runOnUiThread call so the
            // progress dialog is always dismissed.
            Logger.logException("SP_CouponBarcodeActivity", e);
        } catch (Exception e) {
            Logger.logException("SP_CouponBarcodeActivity", e);
        }

        // Views may only be touched on the main thread, so display is posted there rather than
        // called directly.
        runOnUiThread(this::showBarcodeImage);
    }

    @Override
    public void onBackHeaderButtonClick(View v) {
        super.onBackHeaderButtonClick(v);

        finishAfterTransition();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcodecoupon_layout);

        barcodeView = findViewById(R.id.barcodecoupon_imgBarcode);
        codeText = findViewById(R.id.barcodecoupon_txtBarcode);

        LinearLayout rootLayout = findViewById(R.id.barcodecoupon_Layout);

        setHeaderTitleOrDefault(getIntent().getStringExtra("TITOLO"), getString(R.string.title_barcode));
        applyHeaderBackground(rootLayout);
        bindBackToFinish();

        codeText.setTextColor(getTextColor());

        // Refreshes the inherited hasConnection flag that the next branch reads.
        updateConnectionState();

        if (hasConnection) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Calling setContentView after show() swaps in the custom layout; the findViewById
            // calls on the dialog below depend on it.
            progressDialog.setContentView(R.layout.activity_dialog);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(progressDialog.getWindow().getAttributes());

            TypedValue tv = new TypedValue();
            getResources().getValue(R.dimen.dialogWidthRatio, tv, true);
            // Dialog width is the screen width times the dialogWidthRatio float resource, e.g.
            // 1080 * 0.8 = 864 px.
            layoutParams.width = (int) (displayMetrics.widthPixels * tv.getFloat());

            progressDialog.getWindow().setAttributes(layoutParams);

            ProgressBar progressBar = progressDialog.findViewById(R.id.progress_bar);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(getButtonColor()));

            TextView dialogDescrView = progressDialog.findViewById(R.id.dialog_txtDescr);
            dialogDescrView.setText(getString(R.string.lbl_caricamento));

            try {
                // Encoding runs off the main thread; this catch covers only starting the thread,
                // not errors inside generateBarcode, which handles its own.
                new Thread(this::generateBarcode).start();
            } catch (Exception e) {
                Logger.logException("SP_CouponBarcodeActivity", e);
            }
        } else AlertDialogBuilder.showAlert(this);
    }
}
