package com.sytafen.go.ui.views.pageindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytafen.go.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The EPG search tabs (events, channels, catch-ups) switch pages and show result counters.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsIndicatorTest {

    @Test
    public void tappingATabOpensItsPageAndCountersShowOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public CharSequence getPageTitle(int position) { return "tab" + position; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        TabPageIndicator indicator = new TabPageIndicator(activity);
        indicator.setViewPager(pager);
        activity.setContentView(indicator);
        shadowOf(Looper.getMainLooper()).idle();

        CoreTestSupport.tap(indicator.getChildAt(TabPageIndicator.TAB_CATCHUPS));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(2).isSelected());

        indicator.setChannelsCounter(5);
        assertNull(indicator.getCounterText(TabPageIndicator.TAB_CHANNELS));
        indicator.showChannelsCounter(true);
        assertEquals("(5)", indicator.getCounterText(TabPageIndicator.TAB_CHANNELS));
    }
}
