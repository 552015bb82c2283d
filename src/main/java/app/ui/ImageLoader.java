package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import ja.i_2;

import java.net.ProtocolException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import va.l_2;

/**
 * Static helpers that build image requests and submit them through one shared loader instance.
 */
public final class ImageLoader {
    /**
     * Created on first use and then reused for every request in the process.
     */
    private static z0.d_2 imageLoader;
    /**
     * Read through ButtonColorSupplier and held here, so the spinner color comes from the stored
     * button-color preference.
     */
    private static final ja.h_2 buttonColor = i_2.b(ButtonColorSupplier.INSTANCE);
    private static final k1.h_2.b_2 defaultListener = new k1.h_2.b_2() {
        // Resubmits the same request through the shared loader, looked up with the request's own
        // context.
        private static final void retryRequest(k1.h_2 request) {
            l_2.e(request, "$request");
            z0.d_2 imageLoader = ImageLoader.getImageLoader(request.l());
            imageLoader.a(request);
        }

        @Override
        public void a(k1.h_2 request, k1.p_2 result) {
            k1.h_2.b_2.a_2.d(this, request, result);
        }

        @Override
        public void b(k1.h_2 request) {
            k1.h_2.b_2.a_2.c(this, request);
        }

        @Override
        public void c(k1.h_2 request, k1.e_2 result) {
            l_2.e(request, "request");
            l_2.e(result, "result");
            k1.h_2.b_2.a_2.b(this, request, result);
            Throwable throwable = result.c();
            // retry the request a bit later when the connection broke off
            if (throwable instanceof ProtocolException) {
                // Each failure creates its own single-thread scheduler; the retry runs on that
                // thread after 3000 ms. A retried request that fails the same way schedules
                // another retry.
                Executors.newSingleThreadScheduledExecutor().schedule(new Runnable() {
                    @Override
                    public final void run() {
                        retryRequest(request);
                    }
                }, 3000L, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void d(k1.h_2 request) {
            k1.h_2.b_2.a_2.a(this, request);
        }
    };

    public static final z0.d_2 getImageLoader(Context context) {
        return ImageLoader.obtainImageLoader(context);
    }

    /**
     * The context given on the first call builds the loader; contexts passed on later calls are
     * ignored.
     */
    private static final z0.d_2 obtainImageLoader(Context context) {
        z0.d_2 loader = imageLoader;
        if (loader == null) {
            loader = new z0.d_2.a_2(context).d(false).b();
            imageLoader = loader;
        }
        return loader;
    }

    /**
     * All three color slots use the button color; 30 and 5 are passed to the spinner as they are.
     */
    public static final CircularProgressDrawable createLoadingSpinner(Context context) {
        l_2.e(context, "context");
        CircularProgressDrawable spinner = new CircularProgressDrawable(context);
        spinner.g(getButtonColor(), getButtonColor(), getButtonColor());
        spinner.f(30.0f);
        spinner.l(5.0f);
        spinner.start();
        return spinner;
    }

    private static final int getButtonColor() {
        return ((Number) buttonColor.getValue()).intValue();
    }

    public static final void loadImage(Context context, Drawable drawable, ImageView image) {
        l_2.e(context, "context");
        l_2.e(image, "image");
        loadImageWithListenerDefaults(context, drawable, image, null, false, 24, null);
    }

    public static final void loadImageWithListener(Context context, Drawable drawable, ImageView image, k1.h_2.b_2 listener, boolean showSpinner) {
        l_2.e(context, "context");
        l_2.e(image, "image");
        loadImageInternal(context, drawable, image, listener, showSpinner);
    }

    public static final void loadUrl(Context context, String url, ImageView image) {
        l_2.e(context, "context");
        l_2.e(url, "url");
        l_2.e(image, "image");
        loadUrlWithListenerDefaults(context, url, image, null, false, 24, null);
    }

    public static final void loadUrlWithListener(Context context, String url, ImageView image, k1.h_2.b_2 listener, boolean showSpinner) {
        l_2.e(context, "context");
        l_2.e(url, "url");
        l_2.e(image, "image");
        loadImageInternal(context, url, image, listener, showSpinner);
    }

    /**
     * Bit 8 of mask resets the listener to null and bit 16 forces the spinner on; loadImage passes
     * 24 (8 | 16), so both apply. marker is not read.
     */
    public static void loadImageWithListenerDefaults(Context context, Drawable drawable, ImageView imageView, k1.h_2.b_2 listener, boolean showSpinner, int mask, Object marker) {
        if ((mask & 8) != 0) {
            listener = null;
        }
        if ((mask & 16) != 0) {
            showSpinner = true;
        }
        loadImageWithListener(context, drawable, imageView, listener, showSpinner);
    }

    /**
     * Same mask rules as loadImageWithListenerDefaults: 8 clears the listener, 16 turns the
     * spinner on.
     */
    public static void loadUrlWithListenerDefaults(Context context, String str, ImageView imageView, k1.h_2.b_2 listener, boolean showSpinner, int mask, Object marker) {
        if ((mask & 8) != 0) {
            listener = null;
        }
        if ((mask & 16) != 0) {
            showSpinner = true;
        }
        loadUrlWithListener(context, str, imageView, listener, showSpinner);
    }

    /**
     * The spinner serves as both the placeholder and the error drawable, and is null when
     * showSpinner is false. A null listener is replaced by defaultListener, so ProtocolException
     * failures are retried only when the caller passes no listener.
     */
    private static final void loadImageInternal(Context context, Object data, ImageView imageView, k1.h_2.b_2 listener, boolean showSpinner) {
        CircularProgressDrawable spinner;
        if (showSpinner) {
            spinner = createLoadingSpinner(context);
        } else {
            spinner = null;
        }
        z0.d_2 loader = obtainImageLoader(context);
        k1.h_2.a_2 builder = new k1.h_2.a_2(context).b(data);
        builder.l(imageView);
        builder.f(spinner);
        builder.d(spinner);
        if (listener == null) {
            listener = defaultListener;
        }
        builder.e(listener);
        loader.a(builder.a());
    }
}
