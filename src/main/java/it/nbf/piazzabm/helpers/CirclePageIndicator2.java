/*
 * Sizes itself from a radius of four density units, follows the pager through a page-change
 * callback that stores the selected position and redraws, and centres the dots horizontally at
 * each draw.
 */
package it.nbf.piazzabm.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots, one per page of a ViewPager2, centred; the current page's dot is filled with the
 * fill colour and the others are drawn as rings.
 */
public class CirclePageIndicator2 extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager2 viewPager;
    private int currentPage;

    public CirclePageIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 this is 8 px, which gives a stroke of about 2.7 px and dots 24 px apart.
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
        strokePaint.setColor(Color.GRAY);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        // The ring colour follows too, so every dot shares one colour and only the fill marks the
        // current page.
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * The page count is read at each draw, so the adapter may be set before or after this call.
     */
    public void setViewPager(ViewPager2 pager) {
        viewPager = pager;
        currentPage = pager.getCurrentItem();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two diameters tall plus the padding; resolveSize keeps it within the parent's limit.
        int height = (int) (4 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or adapter the count is 0 and nothing is drawn.
        int count = pageCount();
        // Dots are three radii apart, centre to centre, so the gap equals one radius.
        float step = 3 * radius;
        // For example, width 300, three pages and step 24 give x = 126, so the dots fall at 126,
        // 150 and 174, centred on 150.
        float x = (getWidth() - (count - 1) * step) / 2f;
        // The vertical centre of the space inside the top and bottom padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }
}
