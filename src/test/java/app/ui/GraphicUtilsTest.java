/*
 * Draws barcodes with GraphicUtils.createBarcode on a real BaseActivity2 and reads them back with
 * ZXing, checking both the format chosen from the type string and the encoded text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The card's barcode, drawn as CardActivity draws it, decodes back to the card number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GraphicUtilsTest {

    private static Result decode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects. HybridBinarizer turns the image to black and white, and
        // TRY_HARDER lets the reader spend more effort on the search.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // When no code is found, MultiFormatReader throws NotFoundException, so a bitmap that
        // cannot be read fails the test with that exception rather than an assertion.
        return new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    private static Bitmap draw(String type, String value) {
        // A fresh activity is set up for each drawing so that createBarcode gets a live context.
        BaseActivity2 activity = Robolectric.buildActivity(BaseActivity2.class).setup().get();
        return GraphicUtils.createBarcode(activity, type, value, true);
    }

    @Test
    public void cardNumberBarcodeDecodesToTheNumber() throws Exception {
        Result result = decode(draw("CODE128", "2900001234567"));
        assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());
        assertEquals("2900001234567", result.getText());
    }

    @Test
    public void qrCodeTypeDrawsQrCode() throws Exception {
        Result result = decode(draw("QRCODE", "2900001234567"));
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
        assertEquals("2900001234567", result.getText());
    }

    @Test
    public void unknownTypeFallsBackToCode128() throws Exception {
        // A type that is not handled, PDF417 here, is drawn as CODE_128; only the format is
        // checked.
        assertEquals(BarcodeFormat.CODE_128, decode(draw("PDF417", "2900001234567")).getBarcodeFormat());
    }
}
