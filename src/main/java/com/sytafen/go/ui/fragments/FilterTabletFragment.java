/*
 * Shows a filter panel with three columns, for days, channels and genres, each backed by a
 * FiltersRecyclerViewAdapter and seeded from the FiltersSetEvent passed in the arguments. While
 * building the view it fills the day list locally, loads channels and genres through mApiManager
 * observables (it skips genres in kids mode), and posts GetFilterResultsEvent on dataBus. Each
 * FilterChangedEvent updates the per-column counts, headers and clear-all buttons, shows a
 * progress indicator, sends the selected names to analytics and posts a fresh FiltersSetEvent.
 * FilterCompletedEvent replies then replace the progress indicator with a result count text, and
 * onDestroy cancels both network subscriptions.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.FilterChangedEvent;
import com.sytafen.go.bus.events.FilterCompletedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.bus.events.GetFilterResultsEvent;
import com.sytafen.go.data.custom.Filter;
import com.sytafen.go.data.custom.FilterDay;
import com.sytafen.go.data.custom.FilterDays;
import com.sytafen.go.data.custom.FilterType;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Channel;
import com.sytafen.go.data.model.ChannelsContainer;
import com.sytafen.go.data.model.Genre;
import com.sytafen.go.data.model.Genres;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.HtmlComplat;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class FilterTabletFragment extends BaseFragment implements GA.GACompatible {

    public static final String TAG = "FilterTabletFragment";
    private ProgressBar filterResultProgress;
    private TextView filterResultText;

    /**
     * Indicate if sort buttons should be enabled on filter screen
     */
    private boolean mSortEnabled;

    /**
     * Indicate what kind of media the filter screen is used for
     */
    private MediaType mMediaType;


    /**
     * Convenience overload that always enables the sort buttons.
     */
    public static FilterTabletFragment newInstance(final FiltersSetEvent filtersSetEvent, MediaType filtersMode) {
        return newInstance(filtersSetEvent, filtersMode, true);
    }

    /**
     * Arguments go into the Bundle under "filters_set", "sort_enabled" and "filters_mode", the
     * same keys onCreate reads back. The event and media type are stored with putSerializable, so
     * both must be Serializable.
     */
    public static FilterTabletFragment newInstance(final FiltersSetEvent filtersSetEvent, MediaType mediaType, boolean sortEnabled) {
        FilterTabletFragment fragment = new FilterTabletFragment();
        Bundle args = new Bundle();
        args.putSerializable("filters_set", filtersSetEvent);
        args.putBoolean("sort_enabled", sortEnabled);
        args.putSerializable("filters_mode", mediaType);
        fragment.setArguments(args);
        return fragment;
    }

//    Number of filtered days
    private int filterDayCount = 0;

    //    Number of filtered channels
    private int filterChannelsCount = 0;

    //    Number of filtered genres
    private int filterGenresCount = 0;

    private FiltersSetEvent filtersSetEvent;

    private View windowContainer;
    private ProgressBar channelsProgress;
    private TextView channelsError;

    private ProgressBar genresProgress;
    private TextView genresError;

    /**
     * rootView covers the area around the panel, so a tap outside the panel runs the activity's
     * back handling and closes it.
     */
    private View.OnClickListener outOfWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getActivity().onBackPressed();
        }
    };

    /**
     * Giving windowContainer its own click listener makes taps inside the panel stop there instead
     * of reaching rootView's closing listener.
     */
    private View.OnClickListener insideWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //Do nothing but prevent this click from being propagated to the parent view
        }
    };

    /**
     * A count of -1 means the search is still running and keeps the spinner up, and 0 shows the
     * no-results text. Any other count is formatted, so a count of 5 goes to
     * setFilterResultsFound(5).
     */
    @Subscribe
    public void onResultsFound(FilterCompletedEvent event){
        if(event.getCount() == -1){
            setFilterInProgress();
        }else if(event.getCount() == 0){
            setFilterNoResults();
        }else{
            setFilterResultsFound(event.getCount());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is expected to be non-null because newInstance always sets it. A missing
        // "sort_enabled" flag falls back to true.
        super.onCreate(savedInstanceState);

        SytaFenGoApplication.getComponent().inject(this);
        filtersSetEvent = (FiltersSetEvent) getArguments().getSerializable("filters_set");
        mMediaType = (MediaType) getArguments().getSerializable("filters_mode");
        mSortEnabled = getArguments().getBoolean("sort_enabled", true);
    }

    /**
     * INVISIBLE keeps the button's layout space. For example, with filterChannelsCount at 3 while
     * channels are still loading, the adapter count is 0, so the button stays hidden until onNext
     * calls this method again.
     */
    private void manageClearButtons() {
        if (filterChannelsCount == 0  || channelsAdapter.getItemCount() == 0){
            channelsClearAllButton.setVisibility(View.INVISIBLE);
        } else {
            channelsClearAllButton.setVisibility(View.VISIBLE);
        }

        if (filterGenresCount == 0  || genresAdapter.getItemCount() == 0){
            genresClearAllButton.setVisibility(View.INVISIBLE);
        } else {
            genresClearAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dialog_filter, container, false);

        // The order below matters: initRecyclerView must create the three adapters before
        // getChannels/getGenres (their callbacks use them) and before dayAdapter.getCheckedCount()
        // is read. The clear buttons must also be bound before manageClearButtons runs.
        rootView.setOnClickListener(outOfWindowClickListener);

        windowContainer = rootView.findViewById(R.id.windowContainer);
        windowContainer.setOnClickListener(insideWindowClickListener);

        channelsError = (TextView) rootView.findViewById(R.id.channelsError);
        channelsProgress = (ProgressBar) rootView.findViewById(R.id.channelsProgress);
        genresError = (TextView) rootView.findViewById(R.id.genresError);
        genresProgress = (ProgressBar) rootView.findViewById(R.id.genresProgress);

        dayRecyclerView = (RecyclerView) rootView.findViewById(R.id.dayRecyclerView);
        genresRecyclerView = (RecyclerView) rootView.findViewById(R.id.genresRecyclerView);
        channelsRecyclerView = (RecyclerView) rootView.findViewById(R.id.channelsRecyclerView);
        genresContainer = (LinearLayout) rootView.findViewById(R.id.genresContainer);

        // Only the day adapter is built with setUncheckOther(true). Channels and genres start with
        // empty lists that are filled when the API responds.
        initRecyclerView(dayRecyclerView, FilterDays.getDayFilters(getActivity(),mTranslationController), FilterType.DAY, true);
        initRecyclerView(channelsRecyclerView, new ArrayList<Channel>(), FilterType.CHANNELS, false);
        initRecyclerView(genresRecyclerView, new ArrayList<Genre>(), FilterType.GENRES, false);

        channelsClearAllButton = (Button) rootView.findViewById(R.id.channelsClearAllButton);
        genresClearAllButton = (Button) rootView.findViewById(R.id.genresClearAllButton);
        channelsClearAllButton.setOnClickListener(mClearAllButtonsClickListener);
        genresClearAllButton.setOnClickListener(mClearAllButtonsClickListener);

        dayNumberTextView = (TextView) rootView.findViewById(R.id.dayNumberTextView);
        channelsNumberTextView = (TextView) rootView.findViewById(R.id.channelsNumberTextView);
        genresNumberTextView = (TextView) rootView.findViewById(R.id.genresNumberTextView);

        filterResultText = (TextView) rootView.findViewById(R.id.filterResultText);
        filterResultProgress = (ProgressBar) rootView.findViewById(R.id.filterResultProgress);
        // The result area stays hidden until the first FilterCompletedEvent arrives through
        // onResultsFound.
        filterResultProgress.setVisibility(View.GONE);
        filterResultText.setVisibility(View.GONE);

        // Asks for the current result count, and the reply comes back as a FilterCompletedEvent.
        dataBus.post(new GetFilterResultsEvent());

        // In kids mode the genre column is hidden and never fetched, so genresAdapter stays empty
        // for the fragment's lifetime.
        if (UiHelper.isKidsMode(mApplicationSharedData)) {
            genresContainer.setVisibility(View.GONE);
        } else {
            getGenres();
        }
        getChannels();



        // The day count comes from the adapter, whose checked state initRecyclerView restored. The
        // channel and genre counts come from the event lists because those adapters are still
        // empty here.
        if(filtersSetEvent != null) {
            filterDayCount = dayAdapter.getCheckedCount();
            filterChannelsCount = filtersSetEvent.getChannelList().size();
            filterGenresCount = filtersSetEvent.getGenreList().size();
        }

        manageClearButtons();
        setColumnNames();
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // sortItem and filterItem are menu items held outside this class. Only the sort item
        // depends on the argument flag.
        sortItem.setVisible(mSortEnabled);
        filterItem.setVisible(true);
    }

    /**
     * On success it sorts the channels by name, replaces the adapter data and then re-applies the
     * event's channel selection, since setData swaps the list contents. On error it shows
     * channelsError, hides the spinner and shows the error dialog. The subscription is kept so
     * onDestroy can cancel it.
     */
    private void getChannels() {
        channelSubscription = mApiManager.getCatchupChannels().subscribe(new Observer<ChannelsContainer>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                channelsError.setVisibility(View.VISIBLE);
                channelsProgress.setVisibility(View.GONE);
                com.sytafen.go.utils.ErrorHandler.handleErrorShowDialog(getActivity(), FilterTabletFragment.this, e,mApplicationSharedData,mTranslationController);
            }

            @Override
            public void onNext(ChannelsContainer response) {
                ArrayList<Channel> channels = response.getChannels();
                Collections.sort(channels, new ChannelComparator());

                channelsAdapter.setData(channels);
                if(filtersSetEvent != null){
                    channelsAdapter.setChecked(filtersSetEvent.getChannelList());
                }

                channelsProgress.setVisibility(View.GONE);
                manageClearButtons();
            }
        });

    }

    /**
     * Uses String.compareTo on the names, which is case-sensitive: "Zed" sorts before "alpha"
     * because uppercase letters have lower char codes.
     */
    class ChannelComparator implements Comparator<Channel> {
        @Override
        public int compare(Channel c1, Channel c2) {
            return c1.getName().compareTo(c2.getName());
        }
    }

    /**
     * Works the same way as getChannels, but sorts by Genre's natural ordering, which requires
     * Genre to be Comparable.
     */
    private void getGenres() {
        genreSubscription = mApiManager.getGenres().subscribe(new Observer<Genres>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                genresError.setVisibility(View.VISIBLE);
                genresProgress.setVisibility(View.GONE);
                com.sytafen.go.utils.ErrorHandler.handleErrorShowDialog(getActivity(), FilterTabletFragment.this, e, mApplicationSharedData,mTranslationController);
            }

            @Override
            public void onNext(Genres response) {
                ArrayList<Genre> genres = response.getGenres();
                Collections.sort(genres);

                genresAdapter.setData(genres);
                if(filtersSetEvent != null){
                    genresAdapter.setChecked(filtersSetEvent.getGenreList());
                }

                genresProgress.setVisibility(View.GONE);
                manageClearButtons();
            }
        });
    }

    private Subscription channelSubscription;

    private Subscription genreSubscription;


    /**
     * Unsubscribing stops any pending response from delivering callbacks that would touch this
     * fragment's views and activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if(genreSubscription != null){
            genreSubscription.unsubscribe();
            genreSubscription = null;

        }
        if(channelSubscription != null){
            channelSubscription.unsubscribe();
            channelSubscription = null;

        }
        super.onDestroy();
    }

    /**
     * Sets up a vertically scrolling list and stores the adapter in the field that matches the
     * filter type. Only the DAY case restores a selection here, first clearing the default check
     * and then checking the event's day. Channels and genres restore theirs after loading.
     */
    private void initRecyclerView(RecyclerView recyclerView, ArrayList<? extends Filter> data, FilterType type, boolean uncheckAll) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setHasFixedSize(false); // cause our array size changes
        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.setFadingEdgeLength(100);
        recyclerView.setLayoutManager(layoutManager);

        FiltersRecyclerViewAdapter adapter = new FiltersRecyclerViewAdapter(data, getActivity(), type);
        adapter.setUncheckOther(uncheckAll);

        switch (type) {
            case DAY:
                dayAdapter = adapter;
                if(filtersSetEvent != null){
                    dayAdapter.clearCheckboxes();
                    dayAdapter.setChecked(filtersSetEvent.getDay());
                }
                break;
            case GENRES:
                genresAdapter = adapter;
                break;
            case CHANNELS:
                channelsAdapter = adapter;
                break;
        }

        recyclerView.setAdapter(adapter);
    }

    private RecyclerView dayRecyclerView, channelsRecyclerView, genresRecyclerView;

    private LinearLayout genresContainer;

    private Button channelsClearAllButton;
    private Button genresClearAllButton;

    private TextView channelsNumberTextView;
    private TextView genresNumberTextView;


    private FiltersRecyclerViewAdapter dayAdapter, channelsAdapter, genresAdapter;

    /**
     * One listener serves both clear buttons and tells them apart by view ID. After clearing, it
     * posts a FilterChangedEvent carrying the adapter's new count, so onFilterValueChange handles
     * it exactly like a user unchecking items.
     */
    private View.OnClickListener mClearAllButtonsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (view.getId() == channelsClearAllButton.getId()) {
                channelsAdapter.clearCheckboxes();

                dataBus.post(new FilterChangedEvent(channelsAdapter.getCheckedCount(), FilterType.CHANNELS, channelsAdapter.getChecked()));
            } else if (view.getId() == genresClearAllButton.getId()) {
                genresAdapter.clearCheckboxes();

                dataBus.post(new FilterChangedEvent(genresAdapter.getCheckedCount(), FilterType.GENRES, genresAdapter.getChecked()));
            }
        }
    };

    /**
     * Records the new count for the changed column and refreshes that column's header and the
     * clear buttons. It then marks the search as running and publishes the combined selection of
     * all three columns.
     */
    @Subscribe
    public void onFilterValueChange(FilterChangedEvent event){
        switch (event.getFilterType()){
            case DAY:
                filterDayCount = event.getCheckedCount();
                setColumnName(FilterType.DAY, FilterType.NONE, event.getCheckedCount());
                break;
            case CHANNELS:
                filterChannelsCount = event.getCheckedCount();
                setColumnName(FilterType.CHANNELS, FilterType.NONE, event.getCheckedCount());
                break;
            case GENRES:
                filterGenresCount = event.getCheckedCount();
                setColumnName(FilterType.GENRES, FilterType.NONE, event.getCheckedCount());
                break;
        }

        manageClearButtons();

        setFilterInProgress();

        List<String> listOfFilterNames = new ArrayList<>();
        // Requires at least one checked day, because get(0) on an empty checked list would throw.
        // The analytics list is ordered day first, then channels, then genres.
        listOfFilterNames.add(((Filter) dayAdapter.getChecked().get(0)).getName());

        for (Channel channel : (ArrayList<Channel>) (ArrayList) channelsAdapter.getChecked()) {
            listOfFilterNames.add(channel.getName());
        }

        for (Genre genre : (ArrayList<Genre>) (ArrayList) genresAdapter.getChecked()) {
            listOfFilterNames.add(genre.getName());
        }

        mAnalyticsAggregator.filter(listOfFilterNames);

        // If the channel list is empty (still loading or failed), the channels from the original
        // event are reused so the earlier selection is kept. In kids mode the original genre list
        // is reused for the same reason, since genres are never loaded. Both cases use
        // filtersSetEvent, so it must be non-null here.
        FiltersSetEvent setEvent = new FiltersSetEvent((FilterDay) dayAdapter.getChecked().get(0), channelsAdapter.getItemCount() == 0 ? filtersSetEvent.getChannelList() : (ArrayList<Channel>) channelsAdapter.getChecked(),
                UiHelper.isKidsMode(mApplicationSharedData) ? filtersSetEvent.getGenreList() : (ArrayList<Genre>) genresAdapter.getChecked(), filtersSetEvent.getFragmentUUID());
        dataBus.post(setEvent);
    }

    private TextView dayNumberTextView;

    /**
     * The null checks cover bus events that arrive while the views are not yet bound, and in that
     * case they do nothing.
     */
    private void setFilterInProgress(){
        if(filterResultProgress != null && filterResultText != null) {
            filterResultProgress.setVisibility(View.VISIBLE);
            filterResultText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the translated no-results message in uppercase in place of the spinner.
     */
    private void setFilterNoResults(){
        if(filterResultProgress != null && filterResultText != null) {
            filterResultProgress.setVisibility(View.GONE);
            filterResultText.setText(mTranslationController.getStringForKeyId(R.string.MEL_TXT03).toUpperCase());
            filterResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exactly one result uses the singular string SER_TXT07. Any other n is passed as the
     * parameter of SER_TXT06, so 12 is formatted into that string, and the text is uppercased
     * either way.
     */
    private void setFilterResultsFound(int n){
        if(filterResultProgress != null && filterResultText != null) {
            String str;
            if(1 == n){
                str = mTranslationController.getStringForKeyId(R.string.SER_TXT07);
            }else{
                str = mTranslationController.getStringForKeyIdWithParams(R.string.SER_TXT06, new Integer[]{n});
            }
            filterResultText.setText(str.toUpperCase());
            filterResultProgress.setVisibility(View.GONE);
            filterResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes all three headers from the stored counts. onCreateView calls it after the counts
     * are seeded from the event.
     */
    private void setColumnNames() {
        setColumnName(FilterType.GENRES, FilterType.NONE, filterGenresCount);
        setColumnName(FilterType.CHANNELS, FilterType.NONE, filterChannelsCount);
        setColumnName(FilterType.DAY, FilterType.NONE, filterDayCount);
    }

    /**
     * Header text comes from FilterType.getFilterName and is parsed as HTML before display. Every
     * caller in this class passes FilterType.NONE as checkedFilter, and a NONE column matches no
     * case, so nothing is set for it.
     */
    private void setColumnName(FilterType column, FilterType checkedFilter, int n) {
        String name = FilterType.getFilterName(column, checkedFilter, n, getScreenSize(), getActivity(), mTranslationController);
        switch (column){
            case CHANNELS:
                channelsNumberTextView.setText(HtmlComplat.fromHtml(name), TextView.BufferType.SPANNABLE);
                break;
            case GENRES:
                genresNumberTextView.setText(HtmlComplat.fromHtml(name), TextView.BufferType.SPANNABLE);
                break;
            case DAY:
                dayNumberTextView.setText(HtmlComplat.fromHtml(name), TextView.BufferType.SPANNABLE);
                break;
        }

    }

    /**
     * The analytics screen name is derived from the media type given in the arguments.
     */
    @Override
    public String getScreenName() {
        return MediaType.getScreenName(mMediaType);
    }

    /**
     * In-home status changes are ignored by this panel.
     */
    @Override
    public void onInHomeStatusChanged(InHomeStatus status) {

    }
}
