package com.sytafen.go.ui.views.pageindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.sytafen.go.ui.adapters.base.CountModifiedAdapter;

/**
 * CirclePageIndicator for a pager with an InfinitePagerAdapter: one dot per real page, and the
 * filled dot is the current position reduced to the real range.
 */
public class CircleInfinitePageIndicator extends CirclePageIndicator {

    public CircleInfinitePageIndicator(Context context) {
        super(context);
    }

    public CircleInfinitePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleInfinitePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getPageCount() {
        if (mViewPager != null && mViewPager.getAdapter() instanceof CountModifiedAdapter) {
            return ((CountModifiedAdapter) mViewPager.getAdapter()).getRealCount();
        }
        return super.getPageCount();
    }

    @Override
    protected int getCurrentPage() {
        if (mViewPager != null && mViewPager.getAdapter() instanceof CountModifiedAdapter) {
            CountModifiedAdapter adapter = (CountModifiedAdapter) mViewPager.getAdapter();
            if (adapter.getRealCount() == 0) {
                return 0;
            }
            // InfiniteViewPager already reduces getCurrentItem; reducing again keeps a plain
            // ViewPager right too.
            return adapter.getRealPosition(mViewPager.getCurrentItem());
        }
        return super.getCurrentPage();
    }
}
