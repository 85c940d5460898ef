/*
 * Shows the details of one guide event above the guide, with its picture, title, time,
 * description, progress bar and action icons, and forwards the icon taps to a presenter built from
 * the event and its channel. The event and channel arrive as serialized arguments, which onCreate
 * reads into the lateinit fields; those fields must be set before the view is built or the
 * presenter is requested. The presenter calls back through the view methods to fill texts and show
 * or hide icons and progress. Its timer runs only while the fragment is resumed.
 */
package com.sytafen.go.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.sytafen.go.R
import com.sytafen.go.data.model.EPGChannelEventDetials
import com.sytafen.go.data.model.EPGEvent
import com.sytafen.go.ui.fragments.base.BaseMVPFragment
import com.sytafen.go.ui.mvp.presenters.TvGuideDetailsPresenter
import com.sytafen.go.ui.mvp.views.TvGuideDetailsView
import com.sytafen.go.ui.views.AspectRatioImageView
import com.sytafen.go.ui.views.TypefacedTextView
import com.sytafen.go.utils.ScreenHelper

import kotlin.jvm.JvmStatic

class TvGuideDetailsFragment : BaseMVPFragment<TvGuideDetailsPresenter>(), TvGuideDetailsView {

    /**
     * Set only in onCreate from the "epg_channel" argument; if the fragment has no arguments,
     * reading it later throws UninitializedPropertyAccessException.
     */
    lateinit var channel: EPGChannelEventDetials
    lateinit var epgEvent: EPGEvent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tv_guide_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Check event image
        var url: String? = epgEvent.images?.epgEvent365x205?.url

        //Use channel logo if event image not exists
        if (url == null) {
            // The fallback can itself be null when the channel has no such image, and it is then
            // passed to Glide as it is.
            url = channel.images?.epgChannel484x272

            //Hide Logo for changing it oposite the image
            val channelLogo = requireView().findViewById<ImageView>(R.id.tv_guide_channel_logo)
            // The channel picture is already filling the main image, so a separate logo would show
            // it twice.
            channelLogo.visibility = View.GONE
        }else{
            val channelLogo = requireView().findViewById<ImageView>(R.id.tv_guide_channel_logo)
            channelLogo.visibility = View.VISIBLE
        }

        // Skipped when the fragment is detached, since Glide needs a context.
        context?.let {
            Glide.with(it)
                    .load(url)
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(requireView().findViewById<AspectRatioImageView>(R.id.tv_guide_details_image))
        }

        requireView().findViewById<ImageView>(R.id.tv_guide_details_more_info)?.setOnClickListener {
            val description = requireView().findViewById<TypefacedTextView>(R.id.tv_guide_details_asset_description)
            // A missing description view counts as hidden, so a tap then calls showDescription.
            if (description != null && description.visibility == View.VISIBLE) {
                hideDescription()
            } else {
                showDescription()
            }
        }

        requireView().findViewById<ImageView>(R.id.tv_guide_details_media_icons)?.setOnClickListener {
            mPresenter.onPlayClicked()
        }

        requireView().findViewById<ImageView>(R.id.tv_guide_details_lock)?.setOnClickListener {
            mPresenter.clickLockAsset()
        }

        requireView().findViewById<ImageView>(R.id.tv_guide_details_upgrade)?.setOnClickListener {
            mPresenter.clickUpgradebleAsset()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The keys must match those written by newInstance; a missing key makes the cast fail
            // on null.
            epgEvent = it.getSerializable("epg_event") as EPGEvent
            channel = it.getSerializable("epg_channel") as EPGChannelEventDetials
            mTitle = it.getString("title")
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with disposeTimer in onPause, so the timer runs only between resume and pause.
        mPresenter.refreshTimer()
        mPresenter.setDetailsInfo()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.disposeTimer()
    }

    override fun getPresenter(): TvGuideDetailsPresenter {
        // Reads both lateinit fields, so it only works after onCreate has filled them from the
        // arguments.
        return TvGuideDetailsPresenter(context, epgEvent, channel, this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Assumes the base class has already set searchItem; if it is null, the !! throws.
        searchItem!!.isVisible = false
    }

    override fun hidePlayIcon() {
        requireView().findViewById<ImageView>(R.id.tv_guide_details_media_icons)?.visibility = View.GONE
    }

    override fun showPlayIcon() {
        requireView().findViewById<ImageView>(R.id.tv_guide_details_media_icons)?.visibility = View.VISIBLE
    }

    override fun updateProgressBar(visible: Boolean, currentProgress: Int, maxProgress: Int) {
        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // old max 100, progress 150 of a new max 200 would otherwise be cut to 100.
        requireView().findViewById<ProgressBar>(R.id.tv_guide_details_position_progressbar)?.max = maxProgress
        requireView().findViewById<ProgressBar>(R.id.tv_guide_details_position_progressbar)?.progress = currentProgress
        if (visible) {
            requireView().findViewById<ProgressBar>(R.id.tv_guide_details_position_progressbar)?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so the layout does not shift when
            // it toggles.
            requireView().findViewById<ProgressBar>(R.id.tv_guide_details_position_progressbar)?.visibility = View.INVISIBLE
        }
    }

    override fun setTitle(title: String) {
        requireView().findViewById<TypefacedTextView>(R.id.tv_guide_details_title).text = title
    }

    override fun setTimeInfo(timeInfo: String) {
        requireView().findViewById<TypefacedTextView>(R.id.tv_guide_details_sub_title).text = timeInfo
    }

    override fun setDescription(description: String) {
        requireView().findViewById<TypefacedTextView>(R.id.tv_guide_details_asset_description)?.text = description
    }

    override fun hideDescription() {
        // On tablets this does nothing, so the description stays visible there, even when the
        // guide is scrolled.
        if (!ScreenHelper.isTablet(context)) {
            requireView().findViewById<TypefacedTextView>(R.id.tv_guide_details_asset_description)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.tv_guide_details_more_info)?.setImageResource(R.drawable.ic_more_info)
        }
    }

    override fun showDescription() {
        requireView().findViewById<TypefacedTextView>(R.id.tv_guide_details_asset_description)?.visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tv_guide_details_more_info)?.setImageResource(R.drawable.ic_more_info_active)
    }

    override fun loadChannelLogo(url: String) {
        activity?.let {
            // Uses the activity rather than the context as the Glide scope; nothing loads once the
            // fragment is detached.
            val requestBuilder = Glide.with(it).load(url).transition(GenericTransitionOptions.with(R.anim.zoom_in))
            requestBuilder.into(requireView().findViewById<ImageView>(R.id.tv_guide_channel_logo))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(channel: EPGChannelEventDetials, epgEvent: EPGEvent, title: String): TvGuideDetailsFragment {
            val fragment = TvGuideDetailsFragment()
            // Each key here has to match the one read in onCreate.
            val args = Bundle()
            args.putSerializable("epg_event", epgEvent)
            args.putSerializable("epg_channel", channel)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun showLockIcon() {
        requireView().findViewById<ImageView>(R.id.tv_guide_details_lock)?.visibility = View.VISIBLE
    }

    override fun showUpgradeIcon() {
        requireView().findViewById<ImageView>(R.id.tv_guide_details_upgrade)?.visibility = View.VISIBLE
    }

}
