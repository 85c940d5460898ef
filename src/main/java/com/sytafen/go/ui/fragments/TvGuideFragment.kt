/*
 * Hosts the scrollable TV guide view and opens a details fragment for the tapped event in a header
 * container above it. A presenter downloads the channel events, then pushes channel lists back
 * through refreshChannelList or updatechannelList, and shows or hides a progress dialog around the
 * download. The presenter's periodic refresh starts once in onActivityCreated, stops in onStop and
 * restarts in onStart only after a stop. A bus event after a product change makes the presenter
 * refresh from the data the guide currently holds.
 */
package com.sytafen.go.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.sytafen.go.R
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent
import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.ui.activities.base.BackstackActivity
import com.sytafen.go.ui.custom.UiHelper
import com.sytafen.go.ui.fragments.base.BaseMVPFragment
import com.sytafen.go.ui.mvp.presenters.TvGuidePresenter
import com.sytafen.go.ui.mvp.views.TvGuideView
import com.sytafen.go.ui.views.tvguide.TvGuide
import com.sytafen.go.ui.views.tvguide.TvGuideClickListener
import com.sytafen.go.ui.views.tvguide.TvGuideScrollListener
import com.sytafen.go.utils.DataHelper
import com.squareup.otto.Subscribe

import kotlin.jvm.JvmStatic

class TvGuideFragment : BaseMVPFragment<TvGuidePresenter>(), TvGuideView {

    /**
     * Replaced by a new instance on every showDetails call, so the scroll listener always acts on
     * the latest one; it stays uninitialized until the first event is chosen.
     */
    lateinit var tvGuideDetailsFragment: TvGuideDetailsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tv_guide, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, mTitle keeps whatever value the base class gave it.
        if (arguments != null) mTitle = arguments?.getString("title")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disable nested scrolling of the guide
        requireView().findViewById<TvGuide>(R.id.tvguide).isNestedScrollingEnabled = false

        requireView().findViewById<TvGuide>(R.id.tvguide).setEPGClickListener(object : TvGuideClickListener {

            override fun onEventClicked(channelPosition: Int, programPosition: Int, epgEvent: EPGEvent, epgChannel: EPGChannelEventDetials) {
                showDetails(epgChannel, epgEvent)
            }

            override fun onResetButtonClicked() {
                // Resets the view through the same routine that updatechannelList uses, but
                // passing true instead of false.
                requireView().findViewById<TvGuide>(R.id.tvguide).recalculateAndRedraw(true)
            }

            override fun onChannelClicked(channelPosition: Int, epgChannel: EPGChannelEventDetials) {

            }
        })

        //hide the details description when scrolling
        requireView().findViewById<TvGuide>(R.id.tvguide).setOnScrollListener(object : TvGuideScrollListener {
            override fun onScroll(dx: Int, dy: Int) {
                // Only a vertical step larger than 50 in one callback counts: dy of -60 hides the
                // description, while dy of 30 leaves it.
                if (Math.abs(dy) > 50) {
                    // Guards the lateinit field, which is unset until the first event is shown.
                    if (this@TvGuideFragment::tvGuideDetailsFragment.isInitialized) {
                        tvGuideDetailsFragment.hideDescription()
                    }
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter.sendPageViewEvent()
        mPresenter.getEpgEvents()
        mPresenter.startRefreshingSubscription()
        // Keeps the flag false so the onStart that follows does not start a second subscription.
        refreshStopped = false
    }

    override fun showDetails(channel: EPGChannelEventDetials, epgEvent: EPGEvent) {
        // Nothing happens when the layout has no header container.
        if (requireView().findViewById<FrameLayout>(R.id.tvGuideHeaderFragmentContainer) != null) {
            tvGuideDetailsFragment = TvGuideDetailsFragment.newInstance(channel, epgEvent, mTitle)
            // Fires on every showDetails, including the automatic re-show in refreshChannelList.
            mAnalyticsAggregator.videoSelected(epgEvent, DataHelper.getEventRelativeTime(epgEvent, true))
            (activity as BackstackActivity).loadFragment(setupChildWindowFragmentTransaction(), requireView().findViewById<FrameLayout>(R.id.tvGuideHeaderFragmentContainer).id, tvGuideDetailsFragment, TvGuideDetailsFragment::class.java.simpleName)
        }
    }

    override fun refreshChannelList(channels: List<EPGChannelEventDetials>) {
        requireView().findViewById<TvGuide>(R.id.tvguide).setEPGData(channels)
        requireView().findViewById<TvGuide>(R.id.tvguide).redraw()

        //repopulate the details
        // Nothing is shown again when there is no selection yet.
        val lastChannel = requireView().findViewById<TvGuide>(R.id.tvguide).getLastSelectedChannel()
        val lastEvent = requireView().findViewById<TvGuide>(R.id.tvguide).getLastSelectedEvent()
        // Re-showing builds a new details fragment and logs another analytics selection for the
        // same event.
        if (lastChannel != null && lastEvent != null) {
            showDetails(lastChannel, lastEvent)
        }
    }

    override fun startDownloadingTvGuide() {
        UiHelper.showProgressDialog(fragmentManager, true)
    }

    override fun downloadingFinished() {
        UiHelper.showProgressDialog(fragmentManager, false)
    }

    override fun updatechannelList(channels: List<EPGChannelEventDetials>) {
        requireView().findViewById<TvGuide>(R.id.tvguide).setEPGData(channels)
        // Unlike refreshChannelList, this path leaves the details header alone.
        requireView().findViewById<TvGuide>(R.id.tvguide).recalculateAndRedraw(false)
    }

    override fun redrawTvGuide() {
        requireView().findViewById<TvGuide>(R.id.tvguide).redraw()
    }

    override fun getPresenter(): TvGuidePresenter {
        return TvGuidePresenter(context, this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        searchItem!!.isVisible = false
    }

    /**
     * Records that onStop halted the refresh, so that only a later onStart restarts it.
     */
    private var refreshStopped = false

    override fun onStart() {
        super.onStart()
        if (refreshStopped) {
            refreshStopped = false
            mPresenter.startRefreshingSubscription()
        }
    }

    override fun onStop() {
        super.onStop()
        mPresenter.stopRefreshingSubscription()
        refreshStopped = true
    }

    companion object {

        @JvmStatic
        fun newInstance(title: String): TvGuideFragment {
            val fragment = TvGuideFragment()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    @Subscribe
    fun onUpdateAfterChangeProductEvent(event: UpdateAfterChangeProductEvent) {
        // Passes a mutable copy of the guide's current channels, or null when the guide holds no
        // data.
        mPresenter.refreshData(requireView().findViewById<TvGuide>(R.id.tvguide).getEPGData()?.toMutableList())
    }

}
