/*
 * Static helpers load a Drawable or a URL into an ImageView through one shared Coil loader. They
 * can show a spinner tinted with the preference button color while loading and on failure. The
 * public load methods pass through the *Defaults variants and the *WithListener methods into
 * loadImageInternal, which builds and enqueues the request. Without a caller listener, a shared
 * default listener is attached, and it re-enqueues requests that fail with ProtocolException after
 * a delay.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import java.net.ProtocolException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
    /**
     * Built from the context of the first request and reused for all later ones, with crossfade
     * off.
     */
    private static coil.ImageLoader imageLoader;
    /**
     * Evaluated once on first use, so later changes to the preference color do not reach new
     * spinners.
     */
    private static final Lazy buttonColor = LazyKt.lazy(ButtonColorSupplier.INSTANCE);
    /**
     * One background thread runs every scheduled retry in turn.
     */
    private static final ScheduledExecutorService retryScheduler = Executors.newSingleThreadScheduledExecutor();
    private static final ImageRequest.Listener defaultListener = new ImageRequest.Listener() {
        private static final void retryRequest(ImageRequest request) {
            Intrinsics.checkNotNullParameter(request, "$request");
            // Re-enqueues the same request object, so it keeps its target, placeholder and
            // listener.
            coil.ImageLoader imageLoader = ImageLoader.getImageLoader(request.getContext());
            imageLoader.enqueue(request);
        }

        @Override
        public void onSuccess(ImageRequest request, SuccessResult result) {
            ImageRequest.Listener.DefaultImpls.onSuccess(this, request, result);
        }

        @Override
        public void onStart(ImageRequest request) {
            ImageRequest.Listener.DefaultImpls.onStart(this, request);
        }

        @Override
        public void onError(ImageRequest request, ErrorResult result) {
            Intrinsics.checkNotNullParameter(request, "request");
            Intrinsics.checkNotNullParameter(result, "result");
            ImageRequest.Listener.DefaultImpls.onError(this, request, result);
            Throwable throwable = result.getThrowable();
            // retry the request a bit later when the connection broke off
            if (throwable instanceof ProtocolException) {
                // Each failure schedules its retry on the shared single-thread scheduler; the retry
                // runs on that thread after 3000 ms. A retried request that fails the same way
                // schedules another retry.
                retryScheduler.schedule(new Runnable() {
                    @Override
                    public final void run() {
                        retryRequest(request);
                    }
                }, 3000L, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onCancel(ImageRequest request) {
            ImageRequest.Listener.DefaultImpls.onCancel(this, request);
        }
    };

    public static final coil.ImageLoader getImageLoader(Context context) {
        return ImageLoader.obtainImageLoader(context);
    }

    private static final coil.ImageLoader obtainImageLoader(Context context) {
        coil.ImageLoader loader = imageLoader;
        if (loader == null) {
            loader = new coil.ImageLoader.Builder(context).crossfade(false).build();
            imageLoader = loader;
        }
        return loader;
    }

    public static final CircularProgressDrawable createLoadingSpinner(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CircularProgressDrawable spinner = new CircularProgressDrawable(context);
        // All three scheme colors are the same value, so the spinner never changes color while
        // cycling.
        spinner.setColorSchemeColors(getButtonColor(), getButtonColor(), getButtonColor());
        spinner.setCenterRadius(30.0f);
        spinner.setStrokeWidth(5.0f);
        // Started here so it animates as soon as Coil sets it as the placeholder.
        spinner.start();
        return spinner;
    }

    private static final int getButtonColor() {
        return ((Number) buttonColor.getValue()).intValue();
    }

    public static final void loadImage(Context context, Drawable drawable, ImageView image) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(image, "image");
        // Mask 24 is 8 | 16, so the defaults method sets the listener to null and showSpinner to
        // true. The image loads with the spinner and the default retry listener.
        loadImageWithListenerDefaults(context, drawable, image, null, false, 24, null);
    }

    public static final void loadImageWithListener(Context context, Drawable drawable, ImageView image, ImageRequest.Listener listener, boolean showSpinner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(image, "image");
        loadImageInternal(context, drawable, image, listener, showSpinner);
    }

    public static final void loadUrl(Context context, String url, ImageView image) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(image, "image");
        loadUrlWithListenerDefaults(context, url, image, null, false, 24, null);
    }

    public static final void loadUrlWithListener(Context context, String url, ImageView image, ImageRequest.Listener listener, boolean showSpinner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(image, "image");
        loadImageInternal(context, url, image, listener, showSpinner);
    }

    /**
     * Each set mask bit replaces one argument with its default: bit 8 sets the listener to null
     * and bit 16 sets showSpinner to true, while clear bits keep the passed values. Mask 16 keeps
     * a given listener but forces the spinner.
     */
    public static void loadImageWithListenerDefaults(Context context, Drawable drawable, ImageView imageView, ImageRequest.Listener listener, boolean showSpinner, int mask, Object marker) {
        if ((mask & 8) != 0) {
            listener = null;
        }
        if ((mask & 16) != 0) {
            showSpinner = true;
        }
        loadImageWithListener(context, drawable, imageView, listener, showSpinner);
    }

    public static void loadUrlWithListenerDefaults(Context context, String str, ImageView imageView, ImageRequest.Listener listener, boolean showSpinner, int mask, Object marker) {
        if ((mask & 8) != 0) {
            listener = null;
        }
        if ((mask & 16) != 0) {
            showSpinner = true;
        }
        loadUrlWithListener(context, str, imageView, listener, showSpinner);
    }

    private static final void loadImageInternal(Context context, Object data, ImageView imageView, ImageRequest.Listener listener, boolean showSpinner) {
        CircularProgressDrawable spinner;
        if (showSpinner) {
            spinner = createLoadingSpinner(context);
        } else {
            spinner = null;
        }
        coil.ImageLoader loader = obtainImageLoader(context);
        // data is either a Drawable or a URL string, and Coil chooses how to fetch it from its
        // type.
        ImageRequest.Builder builder = new ImageRequest.Builder(context).data(data);
        builder.target(imageView);
        builder.placeholder(spinner);
        // The spinner doubles as the error drawable, so a failed load keeps showing it; with
        // showSpinner false both are null.
        builder.error(spinner);
        // A caller listener replaces the default one entirely, so only requests without one get
        // the ProtocolException retry.
        if (listener == null) {
            listener = defaultListener;
        }
        builder.listener(listener);
        loader.enqueue(builder.build());
    }
}
