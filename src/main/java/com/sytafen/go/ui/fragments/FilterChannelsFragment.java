/*
 * Presents catch-up channels as a checkable filter list for the channels filter type. onCreateView
 * starts getChannels, which requests the channel list, sorts it by name, builds a new adapter and
 * re-checks any channels passed in through the arguments from a FiltersSetEvent. Selection changes
 * are published on the data bus as a FilterChangedEvent carrying the checked count, the CHANNELS
 * type and the checked items. The pending request is held in channelSubscription, replaced on each
 * load and cancelled in onDestroy.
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
import com.sytafen.go.data.model.Channel;
import com.sytafen.go.data.model.ChannelsContainer;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.FiltersRecyclerViewAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observer;
import rx.Subscription;

public class FilterChannelsFragment extends BaseFragment implements GA.GACompatible
{
    /**
     * Tags every FilterChangedEvent posted here as a channels filter.
     */
    private final FilterType FILTER_TYPE = FilterType.CHANNELS;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private FiltersRecyclerViewAdapter mAdapter;
    private ProgressBar progressBar;
    private TextView errorText;
    /**
     * Channels already selected when the fragment was created. It is null when newInstance got no
     * event.
     */
    private ArrayList<Channel> filtersChannels;

    /**
     * Only one channel request is live at a time, because getChannels cancels the previous one
     * before starting another.
     */
    private Subscription channelSubscription;
    private View.OnClickListener mClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (mAdapter != null)
            {
                mAdapter.clearCheckboxes();
                // When the adapter has no items, the initially selected channels are posted
                // instead of the adapter's checked list. The count still comes from the adapter.
                dataBus.post(new FilterChangedEvent(mAdapter.getCheckedCount(), FILTER_TYPE, mAdapter.getItemCount() == 0 ? filtersChannels : mAdapter.getChecked()));
            }
        }
    };

    /**
     * Does nothing until the channel list has loaded, because the adapter is only created in
     * onNext.
     */
    @Subscribe
    public void onClearFilter(ClearFiltersEvent clearFiltersEvent)
    {
        if (mAdapter != null)
        {
            mAdapter.clearCheckboxes();
            // Publishes the adapter's checked state after clearing, so listeners see the reset
            // channel filter.
            postCheckedFilters();
        }
    }

    private void postCheckedFilters()
    {
        dataBus.post(new FilterChangedEvent(mAdapter.getCheckedCount(), FILTER_TYPE, mAdapter.getChecked()));
    }

    public static FilterChannelsFragment newInstance(FiltersSetEvent setEvent)
    {
        Bundle arguments = new Bundle();
        FilterChannelsFragment filterChannelsFragment = new FilterChannelsFragment();
        // Without an event the key is absent, getSerializable returns null, and nothing is
        // pre-checked.
        if (setEvent != null)
            arguments.putSerializable("filters_channels", setEvent.getChannelList());

        filterChannelsFragment.setArguments(arguments);
        return filterChannelsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injects this fragment's dependencies through the application component before any view
        // is built.
        SytaFenGoApplication.getComponent().inject(this);

        // Unchecked cast of the list stored by newInstance.
        filtersChannels = (ArrayList<Channel>) getArguments().getSerializable("filters_channels");
    }

    @Override
    public void onDestroy()
    {
        if (channelSubscription != null)
        {
            channelSubscription.unsubscribe();
            channelSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_filter_channels, container, false);

        progressBar = (ProgressBar)rootView.findViewById(R.id.fragment_filter_channels__progress);
        errorText = (TextView)rootView.findViewById(R.id.fragment_filter_channels__error);

        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A new request starts each time the view is created, for example after returning from the
        // back stack.
        getChannels();

        return rootView;
    }

    private void getChannels()
    {
        // Cancels any earlier request so that two responses cannot both install an adapter.
        if (channelSubscription != null)
        {
            channelSubscription.unsubscribe();
        }
        channelSubscription = mApiManager.getCatchupChannels()
                .subscribe(new Observer<ChannelsContainer>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // On failure, the error text replaces the spinner and ErrorHandler shows a
                        // dialog. The list stays without an adapter.
                        errorText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        ErrorHandler.handleErrorShowDialog(getActivity(), FilterChannelsFragment.this, e, mApplicationSharedData, mTranslationController);
                    }

                    @Override
                    public void onNext(ChannelsContainer result)
                    {
                        ArrayList<Channel> filterArray = result.getChannels();
                        // Sorts the server list in place before it backs the adapter, so rows
                        // appear by name.
                        Collections.sort(filterArray, new ChannelComparator());
                        // A fresh adapter is created on every response, which replaces any
                        // previous checked state.
                        mAdapter = new FiltersRecyclerViewAdapter(filterArray, getActivity(), FILTER_TYPE);

                        // Restores the selection from the arguments after the adapter exists.
                        if (filtersChannels != null)
                        {
                            mAdapter.setChecked(filtersChannels);
                        }
                        mRecyclerView.setAdapter(mAdapter);

                        // The spinner is hidden only after the adapter is attached.
                        progressBar.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    public String getScreenName()
    {
        return "Catchup TV Screen";
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus)
    {

    }

    /**
     * Orders channels by String.compareTo on their names, which is case-sensitive, so "Zeta" sorts
     * before "alpha" because uppercase letters come first.
     */
    class ChannelComparator implements Comparator<Channel>
    {
        @Override
        public int compare(Channel f1, Channel f2)
        {
            return f1.getName().compareTo(f2.getName());
        }
    }

    /**
     * Subscribes to FilterChangedEvent and ignores it.
     */
    @Subscribe
    public void onFilterChangedEvent(FilterChangedEvent filterChangedEvent)
    {

    }
}
