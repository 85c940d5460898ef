/*
 * Offers the day filter as a list built from FilterDays.getDayFilters, checking the day passed in
 * through a FiltersSetEvent. The adapter is created synchronously in onCreateView, and the current
 * selection is posted straight away as a FilterChangedEvent with the DAY type. A clear event
 * unchecks everything, checks the first day option again and posts that state, so a clear falls
 * back to the first option instead of leaving no day.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.ClearFiltersEvent;
import com.sytafen.go.bus.events.FilterChangedEvent;
import com.sytafen.go.bus.events.FiltersSetEvent;
import com.sytafen.go.data.custom.Filter;
import com.sytafen.go.data.custom.FilterDay;
import com.sytafen.go.data.custom.FilterDays;
import com.sytafen.go.data.custom.FilterType;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.squareup.otto.Subscribe;

public class FilterDayFragment extends BaseFragment
{
    /**
     * Marks every event posted by this fragment as a day filter.
     */
    private final FilterType FILTER_TYPE = FilterType.DAY;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private FiltersRecyclerViewAdapter mAdapter;
    /**
     * Day chosen before the fragment opened. It is null when no event was given.
     */
    private FilterDay filterDay;

    @Subscribe
    public void onClearFilter(ClearFiltersEvent clearFiltersEvent)
    {
        if (mAdapter != null)
        {
            mAdapter.clearCheckboxes();
            // After clearing, the first entry of the day list is checked, which is the clear-state
            // default.
            mAdapter.setChecked((Filter) FilterDays.getDayFilters(getActivity(), mTranslationController).get(0));
            postCheckedFilters();
        }
    }

    private void postCheckedFilters()
    {
        dataBus.post(new FilterChangedEvent(mAdapter.getCheckedCount(), FILTER_TYPE, mAdapter.getChecked()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read in onCreate so it is available before onCreateView builds the adapter.
        filterDay = (FilterDay) getArguments().getSerializable("filters_day");
    }

    public static FilterDayFragment newInstance(FiltersSetEvent setEvent)
    {
        Bundle arguments = new Bundle();
        FilterDayFragment filterDayFragment = new FilterDayFragment();
        // When there is no event the key is absent, so filterDay ends up null.
        if (setEvent != null)
            arguments.putSerializable("filters_day", setEvent.getDay());

        filterDayFragment.setArguments(arguments);
        return filterDayFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_filter_day, container, false);


        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new FiltersRecyclerViewAdapter(FilterDays.getDayFilters(getActivity(), mTranslationController), getActivity(), FILTER_TYPE);
        mAdapter.setUncheckOther(true);
        // Existing checks are cleared only when a day was supplied. Otherwise the adapter's
        // initial checks stay and setChecked receives null.
        if (filterDay != null)
            mAdapter.clearCheckboxes();

        mAdapter.setChecked(filterDay);

        mRecyclerView.setAdapter(mAdapter);

        // Posts on every view creation, so listeners learn the current day even if the user
        // changes nothing.
        postCheckedFilters();

        return rootView;
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus)
    {

    }

}
