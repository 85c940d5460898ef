/*
 * Coordinates a background ProgramsDownloadService with screens that want program data, talking to
 * the service only through bus events. startService launches the service, registers this object on
 * the bus and loads the live media feed; register then records a listener with an optional channel
 * list and posts a download request when online. onServiceRespond takes the service's channel
 * table, links each channel to the feed Media with the same id, merges fresh data into each
 * listener's selected channels and calls every listener back. unregister pauses the service once
 * no listener remains, and destroyService tears everything down. A listener registered while the
 * service is not running is dropped.
 */
package com.sytafen.go.services;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.ProgramsDownloadServicePauseEvent;
import com.sytafen.go.bus.events.ProgramsDownloadServiceRequestEvent;
import com.sytafen.go.bus.events.ProgramsDownloadServiceResponseEvent;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.data.model.MediaListParams;
import com.sytafen.go.data.model.VodLibListDTO;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.DataHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

public class ProgramsDownloadManager {

	/**
	 * Key is the listener, value the channels it wants merged, or null for a listener that is only
	 * notified; registering the same listener again replaces its list.
	 */
	private Map<ProgramsDownloadListener, List<ChannelMedia> > mProgramsDownloadListenerListMap = new HashMap<>();
	@Inject Application mApplication;
	@Inject ApiManager mApiManager;
	@Inject ApplicationSharedData mApplicationSharedData;
	@Inject BusProvider mBus;
	@Inject ConnectivityUtils mConnectivityUtils;

	@Inject
	AppConfigController mAppConfigController;

	/**
	 * Latest channel table from the service, refilled in place on each successful response that
	 * has listeners, so a list obtained from getChannelList changes with it.
	 */
	private List<ChannelMedia> mChannelTable = new ArrayList<>();
	/**
	 * Live media from the feed, used to attach an origin Media to each channel by id.
	 */
	private List<Media> mMedias = new ArrayList<>();
	private Subscription mMediaFeedSubscription;
	/**
	 * Records bus registration so that unregisterBus does nothing unless this object is actually
	 * registered.
	 */
	private boolean mBusRegistered;

	public ProgramsDownloadManager(Application application) {
		SytaFenGoApplication.getComponent().inject(this);
	}

	public void startService()	{

		// Returns early when the service already runs, so a repeated call neither registers on the
		// bus again nor refetches the feed.
		if( isServiceRunning() )
			return;

		// Any exception here is printed and swallowed, leaving the later steps undone; if starting
		// the service throws, for example, the bus is never registered.
		try {
			mApplication.getApplicationContext().startService(getProgramsDownloadServiceIntent());
			// Unregistering first keeps the manager from being registered twice. unregisterBus
			// does nothing when it was never registered.
			unregisterBus();
			mBus.register(this);
			mBusRegistered = true;

			getLiveMediaFeed();
        } catch (Exception e){e.printStackTrace();}
	}

	public void destroyService(){
		// Null when no feed request was made, since only getLiveMediaFeed assigns it and it skips
		// the request when no live category is stored.
		if (mMediaFeedSubscription != null) {
			mMediaFeedSubscription.unsubscribe();
		}

		unregisterBus();
		// Listeners still present are only logged and then dropped below, so they receive no
		// further callbacks.
		if(!mProgramsDownloadListenerListMap.isEmpty() ){
			Timber.e("ProgramsDownloadManager: there are still some registered listeners. User unregister method to close.");
		}
		mProgramsDownloadListenerListMap.clear();
		mApplication.getApplicationContext().stopService(getProgramsDownloadServiceIntent());
	}

	public void register(ProgramsDownloadListener listener, List<ChannelMedia> programList){
		// Without a running service the listener is not recorded and no download is requested, so
		// startService has to come first.
		if(!isServiceRunning())
			return;

		mProgramsDownloadListenerListMap.put(listener,programList);
		forceDownload();
	}

	public void getLiveMediaFeed() {

		// The live category depends on the adult-mode setting; when none is stored, no request is
		// made and mMedias keeps its previous contents.
		Category category = mApplicationSharedData.loadLiveCategory(mApplicationSharedData.getAdultMode());
		if(category != null) {
			MediaListParams mediaListParams = new MediaListParams();
			mediaListParams.setType("live");
			mediaListParams.setContentType("all");
			mediaListParams.setOffset(0);
			// Fetches one page of at most 500 live items, starting at offset 0.
			mediaListParams.setLimit(500);
			mediaListParams.setId(category.getId());

			// Read once before subscribing, so every item of this feed response is checked against
			// the same upsale list.
			VodLibListDTO vodList = mApplicationSharedData.getUpsalelList();

			mMediaFeedSubscription = mApiManager.getMediaFeed(mediaListParams).subscribe(new Observer<MediaList>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					// Errors are ignored, the media list is left unchanged
				}

				@Override
				public void onNext(MediaList mediaList) {
					// Cleared first so that each emission replaces the list rather than appending
					// to it.
					mMedias.clear();

					Stream.of(mediaList.getMedia()).forEach(media -> {

						// An item is flagged for an upgrade offer only when DataHelper finds it
						// available against the upsale list and upsale is enabled in the config;
						// both must hold.
						media.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(vodList, media)
								&& mAppConfigController.isUpsaleEnabled());

					});
					mMedias.addAll(mediaList.getMedia());

				}
			});
		}
	}

	public void register(ProgramsDownloadListener listener) {
		if(!isServiceRunning())
			return;

		// A null list marks a listener that is only notified and has nothing merged.
		mProgramsDownloadListenerListMap.put(listener,null);
		forceDownload();
	}

	public void unregister(ProgramsDownloadListener listener)	{
		mProgramsDownloadListenerListMap.remove(listener);
		// Posting a pause once the map is empty stops downloads nobody waits for; it is also
		// posted when the removed listener was never registered and the map was already empty.
		if(mProgramsDownloadListenerListMap.isEmpty() ) {
			mBus.post(new ProgramsDownloadServicePauseEvent());
		}
	}

	/**
	 * Same as register, including the running-service check and the forced download.
	 */
	public void update(ProgramsDownloadListener listener, List<ChannelMedia> programList) {
		register(listener, programList);
	}

	public void update(ProgramsDownloadListener listener)	{
		register(listener, null);
	}

	public void forceDownload() {
		// When offline no request is posted, so listeners get no callback until a later request
		// goes out.
		if(mConnectivityUtils.isConnected()) {
			mBus.post(new ProgramsDownloadServiceRequestEvent());
		}
	}

	private Intent getProgramsDownloadServiceIntent() {
		return new Intent(mApplication.getApplicationContext(), ProgramsDownloadService.class);
	}

	@Subscribe
	public void onServiceRespond(ProgramsDownloadServiceResponseEvent response) {
		// On error every listener receives the throwable and the service is told to pause, while
		// the channel table and media stay unchanged.
		if (response.getThrowable() != null) {
			for(ProgramsDownloadListener listener : mProgramsDownloadListenerListMap.keySet())	{
				listener.onProgramsRefreshError(response.getThrowable());
			}
			mBus.post(new ProgramsDownloadServicePauseEvent());
		}
		else {
			// The shared table and its origin links are refreshed only when at least one listener
			// is registered.
			if(mProgramsDownloadListenerListMap.size() > 0)	{
				mChannelTable.clear();
				mChannelTable.addAll(Arrays.asList(response.getChannelMediaTable()));
				for (Media media : mMedias) {
					for (ChannelMedia channelMedia : mChannelTable) {
						// Media ids are strings and channel ids are ints, so the int is turned
						// into text before comparing: channel 42 matches media "42".
						if (media.getId().equals(Integer.toString(channelMedia.getId()))) {
							channelMedia.setOriginMedia(media);
						}
					}
				}
			}
			// Each listener is called back after its own selected channels, if any, have been
			// merged.
			for(ProgramsDownloadListener listener : mProgramsDownloadListenerListMap.keySet())	{
				List<ChannelMedia> selectedChannels = mProgramsDownloadListenerListMap.get(listener);
				// listeners registered without a channel list only get notified
				if (selectedChannels != null) {
					for(ChannelMedia channel :selectedChannels)	{
						for(ChannelMedia responseChannel : response.getChannelMediaTable())	{
							// A selected channel takes data from a response channel only when its
							// origin media has a channel whose external id equals the response
							// channel's, and that id is not empty; other channels keep their old
							// data.
							if( channel.getOriginMedia() != null && channel.getOriginMedia().getChannel() != null && channel.getOriginMedia().getChannel().getExternalId() != null) {
								if (channel.getOriginMedia().getChannel().getExternalId().equals(responseChannel.getExternalId()) && !responseChannel.getExternalId().isEmpty())	{
									channel.mergeWith(responseChannel);
								}
							}
						}
					}
				}
				listener.onProgramsRefresh();
			}
		}
	}

	/**
	 * Returns the internal list itself, so its contents change on the next successful response.
	 */
	public List<ChannelMedia> getChannelList(){
		return mChannelTable;
	}

	public List<Media> getMedias() {
		return  mMedias;
	}

	/**
	 * Asks the system which services run and looks for ProgramsDownloadService by class name.
	 */
	public boolean isServiceRunning() {
		return isServiceRunning(ProgramsDownloadService.class);
	}

	private boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so a long list cannot hide the match.
		return Stream.of(manager.getRunningServices(Integer.MAX_VALUE))
				.filter(runningServiceInfo -> serviceClass.getName().equals(runningServiceInfo.service.getClassName()))
				.findFirst().isPresent();
	}

	/**
	 * The flag is cleared before unregistering, so even when unregister throws and the exception
	 * is printed, the manager counts as unregistered afterwards.
	 */
	private void unregisterBus(){
	    if (!mBusRegistered) return;
	    mBusRegistered = false;
	    try {
            mBus.unregister(this);
        } catch (Exception e){
	        e.printStackTrace();
        }

	}
}
