/*
 * Shows genres as a checkable filter list for the genres filter type. onCreateView starts
 * getGenres, which requests all genres, sorts them by their natural order, builds a new adapter
 * and re-checks genres that came in through the arguments from a FiltersSetEvent. Changes are
 * published on the data bus as FilterChangedEvent with the GENRES type. The media type passed to
 * newInstance only decides the analytics screen name, and the pending request is cancelled in
 * onDestroy.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.ClearFiltersEvent;
import com.sytafen.go.bus.events.FilterChangedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.data.custom.FilterType;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Genre;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;

public class FilterGenresFragment extends BaseFragment implements GA.GACompatible
{
    /**
     * Static, unlike the per-instance filter type in the other filter fragments, and tags every
     * event posted here.
     */
    private static final FilterType FILTER_TYPE = FilterType.GENRES;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private FiltersRecyclerViewAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView errorText;
    /**
     * Genres already selected at creation. It is null without a FiltersSetEvent.
     */
    private ArrayList<Genre> filtersGenres;
    /**
     * Read back from the "filters_mode" argument and used only by getScreenName.
     */
    private MediaType mMediaType;
    private Subscription genreSubscription;

    /**
     * Ignored until genres have loaded, since the adapter is only created in the success callback.
     */
    @Subscribe
    public void onClearFilter(ClearFiltersEvent clearFiltersEvent)
    {
        if (mAdapter != null)
        {
            mAdapter.clearCheckboxes();
            // Publishes the adapter's checked state after clearing, so listeners drop the genre
            // selection.
            postCheckedFilters();
        }
    }

    private void postCheckedFilters()
    {
        dataBus.post(new FilterChangedEvent(mAdapter.getCheckedCount(), FILTER_TYPE, mAdapter.getChecked()));
    }

    public static FilterGenresFragment newInstance(FiltersSetEvent setEvent, MediaType mediaType)
    {
        Bundle arguments = new Bundle();
        FilterGenresFragment filterAzFragment = new FilterGenresFragment();
        if (setEvent != null)
            arguments.putSerializable("filters_genres", setEvent.getGenreList());

        // Stored even when setEvent is null, so the screen name still follows the media type.
        arguments.putSerializable("filters_mode", mediaType);

        filterAzFragment.setArguments(arguments);
        return filterAzFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injects this fragment's dependencies through the application component before any view
        // is built.
        SytaFenGoApplication.getComponent().inject(this);

        // Unchecked casts of the values written by newInstance. A missing key yields null.
        filtersGenres = (ArrayList<Genre>) getArguments().getSerializable("filters_genres");
        mMediaType = (MediaType) getArguments().getSerializable("filters_mode");
    }

    @Override
    public void onDestroy()
    {
        if (genreSubscription != null)
        {
            genreSubscription.unsubscribe();
            genreSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_filter_genres, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_filter_genres__progress);
        errorText = (TextView) rootView.findViewById(R.id.fragment_filter_genres__error);
        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // Declared fixed size, unlike the channel and day lists, which pass false.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Each view creation triggers a new genre request.
        getGenres();

        return rootView;
    }

    private void getGenres()
    {
        // Cancels the earlier request so that only the latest response installs an adapter.
        if (genreSubscription != null)
            genreSubscription.unsubscribe();
        // The first lambda handles each successful result and the second handles errors.
        genreSubscription = mApiManager.getGenres().subscribe(genres ->
        {
            ArrayList<Genre> filterArray = genres.getGenres();
            // Uses Genre's own Comparable ordering and sorts the server list in place.
            Collections.sort(filterArray);
            // A new adapter replaces any earlier one, so checked state comes only from
            // filtersGenres.
            mAdapter = new FiltersRecyclerViewAdapter(filterArray, getActivity(), FILTER_TYPE);

            if (filtersGenres != null)
            {
                mAdapter.setChecked(filtersGenres);
            }

            mRecyclerView.setAdapter(mAdapter);

            progressBar.setVisibility(View.GONE);
        }, e ->
                {
                    // On failure, the error text replaces the spinner and an error dialog is
                    // shown. No adapter is set.
                    errorText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                    ErrorHandler.handleErrorShowDialog(getActivity(), FilterGenresFragment.this, e, mApplicationSharedData, mTranslationController);
                });
    }

    @Override
    public String getScreenName()
    {
        // The screen name depends on the media type passed in at creation.
        return MediaType.getScreenName(mMediaType);
    }

    /**
     * Subscribes to FilterChangedEvent and takes no action.
     */
    @Subscribe
    public void onFilterChangedEvent(FilterChangedEvent filterChangedEvent)
    {

    }
}
