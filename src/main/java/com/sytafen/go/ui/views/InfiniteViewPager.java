/*
 * Wraps ViewPager so callers see real item positions while the pager sits deep inside a repeating
 * range. When the adapter is an InfinitePagerAdapter, setCurrentItem adds an offset of 100 times
 * the real count and getCurrentItem reduces the position modulo that count. Height is forced to
 * one item height, measured from the home media item layout or, when enabled, from the first
 * attached child.
 */
package com.sytafen.go.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytafen.go.R;
import com.sytafen.go.ui.adapters.base.InfinitePagerAdapter;
import com.sytafen.go.utils.ScreenHelper;

/**
 * Infinite scrolling viewpager wrapper
 */
public class InfiniteViewPager extends ViewPager {

    private int mChildTranslationX = 0;
    private int mAdapterItemHeight = 0;
    private boolean ignoreSzymonsMeasure = false;
    private boolean getCurrentChildSize = false;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity or the cast throws; e.g. a 1080 px screen times a 0.8
     * proportion gives an 864 px width, and the item's natural height at that width becomes the
     * default pager height.
     */
    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        View item = LayoutInflater.from(context).inflate(R.layout.viewpager_item_media_home, null, false);
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.home_fragment_infinite_viewpager_item_width_proportion, typedValue, true);
        float viewpagerWidthProportion = typedValue.getFloat();
        int width = (int) (ScreenHelper.getScreenWidth((Activity)context)*viewpagerWidthProportion);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        item.setLayoutParams(new ViewGroup.LayoutParams(0,0));
        item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        mAdapterItemHeight = item.getMeasuredHeight();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The adapter must be non-null, since its count is read next; the zero check keeps
        // setCurrentItem from taking a modulo by zero.
        super.setAdapter(adapter);
        //set current item only if there are any items
        if (adapter.getCount() != 0) {
            setCurrentItem(0);      // 0 = actual offset, not 0,1,2,3 -> makes it scrollable to left and right straight away
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Example: real count 5 and item 2 put the pager at 500 plus 2 modulo the adapter's count.
        super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        int currentItem = super.getCurrentItem();
        // Pager position 503 with a real count of 5 reports 3.
        if (getAdapter() instanceof InfinitePagerAdapter)
            return (currentItem % ((InfinitePagerAdapter) getAdapter()).getRealCount());
        else
            return super.getCurrentItem();
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            // Five real items give an offset of 500, leaving 500 pages to the left of item 0.
            return ((InfinitePagerAdapter) getAdapter()).getRealCount() * 100;
        }
        else
            return 0;
    }

    public int getChildTranslationX() {
        return mChildTranslationX;
    }

    public void setChildTranslationX(int translationX) {
        mChildTranslationX = translationX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getCurrentChildSize && getChildCount() != 0) {
            getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
            mAdapterItemHeight = getChildAt(0).getMeasuredHeight();
        }
        // The height is exact unless the ignore flag is set and child sizing is off; only then
        // does the parent's height spec pass through.
        super.onMeasure(widthMeasureSpec, !ignoreSzymonsMeasure || (getCurrentChildSize)? MeasureSpec.makeMeasureSpec(mAdapterItemHeight,MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public PagerAdapter getOriginalAdapter() {
        // Throws ClassCastException unless the adapter is an InfinitePagerAdapter.
        return (((InfinitePagerAdapter)getAdapter()).getAdapter());
    }

    public void setIgnoreSzymonsMeasure(boolean ignoreSzymonsMeasure) {
        this.ignoreSzymonsMeasure = ignoreSzymonsMeasure;
    }

    public void setGetCurrentChildSize(boolean getCurrentChildSize) {
        this.getCurrentChildSize = getCurrentChildSize;
    }
}
