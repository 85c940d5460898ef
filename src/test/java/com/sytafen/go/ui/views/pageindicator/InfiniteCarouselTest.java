/*
 * Robolectric tests of the endless home carousel. A finite PagerAdapter is wrapped in
 * InfinitePagerAdapter and set on an InfiniteViewPager, and a CircleInfinitePageIndicator is bound
 * to the pager. The tests compare the logical item count, the pager's reported item and the dots
 * against the real page count, including the case with no pages.
 */
package com.sytafen.go.ui.views.pageindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.sytafen.go.ui.adapters.base.InfinitePagerAdapter;
import com.sytafen.go.ui.views.InfiniteViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home highlights carousel pages without end; its dots follow the real page.
 */
@RunWith(RobolectricTestRunner.class)
public class InfiniteCarouselTest {

    /** Pages whose view shows "page N". */
    private static PagerAdapter pages(int count) {
        // Each real page is a TextView labelled with its real position, so the test can read which
        // page a logical position resolved to.
        return new PagerAdapter() {
            @Override public int getCount() { return count; }
            // The object returned by instantiateItem is the view itself, so a page matches its
            // object by identity.
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void carouselWrapsAndDotsShowTheRealPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfiniteViewPager pager = new InfiniteViewPager(activity);
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(pages(3));
        pager.setAdapter(adapter);
        CircleInfinitePageIndicator dots = new CircleInfinitePageIndicator(activity);
        dots.setViewPager(pager);

        // With three real pages the wrapper reports Integer.MAX_VALUE logical items, while the
        // dots count only the 3 real ones.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, dots.getPageCount());

        // Logical item 7 lands on the real page 7 % 3.
        pager.setCurrentItem(7);
        // After setCurrentItem(7) the pager reports 1, since 7 % 3 = 1. The pager exposes the real
        // page rather than the logical index.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, dots.getCurrentPage());
        // Logical position 3 * 100 + 7 = 307, and 307 % 3 = 1, so instantiating it must produce
        // the view for real page 1.
        assertEquals("page 1", ((TextView) adapter.instantiateItem(pager, 3 * 100 + 7)).getText().toString());
    }

    @Test
    public void emptyCarouselHasNoPagesAndNoDots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InfiniteViewPager pager = new InfiniteViewPager(activity);
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(pages(0));
        pager.setAdapter(adapter);
        CircleInfinitePageIndicator dots = new CircleInfinitePageIndicator(activity);
        dots.setViewPager(pager);

        // With zero real pages the wrapper reports 0 rather than Integer.MAX_VALUE, and the dots
        // show no pages and a current page of 0.
        assertEquals(0, adapter.getCount());
        assertEquals(0, dots.getPageCount());
        assertEquals(0, dots.getCurrentPage());
    }
}
