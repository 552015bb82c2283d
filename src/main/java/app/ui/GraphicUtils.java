/*
 * Builds and loads bitmaps for Android views: circle and rounded masks, solid fills, scaling,
 * rotation, layering, ZXing barcodes sized from the screen width, and Picasso loads into ImageView
 * instances. createBarcodeWithColor sets the barcode modules pixel by pixel, then uses
 * overlayBitmaps and centerBitmaps to add a caption and white padding. loadImageWithTransform
 * tries Picasso's caches first and, on failure, passes the same arguments to loadImageWithLoader,
 * which spins the view until a load succeeds. cacheImage records a file name and its URL under a
 * preference key, downloading on a worker thread when the file is absent.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import it.nbf.piazzabm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public class GraphicUtils {

    /**
     * Draws an opaque disc into a transparent bitmap of the source's size, then paints the source
     * with SRC_IN so it survives only inside the disc. The radius is half the width: a square
     * source gives a full circle, while a 200x100 source gets radius 100 and is trimmed only at
     * the left and right.
     */
    public static Bitmap circleCrop(Bitmap pSource) {

        Bitmap resizedBitmap = Bitmap.createBitmap(pSource.getWidth(), pSource.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resizedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, pSource.getWidth(), pSource.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(pSource.getWidth() /2f, pSource.getHeight()/2f, pSource.getWidth()/2f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(pSource, rect, rect, paint);

        return resizedBitmap;

    }

    /**
     * A w or h of zero or less makes Bitmap.createBitmap throw.
     */
    public static Bitmap createSolidBitmap(int w,int h,int pColor) {

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(result);
        Paint p = new Paint();
        p.setColor(pColor);

        mCanvas.drawRect(0, 0, w, h, p);

        return result;

    }

    public static Bitmap createBarcode(BaseActivity2 pActivity, String pCategoria, String pValore, boolean pPrintString) {

        return createBarcodeWithColor(pActivity, pCategoria, pValore, pPrintString, Color.BLACK);

    }

    /**
     * Returns null after logging any exception, including a value the writer rejects. On a
     * 1080-pixel-wide screen a QR code is (int)(1080*0.39) = 421 pixels square, and linear codes
     * are (int)(1080*0.583) = 629 wide by (int)(1080*0.214) = 231 tall.
     */
    public static Bitmap createBarcodeWithColor(BaseActivity2 pActivity, String pCategoria, String pValore, boolean pPrintString, int pColor) {

        int px;
        int height;
        boolean qrcode = false;

        try {

            Writer mWriter;
            BarcodeFormat mBarcodeFormat;
            BitMatrix mBitMatrix;

            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            pActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

            switch (pCategoria) {

                case "QRCODE":

                    mWriter = new QRCodeWriter();
                    mBarcodeFormat = BarcodeFormat.QR_CODE;
                    px = (int) (mDisplayMetrics.widthPixels * 0.39);
                    height = px;
                    qrcode = true;

                    break;

                case "CODE128":

                    mWriter = new Code128Writer();
                    mBarcodeFormat = BarcodeFormat.CODE_128;
                    px = (int) (mDisplayMetrics.widthPixels * 0.583);
                    height = (int) (mDisplayMetrics.widthPixels * 0.214);

                    break;

                case "CODE39":

                    mWriter = new Code39Writer();
                    mBarcodeFormat = BarcodeFormat.CODE_39;
                    px = (int) (mDisplayMetrics.widthPixels * 0.583);
                    height = (int) (mDisplayMetrics.widthPixels * 0.214);

                    break;

                case "EAN13":

                    mWriter = new EAN13Writer();
                    mBarcodeFormat = BarcodeFormat.EAN_13;
                    px = (int) (mDisplayMetrics.widthPixels * 0.583);
                    height = (int) (mDisplayMetrics.widthPixels * 0.214);

                    break;

                // Unknown categories fall back to CODE_128; a null pCategoria throws in the switch
                // and ends in the null return.
                default:

                    mWriter = new Code128Writer();
                    mBarcodeFormat = BarcodeFormat.CODE_128;
                    px = (int) (mDisplayMetrics.widthPixels * 0.583);
                    height = (int) (mDisplayMetrics.widthPixels * 0.214);

                    break;

            }

            // The bitmap has exactly the requested size, and the loop below reads only the px by
            // height region of the matrix, with one setPixel call per pixel.
            mBitMatrix = mWriter.encode(pValore, mBarcodeFormat, px, height);
            Bitmap bm = Bitmap.createBitmap(px, height, Bitmap.Config.ARGB_8888);

            for (int i = 0; i < px; i++)
                for (int j = 0; j < height; j++)
                    bm.setPixel(i, j, mBitMatrix.get(i, j) ? pColor
                            : Color.WHITE);

            if (pPrintString) {

                Paint   p = new Paint();
                Rect    bounds = new Rect();
                int     leftMargin = 30;
                int     rightMargin = 30;

                // The caption is drawn in black whatever pColor is, at 15 dp converted to pixels.
                p.setColor(Color.BLACK);
                p.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, pActivity.getResources().getDisplayMetrics()));
                p.setFakeBoldText(true);
                p.setFlags(Paint.ANTI_ALIAS_FLAG);

                // If measuring or drawing the caption fails, the error is logged and the barcode
                // is kept without a caption.
                try {

                    p.getTextBounds(pValore, 0, pValore.length(), bounds);
                    int height_text = bounds.height();
                    float width_text = bounds.width();

                    // Width is the larger of the barcode width and the text width plus 60 pixels
                    // of margin; height adds the text height and a 15-pixel gap. A 629x231 barcode
                    // with 400x40 text gives max(629, 460) = 629 wide by 231 + 40 + 15 = 286 tall.
                    Bitmap result = Bitmap.createBitmap(Math.max(bm.getWidth(), (int) width_text + leftMargin + rightMargin), bm.getHeight() + height_text + 15, Bitmap.Config.ARGB_8888);
                    result.eraseColor(Color.WHITE);

                    // Places the barcode at the top, centred: if the text needs 760 pixels, the
                    // barcode starts at (760 - 629) / 2 = 65.5.
                    Bitmap withText = overlayBitmaps(result.getWidth(), result.getHeight(), result, 0, 0, bm, (result.getWidth() - bm.getWidth()) / 2f, 0);

                    // drawText takes the baseline, so linear codes put it on the bottom edge and
                    // QR codes raise it by 30 pixels.
                    int text_top = !qrcode ? withText.getHeight() : withText.getHeight() - 30;

                    Canvas mCanvas = new Canvas(withText);

                    mCanvas.drawText(pValore, (mCanvas.getWidth() - width_text) / 2, text_top, p);

                    bm = withText;

                } catch (Exception exc) { Logger.logCaughtException("SP_GraphicUtility", "5-", exc); }

            }

            switch (pCategoria) {

                case "QRCODE": break;

                case "CODE39":
                case "CODE128":
                case "EAN13":
                default:

                    // This canvas is 60 pixels taller, so centerBitmaps leaves 30 white pixels
                    // above and below every non-QR code.
                    Bitmap blankImage = Bitmap.createBitmap(bm.getWidth(), bm.getHeight() + 60, Bitmap.Config.ARGB_8888);

                    blankImage.eraseColor(Color.WHITE);

                    bm = centerBitmaps(blankImage, bm);

                    break;

            }

            return bm;

        } catch (WriterException exc) { Logger.logCaughtException("SP_GraphicUtility", "6-", exc);
        } catch (Exception exc) { Logger.logCaughtException("SP_GraphicUtility", "7-", exc); }

        return null;

    }

    /**
     * Scales x and y independently, so the aspect ratio is not kept: 200x100 to 50x50 uses factors
     * 0.25 and 0.5. Filtering is off. Any exception returns the input bitmap itself.
     */
    public static Bitmap scaleBitmap(Bitmap pBitmap, int pNewWidth, int pNewHeight) {

        try {

            Matrix mMatrix;
            int width = pBitmap.getWidth();
            int height = pBitmap.getHeight();
            float scaleWidth = ((float) pNewWidth) / width;
            float scaleHeight = ((float) pNewHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
            mMatrix = new Matrix();
            // RESIZE THE BIT MAP
            mMatrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
            Bitmap resizedBitmap = Bitmap.createBitmap(pBitmap, 0, 0, width, height, mMatrix, false);

            return resizedBitmap;

        } catch (Exception exc) { Logger.logCaughtException("SP_GraphicUtility", "8-", exc); }

        return pBitmap;

    }

    /**
     * Rounds corners with radius 5 and adds a white stroke of width 0, which Android draws as a
     * one-pixel hairline. Picasso uses the constant from key() to tell this transformation's
     * cached results apart.
     */
    public static Transformation strokeTransform = new Transformation() {

        @Override
        public Bitmap transform(Bitmap source) {
            return roundedWithBorder(source, "#FFFFFF",5,0);
        }

        @Override
        public String key() { return "pause"; }

    };

    /**
     * Masks the source to a rounded rectangle, then strokes a pColor outline of width pBorderSize
     * along the bitmap's edge; the stroke is centred on that edge, so half of it is clipped. The
     * source is recycled, as Picasso requires when a transformation returns a new bitmap, so
     * callers must not use it afterwards.
     */
    public static Bitmap roundedWithBorder(Bitmap pSource, String pColor, int pRadius, int pBorderSize) {

        Bitmap resizedBitmap = Bitmap.createBitmap(pSource.getWidth(), pSource.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(resizedBitmap);

        Paint mPaint = new Paint();
        Rect mRect = new Rect(0, 0, pSource.getWidth(), pSource.getHeight());
        RectF mRectF = new RectF(mRect);

        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawARGB(0, 0, 0, 0);
        mCanvas.drawRoundRect(mRectF, pRadius, pRadius, mPaint);

        // The paint keeps SRC_IN for the border too, so the stroke shows only where the masked
        // image is opaque.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(pSource, mRect, mRect, mPaint);

        try {

            // An unparsable string makes Color.parseColor throw IllegalArgumentException; the
            // empty catch keeps the paint white.
            int color = Color.parseColor(pColor);

            mPaint.setColor(color);

        } catch (Exception exc) { }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(pBorderSize);
        mCanvas.drawRoundRect(mRectF, pRadius, pRadius, mPaint);

        pSource.recycle();

        return resizedBitmap;

    }

    public static void loadImage(final String pImmagine, final ImageView pImageView) {

        loadImageWithTransform(pImmagine, pImageView, null, null);

    }

    /**
     * Uses NetworkPolicy.OFFLINE, so only Picasso's memory and disk caches are tried; any error
     * retries through loadImageWithLoader, which may go to the network. pCallable runs only after
     * that retry succeeds, never on a cache hit. An empty URL returns with the view untouched; a
     * null URL throws.
     */
    public static void loadImageWithTransform(final String pImmagine, final ImageView pImageView, final Callable<Void> pCallable, final Transformation existingTrans) {

        if (pImmagine.equals("")) return;

        Callback callback = new Callback() {

            @Override
            public void onSuccess() { }

            @Override
            public void onError(Exception e) {

                    loadImageWithLoader(pImmagine, pImageView, pCallable, existingTrans);

            }

        };

        if (existingTrans == null) {

            Picasso
                    .get()
                    .load(pImmagine)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .into(pImageView, callback);

        } else {

            Picasso
                    .get()
                    .load(pImmagine)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .transform(existingTrans)
                    .into(pImageView, callback);

        }

    }

    /**
     * Switches the view to FIT_CENTER, marks it as having transient state so adapter views keep
     * it, and rotates it endlessly while Picasso loads. On success the animation stops, the flag
     * is cleared, the saved scale type is restored and pCallable runs with its exceptions logged;
     * onError only writes a debug line.
     */
    public static void loadImageWithLoader(final String pImmagine, final ImageView pImageView, final Callable<Void> pCallable, final Transformation existingTrans) {

        final ObjectAnimator mObjectAnimator;

        final ImageView.ScaleType st = pImageView.getScaleType();

        try {

            pImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } catch (Exception exc) {

           Logger.warn("SP_GraphicUtility", pImageView.getContext().toString() + "-loadImageWithLoader: error on setScaleType");

        }

        pImageView.setHasTransientState(true);

        // One turn every 1500 ms at constant speed, repeating until onSuccess.
        mObjectAnimator = ObjectAnimator.ofFloat(pImageView, "rotation", 0, 360);

        mObjectAnimator.setDuration(1500);
        mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mObjectAnimator.setInterpolator(new LinearInterpolator());
        mObjectAnimator.start();

        Callback callback = new Callback() {

            @Override
            public void onSuccess() {

                // end() jumps to 360 degrees, which looks the same as 0, so the image is upright;
                // cancel() then finds nothing running.
                mObjectAnimator.end();
                mObjectAnimator.cancel();
                pImageView.setHasTransientState(false);

                if (st != null) {
                    try { pImageView.setScaleType(st);
                    } catch (NullPointerException exc) { }
                }

                if (pCallable != null)
                    try { pCallable.call();
                    } catch (Exception exc) { Logger.logCaughtException("SP_GraphicUtility", "8-", exc); }

            }

            @Override
            public void onError(Exception e) {

                Logger.debug("SP_GraphicUtility", "Picasso OnError on " + pImageView.getContext().toString());

            }

        };

        if (existingTrans == null) {

            Picasso
                    .get()
                    .load(pImmagine)
                    .placeholder(R.drawable.loading_circle)
                    .error(R.drawable.loading_circle)
                    .into(pImageView, callback);

        } else {

            Picasso
                    .get()
                    .load(pImmagine)
                    .placeholder(R.drawable.loading_circle)
                    .error(R.drawable.loading_circle)
                    .transform(existingTrans)
                    .into(pImageView, callback);

        }
    }

    /**
     * Shows a circle-cropped copy of the pDrawable resource at once, then loads pImmagine at that
     * resource's intrinsic size and circle-crops it on success, or restores the placeholder on
     * error. A resource that is not a BitmapDrawable fails the cast, and the catch shows it
     * uncropped. A null or empty URL keeps the placeholder.
     */
    public static void loadImageWithPlaceholder(final String pImmagine, final ImageView pImageView, int pDrawable) {

        final Context context = pImageView.getContext();
        Drawable d = context.getResources().getDrawable(pDrawable);

        try {

            Bitmap b = ((BitmapDrawable)d).getBitmap();

            final Drawable placeholder = new BitmapDrawable(context.getResources(), circleCrop(b));

            pImageView.setImageDrawable(placeholder);

            if (pImmagine == null || pImmagine.equals("")) return;

            Picasso
                    .get()
                    .load(pImmagine)
                    .resize(d.getIntrinsicWidth(),d.getIntrinsicHeight())
                    .placeholder(placeholder)
                    .into(pImageView, new Callback() {

                        @Override
                        public void onSuccess() {

                            Bitmap b = ((BitmapDrawable)pImageView.getDrawable()).getBitmap();
                            Drawable circle = new BitmapDrawable(context.getResources(), circleCrop(b));
                            pImageView.setImageDrawable(circle);

                        }

                        @Override
                        public void onError(Exception exc) {

                            //USO IL PLACEHOLDER

                            pImageView.setImageDrawable(placeholder);
                            Logger.logCaughtException("SP_GraphicUtility", "10-" + context.toString() + "-" + pImmagine, exc);

                        }

                    });

        } catch (Throwable exc) {

            //USO IL DRAWABLE

            Logger.logCaughtException("SP_GraphicUtility", "11-" + context.toString() + "-" + pImmagine, exc);

            pImageView.setImageDrawable(d);

        }

    }

    /**
     * Works like loadImageWithPlaceholder, but the resource is first centred on a white square of
     * its intrinsic size, so transparent areas turn white inside the circle; if the bitmap's pixel
     * size differs, centerBitmaps takes the larger size. A null URL throws at equals, and the
     * catch shows the raw resource.
     */
    public static void loadImageOnBackground(final String pImmagine, final ImageView pImageView, int pDrawable) {

        final Context context = pImageView.getContext();
        Drawable d = context.getResources().getDrawable(pDrawable);
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();

        try {

            Bitmap b = ((BitmapDrawable)d).getBitmap();

            Bitmap b_bkg = createSolidBitmap(w, h, Color.WHITE);

            b = centerBitmaps(b_bkg,b);

            final Drawable placeholder = new BitmapDrawable(context.getResources(), circleCrop(b));

            pImageView.setImageDrawable(placeholder);

            if (pImmagine.equals("")) return;

            Picasso.get()
                    .load(pImmagine)
                    .resize(w,h)
                    .placeholder(placeholder)
                    .into(pImageView, new Callback() {

                        @Override
                        public void onSuccess() {

                            Bitmap b = ((BitmapDrawable)pImageView.getDrawable()).getBitmap();
                            Drawable circle = new BitmapDrawable(context.getResources(), circleCrop(b));

                            pImageView.setImageDrawable(circle);

                        }

                        @Override
                        public void onError(Exception exc) {

                            //USO IL PLACEHOLDER

                            pImageView.setImageDrawable(placeholder);

                            Logger.logCaughtException("SP_GraphicUtility", "20-" + context.toString() + "-" + pImmagine, exc);

                        }

                    });

        } catch (Throwable exc) {

            //USO IL DRAWABLE

            Logger.logCaughtException("SP_GraphicUtility", "21-" + context.toString() + "-" + pImmagine, exc);

            pImageView.setImageDrawable(d);

        }

    }

    /**
     * Draws the background first, then the overlay, each at its own offset on a new transparent pW
     * by pH bitmap; anything outside those bounds is clipped.
     */
    public static Bitmap overlayBitmaps(int pW, int pH, Bitmap pBitmapBackground, float pLeftBackBorder, float pTopBackBorder, Bitmap pBitmapOverlay, float pLeftTopBorder, float pTopTopBorder) {

        Bitmap result = Bitmap.createBitmap(pW, pH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        //DRAW THE BACKGROUND BITMAP
        canvas.drawBitmap(pBitmapBackground, pLeftBackBorder, pTopBackBorder, null);
        //DRAW THE OVERLAY BITMAP ON TOP OF THE OTHER BITMAP
        canvas.drawBitmap(pBitmapOverlay, pLeftTopBorder, pTopTopBorder, null);

        return result;

    }

    /**
     * The canvas takes the larger width and the larger height. Offsets use integer division, so
     * odd gaps round down: heights 101 and 100 place the shorter bitmap at (101 - 100) / 2 = 0.
     */
    public static Bitmap centerBitmaps(Bitmap pBitmapBackground, Bitmap pBitmapTop) {

        int h = Math.max(pBitmapBackground.getHeight(), pBitmapTop.getHeight());
        int w = Math.max(pBitmapBackground.getWidth(), pBitmapTop.getWidth());

        float topB = (h - pBitmapBackground.getHeight()) / 2;
        float topT = (h - pBitmapTop.getHeight()) / 2;

        float leftB = (w - pBitmapBackground.getWidth()) / 2;
        float leftT = (w - pBitmapTop.getWidth()) / 2;

        return overlayBitmaps(w, h, pBitmapBackground, leftB, topB, pBitmapTop, leftT, topT);

    }

    /**
     * Rotates by pSteps degrees with filtering; the result grows to hold the rotated bounds, so 90
     * degrees turns 200x100 into 100x200. A null input gives null, and a failure returns the
     * input.
     */
    public static Bitmap rotateBitmap(Bitmap pBitmap, float pSteps) {

        if(pBitmap == null) return null;

        try {

            Matrix mMatrix = new Matrix();

            //ROTATE THE BITMAP
            mMatrix.preRotate(pSteps);

            return Bitmap.createBitmap(pBitmap, 0, 0, pBitmap.getWidth(), pBitmap.getHeight(), mMatrix, true);

        } catch (Exception exc) { Logger.logCaughtException("SP_GraphicUtility", "1-", exc); }

        return pBitmap;

    }

    /**
     * pKey gets the text after the last '/', so a/b/c.png gives c.png and a string without '/' is
     * used whole; pKey + "_url" gets pImmagine. An empty pImmagine clears both keys. If
     * FileUtils.fileExists reports the file, Picasso prefetches it from getFilesDir() and both
     * keys are written at once. Otherwise Picasso prefetches the URL while a worker thread
     * downloads the image and, if it decodes, records it.
     */
    public static void cacheImage(final Context pContext, final String pImmagine, final String pKey) {

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(pContext).edit();

        if (pImmagine.equals("")) {

            editor.putString(pKey,"");
            editor.putString(pKey + "_url", "");

            editor.apply();

        } else {

            final String fileName = pImmagine.substring(pImmagine.lastIndexOf('/') + 1);

            if (FileUtils.fileExists(pContext, fileName)) {

                Picasso
                        .get()
                        .load(new File(pContext.getFilesDir(), fileName))
                        .fetch(new Callback() {

                            @Override
                            public void onSuccess() { }

                            @Override
                            public void onError(Exception exc) {

                                Logger.logCaughtException("SP_GraphicUtility", "23-", exc);

                            }

                        });

                editor.putString(pKey, fileName);
                editor.putString(pKey + "_url", pImmagine);

                editor.apply();

            } else {

                Picasso
                        .get()
                        .load(pImmagine)
                        .fetch();

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        try {

                            Drawable d = Drawable.createFromStream((InputStream) new URL(pImmagine).getContent(), "imagename");

                            if (d != null) {

                                Bitmap bmImg = ((BitmapDrawable) d).getBitmap();

                                FileOutputStream fos = pContext.openFileOutput(fileName, 0);
                                // Mode 0 is MODE_PRIVATE; PNG is lossless, so the quality value 90
                                // has no effect.
                                bmImg.compress(Bitmap.CompressFormat.PNG, 90, fos);

                                editor.putString(pKey, fileName);
                                editor.putString(pKey + "_url", pImmagine);

                            }

                        } catch (Exception exc) { Logger.logCaughtException("SP_GraphicUtility", "22-", exc); }

                        // Runs after a failed download too; the editor then holds no changes, so
                        // the old values stay.
                        editor.apply();

                    }

                }).start();

            }

        }

    }

}
