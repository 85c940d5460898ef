/*
 * Hosts full-screen video playback and acts as the view for a PlayerPresenter. The presenter is
 * created on first use from the launch intent, the PlayerView and the surface view. The activity
 * forwards lifecycle callbacks, touches and new intents to it, and carries out its UI requests:
 * titles, button states, local or cast view, overlay fragments and error dialogs. Audio, subtitle,
 * episode and channel overlays share one container, are found by tag, and are cleared together by
 * unselectAllMenuItems. A SurfaceHolder callback added in onResume resumes playback once the
 * surface exists, and Otto bus subscribers react to close, kill, ad and Yospace events.
 */
package com.sytafen.go.player

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.mediarouter.app.CDPlayerMediaRouteButton
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory

import butterknife.ButterKnife

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.sytafen.go.SytaFenGoApplication
import com.sytafen.go.R
import com.sytafen.go.bus.BusProvider
import com.sytafen.go.bus.events.CloseWindowEvent
import com.sytafen.go.bus.events.KillApplicationEvent
import com.sytafen.go.bus.events.PlayingAddEvent
import com.sytafen.go.bus.events.StreamFromYospaceEvent
import com.sytafen.go.data.custom.PlayerAudioTrack
import com.sytafen.go.data.custom.PlayerSubtitleTrack
import com.sytafen.go.data.custom.ResumeState
import com.sytafen.go.data.model.ChannelProgram
import com.sytafen.go.data.model.Media
import com.sytafen.go.data.model.MenuItems
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer
import com.sytafen.go.ui.activities.DeepLinkSsoActivity
import com.sytafen.go.ui.activities.base.BaseMVPActivity
import com.sytafen.go.ui.custom.UiHelper
import com.sytafen.go.ui.fragments.ControllerDialogFragment
import com.sytafen.go.ui.fragments.MyMediaRouteChooserDialogFragment
import com.sytafen.go.ui.fragments.PlayerAudioFragment
import com.sytafen.go.ui.fragments.PlayerLiveFragment
import com.sytafen.go.ui.fragments.PlayerResumeFragment
import com.sytafen.go.ui.fragments.PlayerSeriesFragment
import com.sytafen.go.ui.fragments.PlayerSubtitlesFragment
import com.sytafen.go.ui.mvp.presenters.PlayerPresenter
import com.sytafen.go.ui.views.TypefacedTextView
import com.sytafen.go.utils.GA
import com.sytafen.go.utils.GoogleCastAvailability
import com.sytafen.go.utils.PlayerUtils
import com.sytafen.go.utils.ScreenSize
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.squareup.otto.Subscribe
import com.visualon.OSMPUtils.voSurfaceView

import javax.inject.Inject

import rx.Subscriber

import timber.log.Timber

/**
 * Implements PlayerActivityInterface so the presenter can update the screen, and GA.GACompatible
 * so getScreenName can report which player screen is shown.
 */
class  PlayerActivity : BaseMVPActivity<PlayerPresenter>(), GA.GACompatible,
        PlayerActivityInterface {

    /**
     * Set to true only by the on-screen back container; onUserLeaveHint reads it so that leaving
     * through that button does not start picture-in-picture.
     */
    private var isOnBackPress = false;
    /**
     * True while showBackground has marked the overlay background as shown; hideBackground acts
     * only when it is true and then resets it.
     */
    private var backgroundShowed = false;
    /**
     * Set when committing the resume fragment throws; pipModeOnResume reads it, clears it and
     * calls openResumeDialog again.
     */
    private var openResumeDialogOnResume: Boolean = false;

    /**
     * Reports the end of the video only when the presenter has media, passing the PlayerView's
     * percent progress and the current audio and subtitle tracks. It then lets the base class
     * handle back and asks the API for the menu so the main app can be relaunched.
     */
    override fun onBackPressed() {
        if (presenter.isMediaInitialised) {
            mAnalyticsAggregator.videoEnd(presenter.media,
                    findViewById<PlayerView>(R.id.player_view).getPercentProgress(),
                    false,
                    presenter.isPiPMode,
                    presenter.audioTrackList,
                    presenter.getCurrentAudioTrack(presenter.audioTrackList),
                    presenter.subtitleTrackList,
                    presenter.getCurrentSubtitleTrack(presenter.subtitleTrackList));
            // Records on the presenter that the end of the video has already been reported from
            // here.
            presenter.isTerminalVideoEndReported = true;
        }
        super.onBackPressed();
        bringCoreAppToTop();
    }

    /**
     * Filled by the component injection in onCreate; any use before that line throws because the
     * property is lateinit.
     */
    @Inject
    lateinit var mPlaybackAnalyticsContainer: PlaybackAnalyticsContainer

    /**
     * Backing field for the lazily built presenter; onRestart reads it directly and relies on
     * onCreate having already created it.
     */
    private lateinit var mPlayerPresenter: PlayerPresenter

    // getPresenter() is a Kotlin function of the base class, so it has no `presenter` property.
    private val presenter: PlayerPresenter
        @JvmName("presenterRef") get() = getPresenter()

    /**
     * Builds the presenter on the first call and returns the same instance after that. The
     * constructor receives the PlayerView and surface view found at that moment, so the first call
     * must come after setContentView; in onCreate it first happens when the volume listener is
     * added.
     */
    override fun getPresenter(): PlayerPresenter {
        if (!::mPlayerPresenter.isInitialized)
            mPlayerPresenter = PlayerPresenter(this, intent,
                    this as PlayerActivityInterface,
                    findViewById(R.id.player_view),
                    findViewById(R.id.player_surface_view));
        return mPlayerPresenter

    }

    /**
     * Finishes the player first, then starts the menu fetch that relaunches or resumes the main
     * app.
     */
    override fun closeAndGoBack() {
        finish()
        bringCoreAppToTop()
    }

    /**
     * Greys out the subtitle, audio and series-info buttons and sets the series-info button's
     * visibility from the media type. A movie that is not a series hides it, as does a pure event,
     * and any other media (for example a series) shows it. The PlayerView is also switched between
     * live and on-demand mode.
     */
    override fun disableButtons(media: Media) {
        disableSubtitleButton()
        disableAudioButton()
        disableSeriesInfoButton()
        findViewById<ImageView>(R.id.main_subtitles).visibility = View.VISIBLE
        if (!media.isSeries && media.isMovie) findViewById<ImageView>(R.id.main_series_info).visibility = View.GONE
        else if(media.isPureEvent){
            findViewById<ImageView>(R.id.main_series_info).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.main_series_info).visibility = View.VISIBLE
        }
        findViewById<PlayerView>(R.id.player_view).setLive(media.isLive)
    }

    /**
     * A null title is shown as an empty string. The second line depends on the media: a series
     * shows the text built by PlayerUtils, live media shows the current programme title or hides
     * the line when there is no programme, and anything else hides it.
     */
    override fun updatePlayerTitle(media: Media, isLive: Boolean, program: ChannelProgram?) {
        if (media.title != null) {
            findViewById<TypefacedTextView>(R.id.player_media_title).text = media.title
        } else {
            findViewById<TypefacedTextView>(R.id.player_media_title).text = ""
        }

        if (media.isSeries) {
            findViewById<TypefacedTextView>(R.id.player_media_subtitle).text =PlayerUtils.getMediaSubtitle(this, media, mTranslationController)
            findViewById<TypefacedTextView>(R.id.player_media_subtitle).visibility = View.VISIBLE
        } else if (isLive) {
            // A live channel counts as viewed once its programme has played for a minute.
            mAnalyticsAggregator.updateLiveTv(program?.title, media) { program }
            if (program != null) {
                findViewById<TypefacedTextView>(R.id.player_media_subtitle).text = program.title
                findViewById<TypefacedTextView>(R.id.player_media_subtitle).visibility = View.VISIBLE
                findViewById<TypefacedTextView>(R.id.player_media_subtitle).invalidate()
            } else {
                findViewById<TypefacedTextView>(R.id.player_media_subtitle).visibility = View.GONE
            }
        } else {
            findViewById<TypefacedTextView>(R.id.player_media_subtitle).visibility = View.GONE
        }

        // The container and both text views are invalidated so the new text and visibility are
        // redrawn together.
        findViewById<LinearLayout>(R.id.player_asset_title_container).invalidate()
        findViewById<TypefacedTextView>(R.id.player_media_title).invalidate()
        findViewById<TypefacedTextView>(R.id.player_media_subtitle).invalidate()
    }

    /**
     * Does nothing when UiHelper reports the context cannot be used with Glide. Otherwise it
     * clears the old artwork and loads the 1520x850 image for on-demand media, or the 930x522 live
     * image for live media and pure events. It then binds the play/pause button to the remote
     * controller and updates the cast icon.
     */
    override fun initChromecastView(media: Media, uiRemoteMediaController: UIMediaController?) {
        if (!UiHelper.isValidContextForGlide(this)) return

        findViewById<ImageView>(R.id.player_asset_image).setImageDrawable(null)

        Glide.with(this)
                .load(if(!media.isLive && !media.isPureEvent) media.getImages().ipad1520x850 else media.getImages().ipad_live_930x522)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .into(findViewById(R.id.player_asset_image) as ImageView)

        setUpPlayPauseToggleButton(findViewById<PlayerView>(R.id.player_view).mBtnPause, uiRemoteMediaController)

        setChromecastIconVisibility(media)
    }

    /**
     * Returns at once when the layout has no media route button. Casting is offered only to
     * non-anonymous users when Google Cast is available, and even then only if the media is marked
     * Chromecast-enabled. Otherwise the button is marked not castable, and in both cases it is
     * refreshed.
     */
    override fun setChromecastIconVisibility(media: Media) {

        if (findViewById<CDPlayerMediaRouteButton>(R.id.media_route_button) == null) {
            return
        }

        if (mApplicationSharedData.isAnnonymousUser != true && GoogleCastAvailability.isAvailable(this)) {
            findViewById<CDPlayerMediaRouteButton>(R.id.media_route_button).setMediaChromcastable(media.isChromecastEnabled)
            // Both cast dialogs are created through this factory so that closing either one calls
            // setWindowFlag(false). That call re-applies the immersive flags and clears
            // keep-screen-on.
            findViewById<CDPlayerMediaRouteButton>(R.id.media_route_button).setDialogFactory(object : MediaRouteDialogFactory() {
                override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
                    return ControllerDialogFragment().apply {
                        setOnDestroyListener(
                                object : ControllerDialogFragment.OnDestroyListener {
                                    override fun onDestroy() {
                                        this@PlayerActivity.setWindowFlag(false)
                                    }
                                }
                        )
                    }
                }

                override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment {
                    return MyMediaRouteChooserDialogFragment().apply {
                        setOnDestroyListener {
                            this@PlayerActivity.setWindowFlag(false)
                        }
                    }
                }

            })
        } else {
            findViewById<CDPlayerMediaRouteButton>(R.id.media_route_button).setMediaChromcastable(false)
        }
        findViewById<CDPlayerMediaRouteButton>(R.id.media_route_button).refreshButton()
    }

    /**
     * Marks the player window active, shows the subtitle fragment with margin argument 0 and the
     * track id the presenter reports as selected, then switches the icon to its active state.
     */
    override fun showSubtitleSelect(subtitleTrackList: ArrayList<PlayerSubtitleTrack>?, media: Media) {
        // An empty or missing list opens nothing and leaves the icon unchanged.
        if (subtitleTrackList != null && subtitleTrackList.size > 0) {
            findViewById<PlayerView>(R.id.player_view).setWindowActive(true)
            setupWindowFragmentTransaction()
                    .replace(R.id.mediaControllerFragmentContainerLayout, PlayerSubtitlesFragment.newInstance(
                            media,
                            0,
                            subtitleTrackList,
                            presenter.getSelectedSubtitleTrackId(subtitleTrackList)),
                            "PLAYER_SUBTITLES_FRAGMENT")
                    .commit()
            findViewById<ImageView>(R.id.main_subtitles).setImageResource(R.drawable.ic_subtitles_active)
        }
    }

    /**
     * Opens only when there are at least two audio tracks, since a single track leaves nothing to
     * choose. Because && binds tighter than ||, the margin is MARGIN_MEDIUM for (on-demand and not
     * a series) or live media. For example, an on-demand series keeps MARGIN_LARGE.
     */
    override fun showAudioSelect(audioTrackList: ArrayList<PlayerAudioTrack>?, media: Media) {
        var margin: Int = MARGIN_LARGE
        if (audioTrackList != null && audioTrackList.size > 1) {

            if (presenter.isVod && !media.isSeries || presenter.isLive) {
                margin = MARGIN_MEDIUM
            }

            findViewById<PlayerView>(R.id.player_view).setWindowActive(true)
            setupWindowFragmentTransaction()
                    .replace(R.id.mediaControllerFragmentContainerLayout, PlayerAudioFragment.newInstance(
                            media,
                            margin,
                            audioTrackList,
                            presenter.selectedAudioTrackId),
                            "PLAYER_AUDIO_FRAGMENT").commit()

            findViewById<ImageView>(R.id.main_audio).setImageResource(R.drawable.ic_audio_active)
        }
    }

    /**
     * A series opens the episode list and live media opens the channel list for this media id;
     * both report menuOpen to analytics. For other media no fragment is added, but the background
     * flag and the active-window state are still set.
     */
    override fun showChannelOrEpisodeList(media: Media) {
        showBackground()
        findViewById<PlayerView>(R.id.player_view).setWindowActive(true)
        if (media.isSeries()) {
            setupWindowFragmentTransaction().replace(R.id.mediaControllerFragmentContainerLayout, PlayerSeriesFragment.newInstance(
                    media,
                    MARGIN_SMALL
            ), "PLAYER_SERIES_FRAGMENT").commit()

            findViewById<ImageView>(R.id.main_series_info).setImageResource(R.drawable.ic_series_active)

            mAnalyticsAggregator.menuOpen(media)
        } else if (presenter.isLive) {
            setupWindowFragmentTransaction().replace(R.id.mediaControllerFragmentContainerLayout, PlayerLiveFragment.newInstance(
                    MARGIN_SMALL,
                    media.id
            ), "PLAYER_LIVE_FRAGMENT").commit()

            findViewById<ImageView>(R.id.main_series_info).setImageResource(R.drawable.ic_series_active)

            mAnalyticsAggregator.menuOpen(media)
        }
    }

    /**
     * Uses a plain commit, so it throws if called after the activity state has been saved.
     */
    override fun removeResumeDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("PLAYER_RESUME_FRAGMENT")
        if (fragment != null) {
            setupWindowFragmentTransaction()
                    .remove(fragment).commit()
        }
    }

    /**
     * Full opacity plus clickable and enabled makes the button usable again after disableButtons.
     */
    override fun enableSeriesInfoButton() {
        findViewById<ImageView>(R.id.main_series_info).alpha = ALPHA_VISIBLE
        findViewById<ImageView>(R.id.main_series_info).isClickable = true
        findViewById<ImageView>(R.id.main_series_info).isEnabled = true
    }

    override fun enableAudioButton() {
        findViewById<ImageView>(R.id.main_audio).alpha = ALPHA_VISIBLE
        findViewById<ImageView>(R.id.main_audio).isClickable = true
        findViewById<ImageView>(R.id.main_audio).isEnabled = true
    }

    override fun enableSubtitleButton() {
        findViewById<ImageView>(R.id.main_subtitles).alpha = ALPHA_VISIBLE
        findViewById<ImageView>(R.id.main_subtitles).isClickable = true
        findViewById<ImageView>(R.id.main_subtitles).isEnabled = true
    }

    /**
     * Dims the button to INACTIVE_BUTTON_ALPHA and stops it from taking clicks.
     */
    override fun disableSeriesInfoButton() {
        findViewById<ImageView>(R.id.main_series_info).alpha = INACTIVE_BUTTON_ALPHA
        findViewById<ImageView>(R.id.main_series_info).isClickable = false
        findViewById<ImageView>(R.id.main_series_info).isEnabled = false
    }

    override fun disableAudioButton() {
        findViewById<ImageView>(R.id.main_audio).alpha = INACTIVE_BUTTON_ALPHA
        findViewById<ImageView>(R.id.main_audio).isClickable = false
    }

    override fun disableSubtitleButton() {
        findViewById<ImageView>(R.id.main_subtitles).alpha = INACTIVE_BUTTON_ALPHA
        findViewById<ImageView>(R.id.main_subtitles).isClickable = false
    }

    override fun killActivity() {
        Timber.d("ZAKI [PlayerActivity] killActivity")
        this.finish()
    }

    /**
     * Tells the presenter about the mode change and redraws the video. When leaving
     * picture-in-picture while the display is portrait, the surface view is sized with the screen
     * width as its height and the width derived from the video aspect ratio. On a 1080x2340
     * screen, for example, the height becomes 1080 and the width is what the wrapper returns for
     * 1080.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        presenter.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        presenter.playerWrapper.currentPlayer.redrawVideo()

        // Uses the system display metrics, which describe the whole screen rather than this
        // window.
        if (!isInPictureInPictureMode && Resources.getSystem().displayMetrics.heightPixels > Resources.getSystem().displayMetrics.widthPixels) {

            val width = presenter!!.playerWrapper.getVideoWidthFromAspectRatio(Resources.getSystem().displayMetrics.widthPixels)

            val height = Resources.getSystem().displayMetrics.widthPixels

            val params = FrameLayout.LayoutParams(width, height)
            findViewById<voSurfaceView>(R.id.player_surface_view).layoutParams = params
            findViewById<voSurfaceView>(R.id.player_surface_view).refreshDrawableState()
        }
        findViewById<voSurfaceView>(R.id.player_surface_view).invalidate()
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Shows the local video again and hides the cast panel and receiver name. Before Android Q the
     * surface container is toggled when the layout has one; otherwise the surface view itself is
     * toggled. SurfaceCallBack.surfaceCreated checks the same rule.
     */
    override fun setLocalView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && findViewById<FrameLayout>(R.id.surface_view_container) != null) {
            findViewById<FrameLayout>(R.id.surface_view_container).visibility = View.VISIBLE
        } else {
            findViewById<voSurfaceView>(R.id.player_surface_view).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.chromecast_view).visibility = View.GONE
        findViewById<TypefacedTextView>(R.id.casting_to_receiver).visibility = View.GONE

    }

    /**
     * Hides the local video with the same Android Q rule as setLocalView and shows the cast panel;
     * the receiver name text is left as it is.
     */
    override fun setRemoteView() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && findViewById<FrameLayout>(R.id.surface_view_container) != null) {
            findViewById<FrameLayout>(R.id.surface_view_container).visibility = View.GONE
        } else {
            findViewById<voSurfaceView>(R.id.player_surface_view).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.chromecast_view).visibility = View.VISIBLE
    }

    /**
     * Always applies full-screen and sticky immersive mode, hiding the status and navigation bars.
     * Only the keep-screen-on flag depends on the argument.
     */
    override fun setWindowFlag(keepScreenOn: Boolean) {
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        if (keepScreenOn) {
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Hides the progress indicator and calls startAd on the Conviva controller, then places the
     * resume fragment in the overlay container.
     */
    override fun openResumeDialog() {
        try {
            findViewById<PlayerView>(R.id.player_view).showProgress(false)

            mConvivaController.startAd()
            Timber.v("player position: "+presenter.playerPositionFromMedia.toString())

            setupWindowFragmentTransaction().replace(R.id.mediaControllerFragmentContainerLayout, PlayerResumeFragment.newInstance(), "PLAYER_RESUME_FRAGMENT").commit()
        } catch (e: IllegalStateException) {
            // The transaction can't be committed yet; the dialog is opened again on resume.
            openResumeDialogOnResume = true
        }
    }

    /**
     * A null receiver name is passed to the translated text as an empty string.
     */
    override fun showCastingToReceiver(name: String?) {
        findViewById<TypefacedTextView>(R.id.casting_to_receiver).text = mTranslationController.getStringForKeyIdWithParams(R.string.CAST_11, *arrayOf(name ?: ""))
        if (findViewById<TypefacedTextView>(R.id.casting_to_receiver).visibility == View.GONE) {
            findViewById<TypefacedTextView>(R.id.casting_to_receiver).visibility = View.VISIBLE
        }
    }

    /**
     * On Android 8.1 and later, landscape is requested again, undoing the portrait request made in
     * onPause. A resume dialog that could not be shown earlier is retried, and a delayed
     * cast-button check is scheduled.
     */
    override fun pipModeOnResume(media: Media) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        findViewById<FrameLayout>(R.id.actionBarWindowsContainer)!!.refreshDrawableState()

        if (openResumeDialogOnResume) {
            openResumeDialogOnResume = false
            openResumeDialog()
        }

        checkIfChromeCastIconIsAvailable()

    }

    /**
     * Shows the error code in hexadecimal inside the translated message; for example, what = 255
     * is shown as "ff" and what = -1 as "-1".
     */
    override fun onPlayerError(what: Int) {
        UiHelper.showErrorDialog(this, mTranslationController.getStringForKeyId(R.string.COL_TXT01),
                mTranslationController.getStringForKeyIdWithParams(R.string.GEN_ERR02, *arrayOf(Integer.toString(what, 16))),
                mTranslationController.getStringForKeyId(R.string.GEN_CLOSE),
                true)
    }

    /**
     * The stream URL is displayed only when the app configuration allows it; otherwise the view is
     * hidden and its text is left unchanged.
     */
    override fun setPlayerUrl(url: String?) {
        if (mAppConfigController.isUrlAvailableOnPlayer()) {
            findViewById<TextView>(R.id.stream_url).visibility = View.VISIBLE
            findViewById<TextView>(R.id.stream_url).setText(url)
        } else {
            findViewById<TextView>(R.id.stream_url).visibility = View.GONE
        }
    }

    /**
     * Hides the background and removes each of the four overlay fragments that is present. It then
     * resets all three icons to inactive, marks the window inactive and hides the controls after a
     * delay. Removal uses commitAllowingStateLoss, so it does not throw after the state has been
     * saved. It is safe to call in onCreate before the presenter exists, because hideBackground
     * touches the presenter only when the background flag is set.
     */
    override fun unselectAllMenuItems() {
        hideBackground()

        var fragment = supportFragmentManager.findFragmentByTag("PLAYER_SERIES_FRAGMENT")
        if (fragment != null) {
            setupWindowFragmentTransaction().remove(fragment).commitAllowingStateLoss()
        }

        fragment = supportFragmentManager.findFragmentByTag("PLAYER_AUDIO_FRAGMENT")
        if (fragment != null) {
            setupWindowFragmentTransaction().remove(fragment).commitAllowingStateLoss()
        }

        fragment = supportFragmentManager.findFragmentByTag("PLAYER_SUBTITLES_FRAGMENT")
        if (fragment != null) {
            setupWindowFragmentTransaction().remove(fragment).commitAllowingStateLoss()
        }

        fragment = supportFragmentManager.findFragmentByTag("PLAYER_LIVE_FRAGMENT")
        if (fragment != null) {
            setupWindowFragmentTransaction().remove(fragment).commitAllowingStateLoss()
        }

        findViewById<ImageView>(R.id.main_series_info).setImageResource(R.drawable.ic_series_inactive)
        findViewById<ImageView>(R.id.main_audio).setImageResource(R.drawable.ic_audio_inactive)
        findViewById<ImageView>(R.id.main_subtitles).setImageResource(R.drawable.ic_subtitles_inactive)

        findViewById<PlayerView>(R.id.player_view).setWindowActive(false)
        findViewById<PlayerView>(R.id.player_view).hideWithDelay()
    }

    /**
     * Like unselectAllMenuItems but limited to the audio and subtitle overlays and icons; the
     * series and live overlays, background and window state stay as they are.
     */
    private fun unselectSubtitleAndAudioMenuItems() {
        findViewById<ImageView>(R.id.main_audio).setImageResource(R.drawable.ic_audio_inactive)
        findViewById<ImageView>(R.id.main_subtitles).setImageResource(R.drawable.ic_subtitles_inactive)

        var fragment = supportFragmentManager.findFragmentByTag("PLAYER_AUDIO_FRAGMENT")
        if (fragment != null) {
            setupWindowFragmentTransaction().remove(fragment).commitAllowingStateLoss()
        }

        fragment = supportFragmentManager.findFragmentByTag("PLAYER_SUBTITLES_FRAGMENT")
        if (fragment != null) {
            setupWindowFragmentTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Hides background. If pip mode is enabled then the background is made transparent.
     */
    private fun hideBackground() {
        // The check on the flag means a second call does nothing until showBackground runs again.
        if (backgroundShowed) {
            backgroundShowed = false
            if (presenter!!.isPiPMode) {
                findViewById<FrameLayout>(R.id.fragmentBackground)!!.alpha = 0f
            }
        }
    }

    /**
     * Marks the background as shown, unless pip mode is enabled.
     */
    private fun showBackground() {
        // In picture-in-picture mode the flag stays false, so a later hideBackground does nothing.
        if (presenter!!.isPiPMode) {
            return
        }
        backgroundShowed = true
    }

    override fun onAdBreak(start: Boolean) {}

    /**
     * The presenter's gesture detector sees every touch first; the base class handles the event
     * only when the detector does not consume it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return this.presenter.mDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    /**
     * Only the extras go to the presenter; setIntent is not called, so getIntent still returns the
     * intent the activity was started with.
     */
    override fun onNewIntent(intent: Intent?) {
        presenter.onIncomingIntent(intent?.extras)
    }

    /**
     * The steps run in a set order. The no-title feature must be requested before the content view
     * is set. Injection must come before the injected fields are used. setContentView must come
     * before ButterKnife and the first presenter access, which happens on the volume-listener
     * line. initOnClick comes last because it checks whether the presenter already has media.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("ZAKI [PlayerActivity] onCreate")
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        SytaFenGoApplication.getComponent().inject(this)

        setContentView(R.layout.main)

        ButterKnife.bind(this)

        // Clears any overlay fragments and icon states restored with the activity, so playback
        // starts with no menu open.
        unselectAllMenuItems()


        fitSystemWindowFix()

        findViewById<PlayerView>(R.id.player_view).addVolumeListener(presenter.castSession)

        mPlaybackAnalyticsContainer.onPlayerViewCreated(findViewById<voSurfaceView>(R.id.player_surface_view))

        presenter.attachView(findViewById(R.id.player_view))
        initOnClick()
    }

    /**
     * The three menu buttons get listeners only if the presenter already has media at this point,
     * and each click reads the presenter's current tracks. The back container always gets a
     * listener, which marks the exit as a back press before handling it.
     */
    private fun initOnClick() {
        if (presenter.isMediaInitialised) {
            findViewById<ImageView>(R.id.main_series_info).setOnClickListener { showChannelOrEpisodeList(presenter.media) }
            findViewById<ImageView>(R.id.main_audio).setOnClickListener { showAudioSelect(presenter.audioTrackList, presenter.media) }
            findViewById<ImageView>(R.id.main_subtitles).setOnClickListener { showSubtitleSelect(presenter.subtitleTrackList, presenter.media) }
        }
        findViewById<LinearLayout>(R.id.player_back_container).setOnClickListener {
            isOnBackPress = true;
            onBackPressed()
        }
    }

    /**
     * Starts with the play image. When a remote controller is given, it switches between play,
     * pause and stop from the cast state; it gets no loading indicator, and false means the button
     * stays visible while loading.
     */
    private fun setUpPlayPauseToggleButton(playPauseButton: ImageButton, mRemoteController: UIMediaController?) {
        setButtonBackgroundResource(playPauseButton)
        val drawableRes_pause = ContextCompat.getDrawable(this, R.drawable.ic_player_pause)!!
        val drawableRes_stop = ContextCompat.getDrawable(this, R.drawable.ic_player_stop)!!
        val drawableRes_play = ContextCompat.getDrawable(this, R.drawable.ic_player_play)!!
        playPauseButton.setImageDrawable(drawableRes_play)
        mRemoteController?.bindImageViewToPlayPauseToggle(playPauseButton, drawableRes_play,
                drawableRes_pause, drawableRes_stop, null, false)
    }

    /**
     * Reads the first resource id from the styled attributes, with 0 as the default when nothing
     * resolves. The array is recycled before use, and a background resource of 0 removes the
     * background.
     */
    private fun setButtonBackgroundResource(playPauseButton: ImageButton) {
        val styledAttributes = theme.obtainStyledAttributes(
                intArrayOf(R.drawable.ic_player_pause))
        val mediaButtonBackgroundResId = styledAttributes.getResourceId(0, 0)
        styledAttributes.recycle()
        playPauseButton.setBackgroundResource(mediaButtonBackgroundResId)
    }

    /**
     * Returns true after the base call, so the options menu is always allowed to show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * After each layout, copies the padding of the playback control container
     * to the action bar windows container.
     */
    private fun fitSystemWindowFix() {
        // The listener is registered once in onCreate and runs after every layout pass. Each time,
        // it copies all four paddings of the playback control container to the action bar windows
        // container so that both follow the same system-window insets.
        findViewById<RelativeLayout>(R.id.playback_control_container).getViewTreeObserver().addOnGlobalLayoutListener {
            findViewById<FrameLayout>(R.id.actionBarWindowsContainer)!!.setPadding(
                    findViewById<RelativeLayout>(R.id.playback_control_container).paddingLeft,
                    findViewById<RelativeLayout>(R.id.playback_control_container).paddingTop,
                    findViewById<RelativeLayout>(R.id.playback_control_container).paddingRight,
                    findViewById<RelativeLayout>(R.id.playback_control_container).paddingBottom)
        }
    }

    /**
     * Analytics is told first, then the shared launch flag is cleared and the presenter stopped,
     * before the base class finishes stopping.
     */
    override fun onStop() {

        mPlaybackAnalyticsContainer.onActivityStop()
        isLaunched = false
        presenter.onStop()
        super.onStop()
    }

    fun setTriggeredBy(triggeredBy: String?) {
        presenter.setMTriggeredBy(triggeredBy)
    }

    /**
     * The name depends on the presenter's live flag at the time of the call.
     */
    override fun getScreenName(): String {
        return if (presenter.isLive) "Live Player Screen" else "Player Screen"
    }

    /**
     * Not null exactly while a callback is registered on the surface holder;
     * removeSurfaceHolderCallback checks this.
     */
    private var mSHCallback: SurfaceHolder.Callback? = null

    /**
     * Assigned each time a callback is added or removed; it is lateinit, so it must not be read
     * before addSurfaceHolderCallback has run.
     */
    private lateinit var surfaceHolder: SurfaceHolder

    /**
     * onResume runs on every return to the foreground, so any earlier callback is removed first so
     * that callbacks do not pile up on the surface. The surface format is set to 32-bit RGBA.
     */
    private fun addSurfaceHolderCallback() {
        // The surface callback resumes the presenter when the surface is created.
        removeSurfaceHolderCallback()
        mSHCallback = SurfaceCallBack()
        surfaceHolder = findViewById<voSurfaceView>(R.id.player_surface_view).holder
        surfaceHolder.addCallback(mSHCallback)
        surfaceHolder.setFormat(PixelFormat.RGBA_8888)
    }

    /**
     * Does nothing when no callback is registered, so it can be called from both
     * addSurfaceHolderCallback and onDestroy.
     */
    private fun removeSurfaceHolderCallback() {
        if (mSHCallback != null) {
            surfaceHolder = findViewById<voSurfaceView>(R.id.player_surface_view).holder
            surfaceHolder.removeCallback(mSHCallback)
            mSHCallback = null
        }
    }

    /**
     * Tears down in a set order. Analytics is detached and the surface callback removed first,
     * then the PlayerView's next-episode watcher, volume listener and refresh are stopped. After
     * that, analytics updates are released, the ad overlays are hidden and the ad system is ended.
     * The presenter is destroyed just before the base class.
     */
    override fun onDestroy() {

        mPlaybackAnalyticsContainer.detachPlayer()
        removeSurfaceHolderCallback()
        findViewById<PlayerView>(R.id.player_view).nextEpisodePlaybackController.stopWatchingForNextEpisode()
        findViewById<PlayerView>(R.id.player_view).removeVolumeListener()
        findViewById<PlayerView>(R.id.player_view).cancelRefresh()
        mAnalyticsAggregator.unsubscribeProgramUpdater()
        mAnalyticsAggregator.unlockReporting()
        findViewById<View>(R.id.yospace_view).visibility = View.GONE
        findViewById<View>(R.id.advertisment_view).visibility = View.GONE
        if (presenter.mAdSystem != null) {
            presenter.mAdSystem?.onEnd()
        }

        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Stops playback before finishing so the player is halted even if the activity is destroyed
     * later.
     */
    @Subscribe
    override fun onKillApplicationEvent(event: KillApplicationEvent) {
        presenter.stopPlayback()
        finish()
    }


    /**
     * Forces landscape again and registers the surface callback. The presenter resumes with false
     * here; the callback later resumes it with true once the surface has been created. A delayed
     * cast-button check is then scheduled.
     */
    public override fun onResume() {
        super.onResume()

        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        addSurfaceHolderCallback()

        presenter.onResume(false)

        checkIfChromeCastIconIsAvailable()
    }

    /**
     * Leaving with the Home button starts picture-in-picture only when the presenter allows it,
     * and never after the on-screen back button was used.
     */
    public override fun onUserLeaveHint() {
        if (presenter.isPiPHomeEnabled && !isOnBackPress) {
            presenter.startPiP()
        }
    }


    /**
     * Pauses the presenter first. Outside picture-in-picture on Android 8.1 and later, phone-sized
     * screens are switched back to portrait for the screens that follow; pipModeOnResume and
     * onResume restore landscape.
     */
    override fun onPause() {
        presenter.onPause()
        if (!presenter.isPiPMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (getScreenSize() == ScreenSize.SMARTPHONE)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        super.onPause()
    }

    /**
     * The Menu key is consumed and does nothing; every other key goes to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // keycode menu
        return if (keyCode == KeyEvent.KEYCODE_MENU) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Asks the API for the menu and relaunches or resumes the main app once it arrives. On an
     * error the stack trace is printed and no relaunch happens.
     */
    private fun bringCoreAppToTop() {
        mApiManager.menu
                .subscribe(object : Subscriber<MenuItems>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onNext(menuItems: MenuItems) {
                        relaunch(menuItems)
                    }
                })
    }

    private fun relaunch(menuItems: MenuItems) {
        DeepLinkSsoActivity.relaunchOrResumeApp(this, menuItems)
    }

    /**
     * After a delay, sets up the media route button again if Google Cast is available.
     */
    private fun checkIfChromeCastIconIsAvailable() {
        // Runs 1000 ms later on the handler's thread. The media route button is set up again only
        // if Google Cast is available at that moment.
        uiHandler.postDelayed({
            if (GoogleCastAvailability.isAvailable(this)) {
                CastButtonFactory.setUpMediaRouteButton(applicationContext, findViewById<CDPlayerMediaRouteButton>(R.id.media_route_button))
            }
        }, 1000)
    }

    /**
     * Sets the shared launch flag, tells the ad system the app is back in the foreground when one
     * exists, then starts playback analytics.
     */
    override fun onStart() {
        super.onStart()
        isLaunched = true
        if (presenter!!.mAdSystem != null)
            presenter!!.mAdSystem?.movedToForeground()

        mPlaybackAnalyticsContainer.onActivityStart()
    }


    /**
     * On restart the presenter is set to resume the stream.
     */
    override fun onRestart() {
        super.onRestart()

        // onRestart comes before onStart and onResume, so the presenter sees RESUME when playback
        // is resumed there.
        mPlayerPresenter.mResumeState = ResumeState.RESUME
    }


    /**
     * An overlay (audio, subtitles, episodes, channels) asked to be closed.
     */
    @Subscribe
    fun onCloseWindowEvent(event: CloseWindowEvent) {
        unselectAllMenuItems()
    }

    @Subscribe
    fun onPlayingAddEvent(event: PlayingAddEvent) {
        // The ad overlay follows the event: shown while an ad is playing and hidden otherwise.
        if (event.addIsPlaying()) {
            findViewById<View>(R.id.advertisment_view).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.advertisment_view).visibility = View.GONE
        }
    }

    @Subscribe
    fun onStreamFromYospaceEvent(event: StreamFromYospaceEvent) {
        // The null check skips the update when the layout has no Yospace view.
        if (findViewById<View>(R.id.yospace_view) != null) {
            if (event.isFromYopace) {
                findViewById<View>(R.id.yospace_view).visibility = View.VISIBLE

            } else {
                findViewById<View>(R.id.yospace_view).visibility = View.GONE
            }
        }
    }

    /**
     * The MARGIN values are mutable fields exposed to Java as static fields. isLaunched is shared
     * by all instances and is true from onStart until onStop.
     */
    companion object {
        private const val TAG: String = "player"
        const val CHANNEL_CHUNCK = 200
        private const val INACTIVE_BUTTON_ALPHA: Float = 0.3f // 30 % opacity
        const val ALPHA_VISIBLE: Float = 1.0f // 100 % opacity
        const val ALPHA_INVISIBLE: Float = 0.0f // 0 % opacity
        @JvmField
        var MARGIN_SMALL = 0
        @JvmField
        var MARGIN_MEDIUM = 1
        @JvmField
        var MARGIN_LARGE = 2
        private const val ANIM_DURATION = 150L

        var isLaunched: Boolean = false

        @JvmStatic
        fun launchPlayer(dataBus: BusProvider, context: Context, bundle: Bundle) {
            val intent = Intent()
            intent.setClass(context, PlayerActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Created with no arguments while the activity is built, so it posts to the looper of the
     * thread that created the activity.
     */
    private val uiHandler: Handler = Handler()

    /**
     * Only surfaceCreated acts; the other two callbacks just log.
     */
    private inner class SurfaceCallBack : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            Timber.d("ZAKI [PlayerActivity] surfaceChanged")
            Log.i(TAG, "Surface Changed")
        }
        override fun surfaceCreated(holder: SurfaceHolder) {
            Timber.d("ZAKI [PlayerActivity] surfaceCreated")
            Log.i(TAG, "Surface Created")

            // Resumes only when the video area is visible. Before Android Q this means the surface
            // container exists and is not GONE; from Q on, the surface view is not GONE. Before Q
            // with no container, the condition is false and the presenter is not resumed from
            // here. While casting, setRemoteView has hidden the area, so the surface is not
            // attached.
            if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && findViewById<FrameLayout>(R.id.surface_view_container) != null && findViewById<FrameLayout>(R.id.surface_view_container).visibility != View.GONE) || android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && findViewById<voSurfaceView>(R.id.player_surface_view).visibility != View.GONE)
            {
                Timber.d("ZAKI [PlayerActivity] resume presenter")
                // The surface is given to the current player before the presenter resumes, so the
                // resumed stream renders into it.
                presenter.playerWrapper.currentPlayer.setView(findViewById<voSurfaceView>(R.id.player_surface_view))
                presenter.onResume(true)
                presenter.playerWrapper.currentPlayer.getPlayerState().getValue()
            }

            Timber.d("ZAKI [PlayerActivity] commit selection")

        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.i(TAG, "Surface Destroyed")
        }
    }
}
