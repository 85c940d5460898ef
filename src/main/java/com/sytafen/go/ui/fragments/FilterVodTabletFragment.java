/*
 * Shows a tablet filter panel for choosing genres. The panel is built from arguments given at
 * creation, loads the genre list from the API and pre-checks the genres already chosen. It keeps
 * the clear-all button and the count label in step with the number of checked genres. Each
 * FilterChangedEvent from the bus reports the checked genre names to analytics and posts a new
 * FiltersSetEvent that carries the checked genres and the fragment UUID of the starting event. A
 * tap outside the window container acts as Back, and onDestroy drops the pending genre request.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.FilterChangedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.data.custom.Filter;
import com.sytafen.go.data.custom.FilterType;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Genre;
import com.sytafen.go.data.model.Genres;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.HtmlComplat;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class FilterVodTabletFragment extends BaseFragment implements GA.GACompatible {
    public static final String TAG = "FilterVodTabletFragment";

    private RecyclerView genresRecyclerView;
    private TextView genresError;
    private ProgressBar genresProgress;
    private View windowContainer;
    private Button genresClearAllButton;
    private TextView genresNumberTextView;

    private FiltersRecyclerViewAdapter genresAdapter;

    private FiltersSetEvent filtersSetEvent;
    private int filterGenresCount = 0;

    private Subscription genreSubscription;

    private MediaType mMediaType;
    private boolean mSortEnabled;

    /**
     * Leaves sorting enabled by forwarding true to the three-argument factory.
     */
    public static FilterVodTabletFragment newInstance(final FiltersSetEvent filtersSetEvent, MediaType mediaType) {
        return newInstance(filtersSetEvent, mediaType, true);
    }

    public static FilterVodTabletFragment newInstance(final FiltersSetEvent filtersSetEvent, MediaType mediaType, boolean sortEnabled) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filters_set", filtersSetEvent);
        // The flag is stored as a serializable Boolean, and onCreate reads it back with
        // getBoolean, which falls back to true only if the key is absent.
        bundle.putSerializable("sort_enabled", sortEnabled);
        bundle.putSerializable("filters_mode", mediaType);
        FilterVodTabletFragment fragment = new FilterVodTabletFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SytaFenGoApplication.getComponent().inject(this);
        // The event may be null, so later reads of its genre list check it first.
        filtersSetEvent = (FiltersSetEvent) getArguments().getSerializable("filters_set");

        mMediaType = (MediaType) getArguments().getSerializable("filters_mode");
        mSortEnabled = getArguments().getBoolean("sort_enabled", true);
    }

    /**
     * INVISIBLE keeps the button's layout space. Before genres load the adapter is empty, so the
     * button stays hidden even when, say, three genres were preselected.
     */
    private void manageClearButtons() {
        if (filterGenresCount == 0 || (genresAdapter.getItemCount() == 0)) {
            genresClearAllButton.setVisibility(View.INVISIBLE);
        } else {
            genresClearAllButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vod_filter, container, false);
        view.setOnClickListener(outOfWindowClickListener);

        windowContainer = view.findViewById(R.id.windowContainer);
        windowContainer.setOnClickListener(insideWindowClickListener);

        genresError = view.findViewById(R.id.genresError);
        genresProgress = view.findViewById(R.id.genresProgress);
        genresRecyclerView = view.findViewById(R.id.genresRecyclerView);
        // Starts with an empty list; initRecyclerView also assigns genresAdapter, which getGenres
        // and manageClearButtons use, so this must run before them.
        initRecyclerView(genresRecyclerView, new ArrayList<Genre>(), FilterType.GENRES, false);

        genresClearAllButton = view.findViewById(R.id.genresClearAllButton);
        genresClearAllButton.setOnClickListener(mClearAllButtonsClickListener);

        genresNumberTextView = view.findViewById(R.id.genresNumberTextView);

        // The load is asynchronous, so the count below comes from the preselected genres rather
        // than from the loaded list.
        getGenres();

        if (filtersSetEvent != null) {
            // Taking the count from the incoming event lets the label show the prior selection
            // before the network result arrives.
            filterGenresCount = filtersSetEvent.getGenreList().size();
        }

        manageClearButtons();

        setColumnNames();

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // sortItem follows the sort_enabled argument, while the filter item is shown in every
        // case.
        sortItem.setVisible(mSortEnabled);
        filterItem.setVisible(true);
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
    }

    private void getGenres() {
        genreSubscription = mApiManager.getGenres().subscribe(new Observer<Genres>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error text replaces the spinner and an error dialog is shown.
                genresError.setVisibility(View.VISIBLE);
                genresProgress.setVisibility(View.GONE);
                ErrorHandler.handleErrorShowDialog(getActivity(), FilterVodTabletFragment.this, e, mApplicationSharedData, mTranslationController);
            }

            @Override
            public void onNext(Genres genres) {
                ArrayList<Genre> data = genres.getGenres();
                // Sorts by Genre's natural ordering so the list order does not depend on the API
                // response.
                Collections.sort(data);
                genresAdapter.setData(data);
                if (filtersSetEvent != null) {
                    // The preselected genres are checked once the loaded list is in the adapter.
                    genresAdapter.setChecked(filtersSetEvent.getGenreList());
                }
                genresProgress.setVisibility(View.GONE);

                // Rechecked here because the adapter count has just changed from zero, which may
                // reveal the clear-all button.
                manageClearButtons();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops late callbacks from touching views of a destroyed fragment, and
        // nulling guards against a second unsubscribe.
        if (genreSubscription != null) {
            genreSubscription.unsubscribe();
            genreSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * uncheckOther is forwarded to the adapter; the single call here passes false.
     */
    private void initRecyclerView(RecyclerView recyclerView, ArrayList<? extends Filter> data, final FilterType filterType,
                                  boolean uncheckOther) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        FiltersRecyclerViewAdapter adapter = new FiltersRecyclerViewAdapter((ArrayList<Filter>) data, getActivity(), filterType);
        adapter.setUncheckOther(uncheckOther);

        genresAdapter = adapter;

        recyclerView.setAdapter(adapter);
    }

    private View.OnClickListener outOfWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The root view only receives taps that miss the window container, so these close the
            // panel as Back would.
            getActivity().onBackPressed();
        }
    };

    /**
     * A click listener on the container consumes taps inside the window so they do not reach the
     * root's close handler.
     */
    private View.OnClickListener insideWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //do nothing
        }
    };

    @Subscribe
    public void onFilterValueChange(FilterChangedEvent event) {
        // The checked count from the event drives both the label and the clear-all button.
        filterGenresCount = event.getCheckedCount();
        setColumnName(FilterType.GENRES, FilterType.NONE, event.getCheckedCount());

        manageClearButtons();

        List<String> genres = new ArrayList<>();
        // Casts through the raw type to read the adapter's checked filters as Genre objects and
        // collect their names.
        ArrayList<Genre> checkedGenres = (ArrayList<Genre>) (ArrayList) genresAdapter.getChecked();
        for (Genre genre : checkedGenres) {
            genres.add(genre.getName());
        }
        mAnalyticsAggregator.filter(genres);

        // Only the genre slot is filled, and the fragment UUID from the starting event is reused
        // so receivers can tell which screen the filters belong to.
        dataBus.post(new FiltersSetEvent(null, null, (ArrayList) genresAdapter.getChecked(), filtersSetEvent.getFragmentUUID()));
    }

    private View.OnClickListener mClearAllButtonsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check limits this handler to the genre clear-all button.
            if (v.getId() == genresClearAllButton.getId()) {
                genresAdapter.clearCheckboxes();
                // The cleared state goes out as a normal FilterChangedEvent, the event type that
                // onFilterValueChange handles to update the label and button and post filters.
                dataBus.post(new FilterChangedEvent(genresAdapter.getCheckedCount(), FilterType.GENRES, genresAdapter.getChecked()));
            }
        }
    };

    private void setColumnNames() {
        setColumnName(FilterType.GENRES, FilterType.NONE, filterGenresCount);
    }

    /**
     * FilterType builds an HTML label from the type, the selection and the count, and it is set as
     * spannable text.
     */
    private void setColumnName(FilterType filterType, FilterType selectedPosition, int number) {
        String text = FilterType.getFilterName(filterType, selectedPosition, number, getScreenSize(), getActivity(), mTranslationController);
        genresNumberTextView.setText(HtmlComplat.fromHtml(text), TextView.BufferType.SPANNABLE);
    }

    @Override
    public String getScreenName() {
        // The analytics screen name depends on the media type passed at creation.
        return MediaType.getScreenName(mMediaType);
    }
}
