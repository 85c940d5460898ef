/*
 * Declares what the player screen must offer its controller. It covers switching between local and
 * Chromecast views, enabling or disabling the audio, subtitle and series-info buttons, showing
 * track pickers, titles, resume dialogs and errors, and closing the screen. Every call is one-way,
 * and none of them returns a value.
 */
package com.sytafen.go.player

import com.sytafen.go.data.custom.PlayerAudioTrack
import com.sytafen.go.data.custom.PlayerSubtitleTrack
import com.sytafen.go.data.model.ChannelProgram
import com.sytafen.go.data.model.Media
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

/**
 * Player activity interface.
 */
interface PlayerActivityInterface {
  fun initChromecastView(media: Media, uiRemoteMediaController: UIMediaController?)
  fun setRemoteView()
  fun setLocalView()
  fun unselectAllMenuItems()
  /**
   * program may be null, e.g. when isLive is false or no programme is known.
   */
  fun updatePlayerTitle(media: Media, isLive: Boolean, program: ChannelProgram?)
  fun showChannelOrEpisodeList(media: Media)
  fun disableButtons(media: Media)
  fun disableAudioButton()
  fun disableSubtitleButton()
  fun disableSeriesInfoButton()
  fun enableAudioButton()
  fun enableSubtitleButton()
  fun enableSeriesInfoButton()
  /**
   * The subtitle and audio pickers both accept a null track list alongside the current media.
   */
  fun showSubtitleSelect(subtitleTrackList: ArrayList<PlayerSubtitleTrack>?, media: Media)
  fun showCastingToReceiver(name: String?)
  fun showAudioSelect(audioTrackList: ArrayList<PlayerAudioTrack>?, media: Media)
  fun killActivity()
  fun setChromecastIconVisibility(media: Media)
  fun setPlayerUrl(url: String?)
  fun onAdBreak(start: Boolean)
  fun onPlayerError(what: Int)
  fun removeResumeDialog()
  fun openResumeDialog()
  fun setWindowFlag(keepScreenOn: Boolean)
  fun pipModeOnResume(media: Media)
  fun closeAndGoBack()
}
