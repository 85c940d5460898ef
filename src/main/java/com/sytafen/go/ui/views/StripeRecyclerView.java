/*
 * Horizontal RecyclerView used as a date strip in which each child stands for one day, converting
 * between scroll offset and dates. init fixes the day width from a dimension resource, sets the
 * start border to midnight seven days before construction, and derives milliseconds per pixel.
 * scrollToDate, smoothScrollToDate and getSelectedDate combine these values with parentWidth,
 * which callers must supply through setParentWidth, and treat the centre of the parent as the
 * selected point. A double tap posts OpenJumpEvent on the injected bus, and flings are scaled and
 * capped.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.OpenJumpEvent;
import com.sytafen.go.utils.DateTimeHelper;

import java.util.Date;

import javax.inject.Inject;

import org.joda.time.DateTime;

import timber.log.Timber;

public class StripeRecyclerView extends RecyclerView {


    /**
     * Flings keep this fraction of their horizontal velocity before the cap is applied.
     */
    public static final float VELOCITY_SCALE = 0.54f;
    /**
     * Cap applied after scaling, in both directions.
     */
    public static final int MAX_VELOCITY = 5000;
    /**
     * Count of day-wide children that come before the start border in scroll coordinates; both
     * date conversions shift by this many child widths.
     */
    public static final int DISABLED_DAYS_SIZE = 5;
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    public static final int MS_IN_DAY = 1000 * 60 * 60 * 24;
    private GestureDetectorCompat mDetector;

    /**
     * Stays 0 until setParentWidth is called, in which case the left edge, not the centre, counts
     * as the selected point.
     */
    private int parentWidth;

    private double childWidth;

    private long startBorderDateMS;

    /**
     * Example: with a 100 px child, 86,400,000 / 100 gives 864,000 ms per pixel.
     */
    private double msPerPixel;

    private LinearLayoutManager mLinearLayoutManager;

    @Inject
    protected BusProvider dataBus;


    public StripeRecyclerView(Context context) {
        super(context);
        init();
    }

    public StripeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener simpleOnGestureListener) {
        this.mSimpleOnGestureListener = simpleOnGestureListener;
    }

    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;

    public StripeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        childWidth = getResources().getDimension(R.dimen.item_navigation_strip_item_width);

        // Captured once at construction, so a strip kept alive past midnight still measures from
        // the original border.
        DateTime beginOfSchedule = new DateTime().minusDays(7).withTimeAtStartOfDay();

        startBorderDateMS = beginOfSchedule.getMillis();
        msPerPixel = MS_IN_DAY / childWidth;
        Timber.i("msPerPixel " + msPerPixel);

        // dataBus is injected here, before the detector is built whose double-tap listener posts
        // on it.
        SytaFenGoApplication.getComponent().inject(this);
        mDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                dataBus.post(new OpenJumpEvent());

                return true;
            }
        });
    }

    /**
     * Index of the child under the parent's centre: with scroll 950, parent 400 and 100 px
     * children, (950 + 200) / 100 = 11.5, truncated to 11.
     */
    private int getCurrentPosition() {
        return (int) ((getHorizontalOffset() + parentWidth / 2) / childWidth);
    }

    public int getHorizontalOffset() {
        return super.computeHorizontalScrollOffset();
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event to catch double taps, but its result is ignored, so normal
        // scrolling still happens.
        mDetector.onTouchEvent(e);

        return super.onTouchEvent(e);
    }


    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;

    }

    public void smoothScrollToDate(Date date) {

        smoothScrollBy((int) Math.round(getOffsetForScroll(date)), 0);
    }

    public void scrollToDate(Date date) {

        scrollBy((int) Math.round(getOffsetForScroll(date)), 0);
    }

    /**
     * Pixels to scroll so that the date lands at the parent's centre. Example with 100 px
     * children, a date 8 days after the border in the same DST state, scroll 1000 and parent 400:
     * 500 + 800 - 1000 - 200 = 100 px to the right.
     */
    private double getOffsetForScroll(Date date) {

        double offset = 0;

        offset += childWidth * DISABLED_DAYS_SIZE;

        DateTime dateTime = new DateTime(date);

        // When the border and the date differ in DST state, the date is shifted by an hour so a
        // day keeps a fixed pixel length across a clock change; at most one of the two branches
        // can apply.
        if (DateTimeHelper.isDST(new DateTime(startBorderDateMS)) &&
                !DateTimeHelper.isDST(dateTime)) {
            dateTime = dateTime.minusHours(1);
        }
        if (!DateTimeHelper.isDST(new DateTime(startBorderDateMS)) &&
                DateTimeHelper.isDST(dateTime)) {
            dateTime = dateTime.plusHours(1);
        }

        offset += (dateTime.getMillis() - startBorderDateMS) / msPerPixel;
        offset -= getHorizontalOffset();

        offset -= parentWidth / 2;

        return offset;
    }

    /**
     * Inverse of getOffsetForScroll: the pixel at the parent's centre, less the leading disabled
     * days, times ms per pixel, plus the border. Example: scroll 1000 and parent 400 with 100 px
     * children gives 1200 - 500 = 700 px, which is 7 days after the border.
     */
    public Date getSelectedDate() {

        final int offset = getHorizontalOffset();

        int offsetInPixels;


        offsetInPixels = offset + parentWidth / 2;

        // The compound assignment of a double into an int truncates the result.
        offsetInPixels -= childWidth * DISABLED_DAYS_SIZE;

        long ms = (long) (offsetInPixels * msPerPixel + startBorderDateMS);

        DateTime dateTime = new DateTime(ms);

        // Shifts the hour in the opposite direction to getOffsetForScroll so the two conversions
        // round-trip; MS_IN_DAY / 24 is one hour.
        if (DateTimeHelper.isDST(new DateTime(startBorderDateMS)) &&
                !DateTimeHelper.isDST(dateTime)) {
            ms += MS_IN_DAY / 24;
        }
        if (!DateTimeHelper.isDST(new DateTime(startBorderDateMS)) &&
                DateTimeHelper.isDST(dateTime)) {
            ms -= MS_IN_DAY / 24;
        }

        return new Date(ms);
    }


    @Override
    public boolean fling(int velocityX, int velocityY) {

        // The compound assignment truncates to int, so 3000 becomes 1620.
        velocityX *= VELOCITY_SCALE;

        // Keeps the sign: -12000 scales to -6480 and is then clamped to -5000.
        if (Math.abs(velocityX) > MAX_VELOCITY) {
            velocityX = (velocityX > 0) ? MAX_VELOCITY : -MAX_VELOCITY;
        }

        return super.fling(velocityX, velocityY);
    }
}
