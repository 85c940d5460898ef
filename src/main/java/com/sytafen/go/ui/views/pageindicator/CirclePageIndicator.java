/*
 * Draws a centred row of equal circles, one per page of a bound ViewPager, filling the current
 * page's circle with the fill paint and the rest with the page paint. setViewPager makes this view
 * a page-change listener of the pager and a data-set observer of the adapter the pager holds at
 * that moment. A page selection triggers a redraw, and an adapter change triggers a new measure
 * and a redraw. onMeasure and onDraw both read the count from the pager's current adapter, and
 * nothing is drawn for fewer than two pages.
 */
package com.sytafen.go.ui.views.pageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytafen.go.R;

/**
 * Row of dots, one per page of the bound ViewPager, centred horizontally; the current page's dot
 * is filled with the fill colour, the others with the page colour.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Both paints are anti-aliased so the small circles have smooth edges; their colours and fill
     * style are set in the constructor.
     */
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mGap;

    protected ViewPager mViewPager;
    /**
     * The adapter this view registered with, kept so the observer is removed from that same
     * adapter even if the pager later holds another.
     */
    private PagerAdapter mObservedAdapter;
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A changed page count changes the desired width, so a new layout pass is requested
            // before the redraw.
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        mFillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_cpi_fillColor, Color.WHITE));
        mPagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_cpi_pageColor, 0x66FFFFFF));
        // The defaults are a 4dp radius and an 8dp gap converted to pixels (at density 2, 8px and
        // 16px); attribute values already come in pixels.
        mRadius = a.getDimension(R.styleable.CirclePageIndicator_cpi_radius, 4 * density);
        mGap = a.getDimension(R.styleable.CirclePageIndicator_cpi_gap, 8 * density);
        // The TypedArray is released once every attribute is read and must not be used after this.
        a.recycle();
        mFillPaint.setStyle(Paint.Style.FILL);
        mPagePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Binds to the pager and its current adapter; the dots follow page changes and adapter changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager and adapter first stops an old pager from still
        // redrawing this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
            mObservedAdapter = null;
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
            mObservedAdapter = mViewPager.getAdapter();
            if (mObservedAdapter != null) {
                mObservedAdapter.registerDataSetObserver(mDataSetObserver);
            }
        }
        // The page count may differ from the previous pager's, so the size is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Number of dots.
     */
    protected int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    /**
     * Index of the filled dot, in 0..getPageCount()-1.
     */
    protected int getCurrentPage() {
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // The width fits count circles of diameter 2r plus count-1 gaps: with r 8px, gap 16px and
        // 3 pages it is 48 + 32 = 80px plus padding; max keeps the gap term from going negative
        // with 0 pages.
        int desiredWidth = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(0, count - 1) * mGap);
        // The height is one circle diameter plus padding, whatever the count.
        int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // A single page or no page draws nothing, even though space was measured for it.
        if (count <= 1) {
            return;
        }
        int current = getCurrentPage();
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // x starts at the first circle's centre, with the row centred between the paddings: with
        // 200px available and an 80px row, x = paddingLeft + 60 + 8.
        float x = getPaddingLeft() + (available - rowWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, cy, mRadius, i == current ? mFillPaint : mPagePaint);
            // Each step moves one diameter plus one gap to the next centre.
            x += 2 * mRadius + mGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the filled circle moves and the count is unchanged, so no new layout is needed.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
