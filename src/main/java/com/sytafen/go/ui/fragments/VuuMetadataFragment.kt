/*
 * Shows a pageable detail view for a list of extra metadata items (songs or locations), one item
 * at a time, with left and right arrows to move between them. The list and starting index arrive
 * through the fragment arguments, are read in onCreateView, and are then shared with every later
 * method through extraMetadata and currentPosition. onViewCreated sets up the back arrow, Spotify
 * check, arrow visibility and click listeners before the first loadView, and each arrow click
 * repeats loadView and a page-view event. For music items with a Spotify track id, a button opens
 * the track in Spotify or, if Spotify is absent, its Play Store page.
 */
package com.sytafen.go.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sytafen.go.R
import com.sytafen.go.data.model.vuu.ExtraMetadataClass
import com.sytafen.go.data.model.vuu.music.MusicForTitleResponseDTO
import com.sytafen.go.ui.fragments.base.BaseFragment
import com.sytafen.go.ui.views.TypefacedTextView
import com.sytafen.go.utils.ScreenHelper
import com.sytafen.go.utils.ScreenSize
import kotlin.jvm.JvmStatic

class VuuMetadataFragment : BaseFragment(){
    /**
     * Items to page through; stays null if the fragment has no arguments.
     */
    private var extraMetadata: List<ExtraMetadataClass>? = null
    /**
     * Index into extraMetadata of the item on screen; the arrow listeners keep it within the list
     * bounds by hiding an arrow at either end.
     */
    private var currentPosition = 0
    /**
     * Set once in onViewCreated and read only when the Spotify button is clicked.
     */
    private var isSpotifyInstalled = false

    override fun wrapInDialogOnTablet(): Boolean = true

    private val musicPageName = "Movie Details/Song Details"
    private val locationPageName = "Movie Details/Location Details"

    companion object {
        @JvmStatic
        fun newInstance(extraMetadata: List<ExtraMetadataClass>, currentPosition: Int): VuuMetadataFragment =
            VuuMetadataFragment().apply {
                arguments = Bundle().apply {
                    // The list is copied into an ArrayList so it can be stored with
                    // putSerializable.
                    putSerializable("extra_metadata", ArrayList(extraMetadata))
                    putInt("extra_metadata_current_position", currentPosition)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_vuu_metadata, container, false)
        if (arguments != null) {
            // The keys here must match the ones written in newInstance.
            extraMetadata = arguments?.getSerializable("extra_metadata") as List<ExtraMetadataClass>?
            currentPosition = arguments?.getSerializable("extra_metadata_current_position") as Int
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureBackArrow()
        checkIfSpotifyIsAvailable()
        configureInitState()
        bindOnClickListeners()
        loadView()
        sendPageViewedEvent()
    }

    private fun sendPageViewedEvent() {
        // Any item that is not a music DTO, including a null entry, is logged as a location page.
        if (extraMetadata?.get(currentPosition) is MusicForTitleResponseDTO) {
            mAnalyticsAggregator.pageView(musicPageName)
        } else {
            mAnalyticsAggregator.pageView(locationPageName)
        }
    }

    private fun configureBackArrow() {
        // Only TABLET_XLARGE screens show the back arrow; every other size hides it.
        if (ScreenHelper.getScreenSize(context) == ScreenSize.TABLET_XLARGE) {
            requireView().findViewById<ImageView>(R.id.detailsBackArrow).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.detailsBackArrow).setOnClickListener {
                activity?.onBackPressed()
            }
        } else {
            requireView().findViewById<ImageView>(R.id.detailsBackArrow).visibility = View.GONE
        }
    }

    // Spotify counts as installed when no package manager is available to check
    private fun checkIfSpotifyIsAvailable() {
        // getPackageInfo throws NameNotFoundException when the package is not installed, so
        // reaching the next line means Spotify is present.
        isSpotifyInstalled = if (context?.packageManager != null) try {
            context?.packageManager?.getPackageInfo("com.spotify.music", 0)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        } else {
            true
        }
    }

    private fun configureInitState() {
        // With one item (or none) both arrows are hidden; with more, only the arrow pointing past
        // the current end is hidden, e.g. size 3 at index 2 hides the right arrow.
        if (extraMetadata!!.size > 1) {
            if (currentPosition == 0) {
                requireView().findViewById<ImageView>(R.id.detailsLeftArrow).visibility = View.INVISIBLE
            } else if (currentPosition == extraMetadata?.size?.minus(1)) {
                requireView().findViewById<ImageView>(R.id.detailsRightArrow).visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<ImageView>(R.id.detailsLeftArrow).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.detailsRightArrow).visibility = View.INVISIBLE
        }
    }

    private fun bindOnClickListeners() {
        requireView().findViewById<ImageView>(R.id.detailsRightArrow).setOnClickListener {
            // Example with size 3: moving from index 1 to 2 hides the right arrow, and the left
            // arrow is shown again because the index is now above 0.
            currentPosition++
            if (currentPosition == extraMetadata?.size?.minus(1)) {
                requireView().findViewById<ImageView>(R.id.detailsRightArrow).visibility = View.INVISIBLE
            }
            if (currentPosition in 0..(extraMetadata!!.size - 1)) {
                requireView().findViewById<ImageView>(R.id.detailsLeftArrow).visibility = View.VISIBLE
            }

            // The index is updated and the arrows adjusted before the content is reloaded and the
            // page view logged for the new item.
            loadView()
            sendPageViewedEvent()
        }

        requireView().findViewById<ImageView>(R.id.detailsLeftArrow).setOnClickListener {
            // Mirror of the right arrow: moving from index 1 to 0 hides the left arrow and makes
            // the right arrow visible again.
            currentPosition--
            if (currentPosition == 0) {
                requireView().findViewById<ImageView>(R.id.detailsLeftArrow).visibility = View.INVISIBLE
            }
            if (currentPosition in 0..(extraMetadata!!.size - 1)) {
                requireView().findViewById<ImageView>(R.id.detailsRightArrow).visibility = View.VISIBLE
            }

            loadView()
            sendPageViewedEvent()
        }
    }

    private fun loadView() {
        requireView().findViewById<TypefacedTextView>(R.id.detailsTitle).text = extraMetadata?.get(currentPosition)?.title
        requireView().findViewById<TypefacedTextView>(R.id.detailsSubTitle).text =
            extraMetadata?.get(currentPosition)?.subTitle
        // A non-null image is loaded; otherwise fallbackImage is loaded into the same ImageView.
        if (extraMetadata?.get(currentPosition)?.image != null) {
            Glide.with(this).load(extraMetadata?.get(currentPosition)?.image).into(requireView().findViewById<ImageView>(R.id.detailsImage))
        } else Glide.with(this)
                .load(extraMetadata?.get(currentPosition)?.fallbackImage)
                .into(requireView().findViewById<ImageView>(R.id.detailsImage))
        // Runs on every reload so the Spotify button follows the item now shown.
        loadSpotifyButton()
    }

    private fun loadSpotifyButton() {
        val vuuMetadata = extraMetadata?.get(currentPosition)
        // Only music items change the button; a music item without externalIntegrationID hides it.
        if (vuuMetadata is MusicForTitleResponseDTO) {
            val trackIdForSpotify = vuuMetadata.externalIntegrationID
            if (trackIdForSpotify != null) {
                requireView().findViewById<Button>(R.id.detailsSpotifyButton).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.detailsSpotifyButton).setOnClickListener {
                    // isSpotifyInstalled is read at click time, not when the listener is attached.
                    if (isSpotifyInstalled) {
                        openTrackInSpotify(trackIdForSpotify)
                    } else {
                        openSpotifyInGooglePlay()
                    }
                }
            } else {
                requireView().findViewById<Button>(R.id.detailsSpotifyButton).visibility = View.GONE
            }
        }
    }

    private fun openTrackInSpotify(trackIdForSpotify: String) {
        val browserIntent = Intent("android.intent.action.VIEW")
        // Builds a spotify:track: URI from the track id, e.g. id abc gives spotify:track:abc.
        val uri = "spotify:track:$trackIdForSpotify"
        browserIntent.data = Uri.parse(uri)
        // Passes this app's own package as the referrer of the VIEW intent.
        browserIntent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context?.packageName))
        // The URI is logged before startActivity is called.
        mAnalyticsAggregator.externalUrlTriggered(uri)
        startActivity(browserIntent)
    }

    private fun openSpotifyInGooglePlay() {
        try {
            val uri = "market://details/id=${"com.spotify.music"}"
            val appCheck = Uri.parse("market://details").buildUpon()
                .appendQueryParameter("id", "com.spotify.music").build()

            mAnalyticsAggregator.externalUrlTriggered(uri)
            val intent = Intent(Intent.ACTION_VIEW, appCheck)
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            val uri = "https://play.google.com/store/apps/details/id=${"com.spotify.music"}"
            val appCheck = Uri.parse("https://play.google.com/store/apps/details")
                .buildUpon().appendQueryParameter("id", "com.spotify.music").build()

            mAnalyticsAggregator.externalUrlTriggered(uri)
            val intent = Intent(Intent.ACTION_VIEW, appCheck)
            startActivity(intent)
        }
    }
}
