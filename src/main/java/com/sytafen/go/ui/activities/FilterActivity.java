/*
 * Filter screen for day, channel and genre selection. A ViewPager of filter fragments is kept in
 * step with a RadioGroup of tab buttons, and the genres tab is dropped in kids mode. The starting
 * filters arrive as a FiltersSetEvent in the intent. Fragments report changes as
 * FilterChangedEvents on the data bus, which this activity stores, turns into tab labels and uses
 * to reveal the apply menu item and the clear button. Applying logs the selected names and posts a
 * new FiltersSetEvent before finishing, and a Cast session listener lives from onResume to onPause
 * so the menu is refreshed on session changes.
 */
package com.sytafen.go.ui.activities;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.ClearFiltersEvent;
import com.sytafen.go.bus.events.FilterChangedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.data.custom.FilterDay;
import com.sytafen.go.data.custom.FilterType;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Channel;
import com.sytafen.go.data.model.Genre;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.activities.base.ToolbarContainer;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.FilterChannelsFragment;
import com.sytafen.go.ui.fragments.FilterDayFragment;
import com.sytafen.go.ui.fragments.FilterGenresFragment;
import com.sytafen.go.utils.GoogleCastAvailability;
import com.sytafen.go.utils.HtmlComplat;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity implements ToolbarContainer {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_activity, menu);
        applyActionItem = menu.findItem(R.id.action_apply_filters);
        // The apply item starts hidden; onPrepareOptionsMenu then sets its visibility from
        // isChangeInViewPager.
        applyActionItem.setVisible(false);
        mTranslationController.translateMenu(menu);

        // The Cast button is only added for non-anonymous users on devices where Cast is
        // available.
        if (!mApplicationSharedData.isAnnonymousUser() && GoogleCastAvailability.isAvailable(this)) {
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each invalidateOptionsMenu call leads here, which is how filter changes and the clear
        // button make the apply item appear.
        showApplyMenuItem();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Apply publishes the current selection before closing; the up button closes without
        // posting anything.
        if (id == R.id.action_apply_filters) {
            sendFilterData();
            finish();
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private int mTabCount;

    /**
     * Current selections, seeded from the incoming event and replaced by each FilterChangedEvent;
     * sendFilterData posts them.
     */
    private FilterDay dayFilter;
    private ArrayList<Channel> channels;
    private ArrayList<Genre> genres;


    private RadioButton filterRadio1;
    private RadioButton filterRadio2;
    private RadioButton filterRadio3;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabRadios)
    RadioGroup radioGroup;

    @BindView(R.id.clearFiltersButton)
    Button cancelFiterButton;

    /**
     * Checked counts per tab, used for the tab labels and to decide whether the clear button is
     * shown.
     */
    private int filterDayCount = 0;
    private int filterChannelsCount = 0;
    private int filterGenresCount = 0;

    /**
     * Page position: 0          1                       2
     * Local def:     DAY        CHANNELS                GENRES
     */
    private FilterType mSelectedPosition = FilterType.DAY;


    private MediaType mMediaType;


    private MenuItem mediaRouteMenuItem;


    // The FiltersSetEvent which holds all filer values
    private FiltersSetEvent filtersSetEvent;

    private CastContext mCastContext;
    private CastSession mCastSession;
    private final SessionManagerListener<CastSession> mSessionManagerListener =
            new MySessionManagerListener();


    @Override
    public void onInHomeStatusChanged(final InHomeStatus inHomeStatus) {

    }

    /**
     * Guards that stop the RadioGroup and ViewPager listeners from driving each other in a loop;
     * each is set by one listener and consumed by the other.
     */
    public boolean ignoreCheck;
    public boolean ignoreSwype;


    /**
     * Drives the apply item's visibility; it is set by a filter change after the first one or by
     * the clear button.
     */
    boolean isChangeInViewPager = false;

    boolean showApplyMenuItem = false;

    MenuItem applyActionItem;

    @Subscribe
    public void onFilterValueChange(FilterChangedEvent filterChangedEvent) {
        // The first FilterChangedEvent only arms showApplyMenuItem, so the apply item stays hidden
        // until a second change arrives or the clear button is used; from then on every change
        // sets isChangeInViewPager.
        if (showApplyMenuItem){
            isChangeInViewPager = true;
        }
        // Store the checked values and update the tab name of the changed filter
        switch (filterChangedEvent.getFilterType()) {
            case DAY:
                filterDayCount = filterChangedEvent.getCheckedCount();
                setTabName(FilterType.DAY, mSelectedPosition, filterChangedEvent.getCheckedCount());
                // Day is single-choice, so only the first checked entry is kept, and the event is
                // expected to carry at least one.
                dayFilter = (FilterDay) filterChangedEvent.getChecked().get(0);
                showApplyMenuItem = true;
                break;
            case CHANNELS:
                filterChannelsCount = filterChangedEvent.getCheckedCount();
                setTabName(FilterType.CHANNELS, mSelectedPosition, filterChangedEvent.getCheckedCount());
                channels = (ArrayList<Channel>) filterChangedEvent.getChecked();
                showApplyMenuItem = true;
                break;

            case GENRES:
                filterGenresCount = filterChangedEvent.getCheckedCount();
                setTabName(FilterType.GENRES, mSelectedPosition, filterChangedEvent.getCheckedCount());
                genres = (ArrayList<Genre>) filterChangedEvent.getChecked();
                showApplyMenuItem = true;
                break;
        }


        invalidateOptionsMenu();

        // The clear button is only shown here; it is hidden only by the clear listener.
        if (filterChannelsCount!=0 || filterGenresCount!=0 || filterDayCount!=0){
            cancelFiterButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);


        setSupportActionBar(mToolbar);
        isChangeInViewPager = false;



        // The intent must carry the starting filters under filters_set and the media mode under
        // filters_mode.
        filtersSetEvent = (FiltersSetEvent) getIntent().getExtras().getSerializable("filters_set");

        dayFilter = filtersSetEvent.getDay();
        genres = filtersSetEvent.getGenreList();
        channels = filtersSetEvent.getChannelList();
        mMediaType = (MediaType) getIntent().getExtras().getSerializable("filters_mode");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mTranslationController.getStringForKeyId(R.string.CAT_TXT10));

        filterRadio1 = (RadioButton) findViewById(R.id.filterRadio1);
        filterRadio2 = (RadioButton) findViewById(R.id.filterRadio2);
        filterRadio3 = (RadioButton) findViewById(R.id.filterRadio3);



        cancelFiterButton.setOnClickListener(cancelFilters);

        // Initialize views
        if (UiHelper.isKidsMode(mApplicationSharedData)) {
            mTabCount = 2;
            filterRadio3.setVisibility(View.GONE);
        } else {
            mTabCount = 3;
        }

        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // On the tab tap path, a check that came from a swipe (ignoreCheck set) is consumed and
        // ignored; otherwise ignoreSwype is set so onPageSelected does not flag the next check.
        // Example: tapping the second radio sets ignoreSwype and moves to page 1, and
        // onPageSelected then clears the flag; its radioGroup.check on the id that is already
        // checked does not fire this listener again.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (ignoreCheck) {
                ignoreCheck = false;
                return;
            }
            ignoreSwype = true;

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            switch (i) {
                case R.id.filterRadio1:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.filterRadio2:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.filterRadio3:
                    mViewPager.setCurrentItem(2);
                    break;
            }
            ft.commit();
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the swipe path, setting ignoreCheck lets the following radioGroup.check
                // update the tab without the radio listener moving the pager again.
                if (ignoreSwype) {
                    ignoreSwype = false;

                } else {
                    ignoreCheck = true;
                }
                switch (position) {
                    case 0:
                        mSelectedPosition = FilterType.DAY;
                        break;
                    case 1:
                        mSelectedPosition = FilterType.CHANNELS;
                        break;
                    case 2:
                        mSelectedPosition = FilterType.GENRES;
                        break;
                }
                // Relies on the RadioGroup's children being in page order, so child position
                // matches page index.
                radioGroup.check(radioGroup.getChildAt(position).getId());
                // All labels are refreshed because each label's text depends on which tab is
                // selected.
                setTabNames();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With the limit equal to the tab count, every page's fragment stays alive, so fragments
        // keep their state when the user moves between tabs.
        mViewPager.setOffscreenPageLimit(mTabCount);

        // Set number of genres and channels selected
        if (filtersSetEvent != null) {
            if (filtersSetEvent.getGenreList() != null) {
                filterGenresCount = filtersSetEvent.getGenreList().size();
            }
            if (filtersSetEvent.getChannelList() != null) {
                filterChannelsCount = filtersSetEvent.getChannelList().size();
            }
        }
        setTabNames();

        if (GoogleCastAvailability.isAvailable(this)) {
            // Initialize the cast context, which will be used to interact with the cast
            // button and the Cast SDK
            mCastContext = CastContext.getSharedInstance(this);
        }
    }


    private void setTabNames() {
        setTabName(FilterType.GENRES, mSelectedPosition, filterGenresCount);
        setTabName(FilterType.CHANNELS, mSelectedPosition, filterChannelsCount);
        setTabName(FilterType.DAY, mSelectedPosition, filterDayCount);
    }

    /**
     * The label text comes from FilterType.getFilterName using the changed tab, the selected tab,
     * the count and the screen size, and it is parsed as HTML before being set on that tab's radio
     * button.
     */
    private void setTabName(FilterType filterTypeChanged, FilterType filterTypeSelected, int count) {
        String filterName = FilterType.getFilterName(filterTypeChanged, filterTypeSelected, count, getScreenSize(), this, mTranslationController);
        switch (filterTypeChanged) {
            case DAY:
                filterRadio1.setText(HtmlComplat.fromHtml(filterName), TextView.BufferType.SPANNABLE);
                break;
            case CHANNELS:
                filterRadio2.setText(HtmlComplat.fromHtml(filterName), TextView.BufferType.SPANNABLE);
                break;
            case GENRES:
                filterRadio3.setText(HtmlComplat.fromHtml(filterName), TextView.BufferType.SPANNABLE);
                break;
        }
    }

    @Subscribe
    @Override
    public void onKillApplicationEvent(final KillApplicationEvent event) {
        finish();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onResume() {
        // The listener is added before super.onResume, and the current session is only fetched
        // when none is tracked yet.
        if (GoogleCastAvailability.isAvailable(this)) {
            mCastContext.getSessionManager().addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
            if (mCastSession == null) {
                mCastSession = CastContext.getSharedInstance(this)
                        .getSessionManager().getCurrentCastSession();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Checks the context rather than availability, since the context is only set in onCreate
        // when Cast was available.
        if (mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }
        super.onPause();
    }


    /**
     * Clearing posts ClearFiltersEvent on the bus, hides the button and marks a change, so the
     * apply item shows at the next menu preparation.
     */
    private View.OnClickListener cancelFilters = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dataBus.post(new ClearFiltersEvent());
            cancelFiterButton.setVisibility(View.GONE);
            isChangeInViewPager = true;
            invalidateOptionsMenu();
        }
    };


    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Genres always get MediaType.CATCH_UP, independent of mMediaType. Position 2 returns null
         * in kids mode, but getCount is then 2, so that page is never requested.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FilterDayFragment.newInstance(filtersSetEvent);
                case 1:
                    return FilterChannelsFragment.newInstance(filtersSetEvent);
                case 2:
                    if (!UiHelper.isKidsMode(mApplicationSharedData)) {
                        return FilterGenresFragment.newInstance(filtersSetEvent, MediaType.CATCH_UP);
                    } else {
                        return null;
                    }
            }
            return null;
        }

        @Override
        public int getCount() {
            return mTabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return mTranslationController.getStringForKeyId(R.string.GEN_DAY);
                case 1:
                    return mTranslationController.getStringForKeyId(R.string.CAT_TXT07);
                case 2:
                    return mTranslationController.getStringForKeyId(R.string.CAT_TXT08);
            }
            return null;
        }
    }

    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        /**
         * Clears the tracked session only when the ended session is that one; every handled
         * session change invalidates the menu so it is rebuilt.
         */
        @Override
        public void onSessionEnded(CastSession session, int error) {
            if (session == mCastSession) {
                mCastSession = null;
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            mCastSession = session;
            invalidateOptionsMenu();
        }

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }

    /**
     * Builds the analytics list as the day name followed by each channel name and then each genre
     * name; for example, day Today, channels A and B and no genres give [Today, A, B]. The posted
     * event reuses the incoming event's fragment UUID, and dayFilter must be non-null here.
     */
    private void sendFilterData() {
        List<String> kvlist = new ArrayList<>();

        kvlist.add(dayFilter.getName());

        if (channels != null) {
            for (Channel tmp : channels) {
                kvlist.add(tmp.getName());
            }
        }
        if (genres != null) {
            for (Genre tmp : genres) {
                kvlist.add(tmp.getName());
            }
        }

        mAnalyticsAggregator.filter(kvlist);
        dataBus.post(new FiltersSetEvent(dayFilter,channels,genres,filtersSetEvent.getFragmentUUID()));


    }

    /**
     * Must run after onCreateOptionsMenu, since applyActionItem is only assigned there.
     */
    public void showApplyMenuItem(){
        applyActionItem.setVisible(isChangeInViewPager);
    }

}
