/*
 * Builds a horizontal strip of three equal-width tabs, each holding a title and a counter that
 * starts hidden, whose text takes the active or inactive colour from the tab's selected state.
 * setViewPager fills the titles from the pager's adapter and hides the tabs past its count.
 * Tapping a tab moves the pager there with animation and selects the tab at once. Callers set each
 * counter's text and visibility through the public helpers, and getCounterText reads a counter
 * back only while it is shown.
 */
package com.sytafen.go.ui.views.pageindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.TypefacedTextView;

/**
 * Tab strip for the EPG search pager: one tab per page with the page title and a result counter.
 * Page order is events, channels, catch-ups. A tap on a tab moves the pager to that page.
 */
public class TabPageIndicator extends LinearLayout {

    /**
     * Tab indexes equal the pager's page positions and the indexes into the three arrays below.
     */
    public static final int TAB_EPG = 0;
    public static final int TAB_CHANNELS = 1;
    public static final int TAB_CATCHUPS = 2;

    private static final int TAB_COUNT = 3;

    private final TextView[] mTitles = new TextView[TAB_COUNT];
    private final TextView[] mCounters = new TextView[TAB_COUNT];
    private final LinearLayout[] mTabs = new LinearLayout[TAB_COUNT];
    private ViewPager mViewPager;
    /**
     * The last position passed to setSelected, which may lie outside 0..2.
     */
    private int mSelected = 0;

    public TabPageIndicator(Context context) {
        super(context);
        init();
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The selected state set comes first because the first matching entry wins; the empty set
        // matches every other state.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.button_active),
                        ContextCompat.getColor(getContext(), R.color.button_inactive)});
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < TAB_COUNT; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(HORIZONTAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            // Zero width with weight 1 splits the strip evenly among the visible tabs; a GONE tab
            // leaves its share to the others.
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

            TextView title = new TypefacedTextView(getContext());
            title.setSingleLine();
            title.setTextColor(colors);
            TextView counter = new TypefacedTextView(getContext());
            counter.setSingleLine();
            counter.setTextColor(colors);
            counter.setPadding(padding / 2, 0, 0, 0);
            // Counters stay hidden until a showXCounter call.
            counter.setVisibility(GONE);

            tab.addView(title);
            tab.addView(counter);
            // The loop index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            tab.setOnClickListener(v -> {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position, true);
                }
                // Selecting here marks the tab at once, since this strip does not listen to the
                // pager's page changes.
                setSelected(position);
            });
            addView(tab);
            mTabs[i] = tab;
            mTitles[i] = title;
            mCounters[i] = counter;
        }
        // Tab 0 starts selected, matching a pager's first item.
        setSelected(0);
    }

    /**
     * Takes the tab titles from the pager's adapter; tabs beyond the adapter's count are hidden.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // With a two-page adapter, tab 2 is hidden; a null adapter hides all three.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < TAB_COUNT; i++) {
            if (i < count) {
                mTitles[i].setText(adapter.getPageTitle(i));
                mTabs[i].setVisibility(VISIBLE);
            } else {
                mTabs[i].setVisibility(GONE);
            }
        }
        // Matches the highlight to the page the pager already shows.
        setSelected(viewPager.getCurrentItem());
    }

    /**
     * Marks the tab at the position as selected; positions outside the tabs select none.
     */
    public void setSelected(int position) {
        mSelected = position;
        for (int i = 0; i < TAB_COUNT; i++) {
            // The tab's selected state is passed on to its title and counter, which change colour
            // through the state list.
            mTabs[i].setSelected(i == position);
        }
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void showEpgCounter(boolean show) {
        showCounter(TAB_EPG, show);
    }

    public void showChannelsCounter(boolean show) {
        showCounter(TAB_CHANNELS, show);
    }

    public void showCatchupsCounter(boolean show) {
        showCounter(TAB_CATCHUPS, show);
    }

    public void setEpgCounter(int count) {
        setCounter(TAB_EPG, count);
    }

    public void setChannelsCounter(int count) {
        setCounter(TAB_CHANNELS, count);
    }

    public void setCatchupsCounter(int count) {
        setCounter(TAB_CATCHUPS, count);
    }

    public String getCounterText(int tab) {
        // Returns null while the counter is hidden; tab must be 0, 1 or 2.
        return mCounters[tab].getVisibility() == VISIBLE ? mCounters[tab].getText().toString() : null;
    }

    private void showCounter(int tab, boolean show) {
        mCounters[tab].setVisibility(show ? VISIBLE : GONE);
    }

    private void setCounter(int tab, int count) {
        // A count of 5 shows as "(5)"; the text stays invisible until showCounter makes it
        // VISIBLE.
        mCounters[tab].setText("(" + count + ")");
    }
}
