/*
 * Shows a paged set of image URLs inside a layout that stays hidden until started, with a page
 * indicator for two or more images and optional timed auto-advance. Most setters only store
 * configuration; setTransition applies at once. start checks the images, shows the layout and,
 * through a background thread, queues setupSlider on the UI thread, where the adapter, indicator
 * and Timer are built. AutoScrollTask reads the package-private binding, images and activity
 * fields on each tick. The click listener is static, shared by all instances and read by each page
 * at bind and click time.
 */
package it.nbf.piazzabm.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.ImageSliderLayoutBinding;
import app.binding.SliderPageLayoutBinding;

import app.ui.BaseActivity;
import app.ui.ImageLoader;
import app.ui.Logger;
import app.ui.Utility;

import java.util.Timer;

/**
 * A LinearLayout showing a pager of image URLs with an optional page indicator and timed
 * auto-advance. Configure it with the chained setters, then call start (or load, or show).
 */
public class SPImageSlider extends LinearLayout {
    /**
     * Package-private so AutoScrollTask can read the page count; this four-element default passes
     * start's emptiness check.
     */
    String[] images = {"", "", "", ""};
    String sizeCode = "M";
    boolean autoScroll = true;
    boolean clickable = false;
    String[] captions;
    long delay;
    BaseActivity activity;
    ImageSliderLayoutBinding binding;
    /**
     * Recreated on each setup because a cancelled java.util.Timer cannot schedule again; cancelled
     * on detach.
     */
    private Timer swipeTimer;
    private static OnItemClickListener clickListener;

    static OnItemClickListener getClickListener() {
        return clickListener;
    }

    public SPImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slider needs a BaseActivity for runOnUiThread, the window manager and the
        // indicator's button colour.
        if (!(context instanceof BaseActivity)) {
            throw new IllegalArgumentException("context must be instance of FidelityAppBaseActivity");
        }
        activity = (BaseActivity) context;
        // Inflated with attachToRoot false and then added explicitly, so the binding's root
        // becomes a child of this layout.
        binding = ImageSliderLayoutBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
        // The progress layout starts hidden, and start shows it.
        hide();
    }

    private void setupSlider() {

        // An empty array leaves the pager untouched and starts no timer; only the layout refresh
        // below runs.
        if (this.images.length > 0) {
            ImageAdapter adapter = new ImageAdapter(images);
            // The size code must be set before setAdapter, because view holders read it when the
            // pager first creates them.
            adapter.withSizeCode(this.sizeCode);
            this.binding.viewPager.setAdapter(adapter);
            // The indicator is bound only when there is more than one page; a failure to colour or
            // bind it is logged and setup continues.
            if (this.images.length > 1) {
                try {
                    this.binding.indicator.setFillColor(activity.getButtonColor());
                    this.binding.indicator.setViewPager(this.binding.viewPager);
                } catch (Exception e) {
                    Logger.logCaughtException("SP_SPImageSlider", "2-", e);
                }
            } else {
                this.binding.indicator.setVisibility(GONE);
            }
            // Each call cancels the previous Timer and schedules a new one whose first delay
            // equals its period. For example, 3000 ms advances after 3 s and then every 3 s.
            if (swipeTimer != null) swipeTimer.cancel();
            if (this.autoScroll) {
                // Without a delay set, the pref_durationslide setting applies.
                final long SLIDE_DELAY = delay > 0 ? delay : Utility.getSlideDurationMs(activity);
                swipeTimer = new Timer();
                swipeTimer.schedule(new AutoScrollTask(this), SLIDE_DELAY, SLIDE_DELAY);
            }
        }
        invalidate();
        requestLayout();
    }

    /**
     * This runs on the thread started by start. The slider is built on the UI thread because
     * it touches views.
     */
    private void postSetup() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        activity.runOnUiThread(this::setupSlider);
    }

    public void hide() {
        // Only the visibility changes; a running auto-scroll Timer keeps advancing the pager.
        binding.layout.setVisibility(GONE);
        invalidate();
        requestLayout();
    }

    public SPImageSlider setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
        return this;
    }

    public SPImageSlider setImages(String[] images) {
        // Stored by reference and read when setup runs, so calls made after start reach the pager
        // only when start runs again.
        this.images = images;
        return this;
    }

    /**
     * Captions become the pages' content descriptions, by position.
     */
    public SPImageSlider setCaptions(String[] captions) {
        this.captions = captions;
        return this;
    }

    /**
     * Auto-advance period in milliseconds.
     */
    public SPImageSlider setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    /**
     * Animation between pages; null keeps the plain slide.
     */
    public SPImageSlider setTransition(ViewPager2.PageTransformer transition) {
        // Unlike the other setters, this applies to the pager immediately instead of waiting for
        // start.
        binding.viewPager.setPageTransformer(transition);
        return this;
    }

    /**
     * The listener is stored in a static field, so every slider instance shares it and the last
     * one set wins. Setting it makes the slides clickable.
     */
    public SPImageSlider setOnSlideClickListener(OnItemClickListener listener) {
        clickListener = listener;
        return setSlidesClickable(true);
    }

    public SPImageSlider setSlidesClickable(boolean clickable) {
        // Read at bind time, so pages already bound are not updated until the pager rebinds them.
        this.clickable = clickable;
        return this;
    }

    public SPImageSlider setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean start() {

        // Rejects null, an empty array and a single empty URL; several empty URLs, like the
        // default array, still pass.
        if (this.images == null || this.images.length == 0 || (this.images.length == 1 && this.images[0].equals("")))
            return false;

        try {
            // Setup runs asynchronously, so start returns true before the adapter is set; a
            // failure to start the thread is only logged.
            new Thread(this::postSetup).start();
        } catch (Exception e) {
            Logger.logCaughtException("SP_SPImageSlider", "3-", e);
        }
        // Only hide hides this layout again.
        binding.layout.setVisibility(VISIBLE);
        invalidate();
        requestLayout();
        return true;
    }

    public boolean load() {
        return start();
    }

    public boolean show() {
        return start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto-advance so the timer thread no longer posts page changes for a detached view.
        if (swipeTimer != null) swipeTimer.cancel();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class ImageAdapter extends RecyclerView.Adapter<SPImageSlider.ImageAdapter.ImageViewHolder> {

        /**
         * Holds the array passed at construction; later setImages calls do not reach an existing
         * adapter.
         */
        private final String[] images;

        private String sizeCode;

        public ImageAdapter(String[] images) {
            this.images = images;
        }

        @Override
        public SPImageSlider.ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SliderPageLayoutBinding itemBinding = SliderPageLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SPImageSlider.ImageAdapter.ImageViewHolder(itemBinding, this);
        }

        @Override
        public void onBindViewHolder(SPImageSlider.ImageAdapter.ImageViewHolder holder, int position) {
            holder.bindImage(images[position], position);
        }

        @Override
        public int getItemCount() {
            return images == null ? 0 : images.length;
        }

        public SPImageSlider.ImageAdapter withSizeCode(String sizeCode) {
            this.sizeCode = sizeCode;
            return this;
        }

        private class ImageViewHolder extends RecyclerView.ViewHolder {
            private final SliderPageLayoutBinding binding;
            ImageAdapter adapter;

            public ImageViewHolder(SliderPageLayoutBinding binding, ImageAdapter adapter) {
                super(binding.getRoot());
                this.binding = binding;
                this.adapter = adapter;

                try {
                    // Maps the size code to the image aspect ratio; "M" keeps the layout default
                    String ratio;
                    // A null sizeCode makes this switch throw; the catch below logs it and the
                    // layout's own ratio stays.
                    switch (adapter.sizeCode) {
                        case "S":
                            ratio = "320:100";
                            break;
                        case "L":
                            ratio = "320:300";
                            break;
                        case "XL":
                            ratio = "320:400";
                            break;
                        case "M":
                        default:
                            ratio = "320:200";
                            break;
                    }

                    // Only a non-default ratio is written into the constraints; for example "L"
                    // gives 320:300, so a 320-wide image is laid out 300 tall.
                    if (!ratio.equals("320:200")) {
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(binding.getRoot());
                        constraintSet.setDimensionRatio(binding.image.getId(), ratio);
                        constraintSet.applyTo(binding.getRoot());
                    }
                } catch (Exception e) {
                    Logger.logCaughtException("SP_SPImageSlider", "1-", e);
                }
            }

            private static void dispatchClick(int position, View view) {
                // The listener is read from the static field when the click happens, so the one
                // set most recently on any slider receives it.
                SPImageSlider.getClickListener().onItemClick(position);
            }

            public void bindImage(String imageUrl, int position) {
                ImageLoader.loadUrl(this.itemView.getContext(), imageUrl, binding.image);
                // Captions are matched by position; a shorter or null array sets no description
                // here for the later pages.
                if (captions != null && position < captions.length) {
                    binding.image.setContentDescription(captions[position]);
                }
                // Both conditions are checked at bind time, so a listener set after pages are
                // bound takes effect only when they rebind.
                if (SPImageSlider.this.clickable && SPImageSlider.getClickListener() != null) {
                    this.itemView.setOnClickListener(v -> dispatchClick(position, v));
                }
            }
        }
    }
}
