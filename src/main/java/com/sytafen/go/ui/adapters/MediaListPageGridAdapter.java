/*
 * Binds a list of media items to cells of an Android grid, reusing recycled cells through a holder
 * kept in each view's tag. For each position, getView resolves the item to a Media (unwrapping a
 * ChannelMedia to its origin media) and resets the cell's shared widgets. It then fills title,
 * info, day and time text, progress bars, rental end text, icons and images according to the Mode
 * given at construction. Controllers are injected in the constructor before any cell is drawn.
 * Callers can replace the in-home status, the rental order list and the downloading flag, and
 * receive clicks through OnMediaItemClickListener.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.data.model.OrderAsset;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.views.AspectRatioImageView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.TestHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MediaListPageGridAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<IMedia> mMediaList;
	private Context mContext;
	private Mode mMode;
	/**
	 * When true in RECENTLY_WATCHED mode, series cells show only a loading bar and get no click
	 * handlers; getView reads it through isLastWatchedDownloading.
	 */
	private boolean mLastWatchedDownloading;
	private String mScreenName;
	private InHomeStatus mInHomeStatus;
	/**
	 * Set only by the public constructor; getView passes its provider list to the channel logo
	 * lookup for every cell.
	 */
	private ContentProviders contentProviders;
	@Inject
	LoginController mLoginController;
	@Inject
	ApplicationSharedData mApplicationSharedData;
	@Inject
	TranslationController mTranslationController;
	@Inject
	OfflineResumePositionController mOfflineResumePositionController;
	@Inject
	GuestModeController mGuestModeController;
	@Inject
	AppConfigController mAppConfigController;

	/**
	 * Rental orders; while non-null, getView looks up each media's rental asset to show how long
	 * the rental still runs.
	 */
	private OrderList mOrderList;
	private OnMediaItemClickListener mOnMediaItemClickListener;

	/**
	 * Both callbacks receive the adapter position; the boolean from the long-click callback
	 * becomes the view's consume result.
	 */
	public interface OnMediaItemClickListener {
		void onMediaItemClickListener(View view, int position);

		boolean onMediaItemLongClickListener(int position);
	}

	public MediaListPageGridAdapter(Context context, List<IMedia> list, ContentProviders contentProviders, Mode mode, InHomeStatus inHomeStatus,
			String screenName) {
		// The private constructor runs first, so injection and the other fields are in place
		// before contentProviders is stored.
		this(context, list, mode, inHomeStatus, screenName);
		this.contentProviders = contentProviders;
	}

	private MediaListPageGridAdapter(Context context, List<IMedia> list, Mode mode, InHomeStatus inHomeStatus,
			String screenName) {
		// Injection must happen before getView, which reads the injected controllers on every
		// cell.
		SytaFenGoApplication.getComponent().inject(this);
		mInHomeStatus = inHomeStatus;
		mContext = context;
		// The caller's list is kept by reference, so getMediaList and removeAllItems act on that
		// same list object.
		mMediaList = list;
		mMode = mode;
		mScreenName = screenName;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public enum Mode {
		NORMAL, ALL_KINDS, RECENTLY_WATCHED, FAVOURITES, MY_TVODS
	}

	@Override
	public int getCount() {
		return mMediaList.size();
	}

	@Override
	public IMedia getItem(int position) {
		return mMediaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so callers must identify items by position.
		return 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the framework ask isEnabled per position: position 0 is disabled,
		// every other position is enabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position != 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view;
		GroupHolder groupHolder;
		// Child lookups run once per inflated cell; recycled cells take the holder back from the
		// tag instead of searching the layout again.
		if (convertView == null) {
			view = mLayoutInflater.inflate(R.layout.gridview_item_media_list_page, null);
			groupHolder = new GroupHolder();
			groupHolder.imageView = (AspectRatioImageView) view.findViewById(R.id.imageView);
			groupHolder.dayTextView = (TextView) view.findViewById(R.id.dayTextView);
			groupHolder.timeTextView = (TextView) view.findViewById(R.id.timeTextView);
			groupHolder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
			groupHolder.infoTextView = (TextView) view.findViewById(R.id.infoTextView);
			groupHolder.channelIcon = (ImageView) view.findViewById(R.id.channelIcon);
			groupHolder.additionalIcon = (ImageView) view.findViewById(R.id.additionalIcon);
			groupHolder.playButton = (ImageView) view.findViewById(R.id.playButton);
			groupHolder.channelProgressBar = (ProgressBar) view.findViewById(R.id.channelProgressBar);
			groupHolder.lastWatchedEpisodeProgressBar = (ProgressBar) view.findViewById(R.id.lastWatchedEpisodeProgressBar);
			groupHolder.outsideLayerRelativeLayout = (ViewGroup) view.findViewById(R.id.outsideLayerRelativeLayout);
			groupHolder.checkIcon = (ImageView) view.findViewById(R.id.checkIcon);
			groupHolder.alignContainer = (ViewGroup) view.findViewById(R.id.alignContainer);
			groupHolder.rentLay =  (RelativeLayout) view.findViewById(R.id.rental_lay);
			groupHolder.rentEndTv = (TextView) view.findViewById(R.id.rental_ends);
			view.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
			view = convertView;
		}


		ChannelMedia channelMedia = null;
		IMedia mediaTemp = mMediaList.get(position);
		Media media;
		// Anything that is not a Media is cast to ChannelMedia and drawn from its origin media;
		// channelMedia stays null for plain Media items.
		if (mediaTemp instanceof Media) {
			media = (Media) mediaTemp;
		} else {
			channelMedia = (ChannelMedia) mediaTemp;
			media = channelMedia.getOriginMedia();
		}

		TestHelper.fillMediaMetaData(groupHolder.titleTextView, media, mScreenName);

		if (mMode.equals(Mode.RECENTLY_WATCHED)) {
			// A series cell whose last-watched data is still downloading shows only the loading
			// bar and returns early, with click handlers removed so a recycled listener cannot
			// fire.
			if (media.isSeries() && isLastWatchedDownloading()) {
				groupHolder.alignContainer.setVisibility(View.INVISIBLE);
				groupHolder.lastWatchedEpisodeProgressBar.setVisibility(View.VISIBLE);
				view.setOnClickListener(null);
				view.setOnLongClickListener(null);
				return view;
			}
			groupHolder.alignContainer.setVisibility(View.VISIBLE);
			groupHolder.lastWatchedEpisodeProgressBar.setVisibility(View.GONE);
		}

		// Recycled cells may still show widgets from an earlier item, so these are hidden first
		// and only re-shown by the branches that need them.
		groupHolder.playButton.setVisibility(View.GONE);
		groupHolder.dayTextView.setText("");
		groupHolder.dayTextView.setVisibility(View.GONE);
		groupHolder.timeTextView.setVisibility(View.GONE);
		groupHolder.checkIcon.setVisibility(View.GONE);
		groupHolder.channelProgressBar.setVisibility(View.GONE);

		// For non-live media with a stored resume entry: unfinished playback fills the progress
		// bar from the resume position, finished playback shows the check icon instead.
		if ((mMode.equals(Mode.RECENTLY_WATCHED) || (mMode.equals(Mode.MY_TVODS)))
				&& !media.isLive() && mOfflineResumePositionController.getResumeMediaForMedia(media) != null) {
			if (!mOfflineResumePositionController.getResumeMediaForMedia(media).isFinished()) {
				groupHolder.channelProgressBar.setVisibility(View.VISIBLE);
				UiHelper.fillMediaPositionProgressBar(groupHolder.channelProgressBar, media,
						mOfflineResumePositionController.getResumeMediaForMedia(media));
			} else {
				groupHolder.channelProgressBar.setVisibility(View.GONE);
				groupHolder.checkIcon.setVisibility(View.VISIBLE);
			}

		}

		// Series show the series title; the mode switch below may overwrite this title.
		if (media.isSeries()) {
			groupHolder.titleTextView.setText(media.getSeason().getSeries().getTitle());
		} else {
			groupHolder.titleTextView.setText(media.getTitle());
		}

		// With an order list, a rental asset with an end date gives a one-line title plus rental
		// end text; otherwise the title gets two lines and the rental row is hidden.
		if (mOrderList!= null) {
			groupHolder.titleTextView.setMaxLines(1);
			groupHolder.rentLay.setVisibility(View.VISIBLE);
			OrderAsset orderAsset = getOrderAsset(mOrderList, media.getId());
			if (orderAsset != null && orderAsset.getValidTo() != null) {
				groupHolder.rentEndTv.setText(DateTimeHelper.getRentalDuration(orderAsset.getValidTo(), mContext, mTranslationController));
			} else {
				groupHolder.titleTextView.setMaxLines(2);
				groupHolder.rentLay.setVisibility(View.GONE);
			}
		} else {
			groupHolder.titleTextView.setMaxLines(2);
			groupHolder.rentLay.setVisibility(View.GONE);
		}

		if (mMode == Mode.NORMAL) {
			groupHolder.infoTextView.setText(DataHelper.createMediaInfo(media.getGenres(), media.getDetails().getLength(),
					mContext, mTranslationController));

			if (media.isCatchUp() || media.isGroupedCatchup()) {
				groupHolder.dayTextView.setVisibility(View.VISIBLE);
				// The day label always shows at positions 0, 4, 8 and so on; elsewhere it shows
				// only when the previous item started on another day, so position 5 stays blank if
				// item 4 began the same day.
				if (position % 4 == 0) {
					groupHolder.dayTextView.setText(
							DateTimeHelper.getMediaStartFormated(media.getEventStartTimestamp(), mContext, mTranslationController));
				} else {
					if (DateTimeHelper.isSameDay(((Media) mMediaList.get(position - 1)).getEventStartTimestamp(),
							media.getEventStartTimestamp())) {
						groupHolder.dayTextView.setText("");
					} else {
						groupHolder.dayTextView
								.setText(DateTimeHelper.getMediaStartFormated(((Media) mMediaList.get(position)).getEventStartTimestamp(),
										mContext, mTranslationController));
					}
				}
				groupHolder.timeTextView.setVisibility(View.VISIBLE);
				groupHolder.timeTextView
						.setText(DateTimeHelper.getMediaDateFormatted(media.getEventStartTimestamp()));
			}
			UiHelper.chooseMediaActionIcon(media, groupHolder.additionalIcon, mInHomeStatus, mGuestModeController);
		} else {
			// Other modes pick fields by content type; the empty list replaces the genres of a
			// live item's origin media when that genre list is empty.
			List empty = new ArrayList<>();
			switch (media.getContentType()) {
				case series:
					groupHolder.timeTextView.setVisibility(View.GONE);
					if (media.isSeries()) {
						groupHolder.titleTextView.setText(media.getSeason().getSeries().getTitle());
					} else if (mMode.equals(Mode.RECENTLY_WATCHED)) {
						groupHolder.titleTextView.setText(media.getTitle());
					} else {
						groupHolder.titleTextView.setText(media.getFullTitle());
					}
					groupHolder.infoTextView.setText(DataHelper.createMediaInfo(media.getGenres(),
							media.getDetails().getLength(), mContext, mTranslationController));

					UiHelper.chooseMediaActionIcon(media, groupHolder.additionalIcon, mInHomeStatus, mGuestModeController);
					break;
				case video:
					groupHolder.timeTextView.setVisibility(View.GONE);
					groupHolder.titleTextView.setText(media.getTitle());
					groupHolder.infoTextView.setText(DataHelper.createMediaInfo(media.getGenres(),
							media.getDetails().getLength(), mContext, mTranslationController));
					UiHelper.chooseMediaActionIcon(media, groupHolder.additionalIcon, mInHomeStatus, mGuestModeController);
					break;
				case catchup:
					groupHolder.timeTextView.setVisibility(View.VISIBLE);
					groupHolder.titleTextView.setText(media.getTitle());
					groupHolder.infoTextView.setText(DataHelper.createMediaInfo(media.getGenres(),
							media.getDetails().getLength(), mContext, mTranslationController));
					// Kids mode shows the weekday of the event start; other modes show the
					// formatted start date.
					if (UiHelper.isKidsMode(mApplicationSharedData)) {
						groupHolder.timeTextView.setText(DateTimeHelper
								.getDayOfWeek(media.getEventStartTimestamp(), mContext, mTranslationController));
					} else {
						groupHolder.timeTextView
								.setText(DateTimeHelper.getMediaDateFormatted(media.getEventStartTimestamp()));
					}
					UiHelper.chooseMediaActionIcon(media, groupHolder.additionalIcon, mInHomeStatus, mGuestModeController);
					break;

				case live:
					groupHolder.timeTextView.setVisibility(View.GONE);
					// This branch reads channelMedia, so live items must arrive as ChannelMedia;
					// the first program supplies title, info span from start to end, and live
					// progress; no programs clears both texts.
					if (channelMedia.getPrograms() != null && channelMedia.getPrograms().length > 0) {
						groupHolder.titleTextView.setText(channelMedia.getPrograms()[0].getTitle());
						groupHolder.infoTextView.setText(DataHelper.createMediaInfo(
								channelMedia.getOriginMedia().getGenres().isEmpty() ?
										empty : channelMedia.getOriginMedia().getGenres(),
								Long.valueOf(channelMedia.getPrograms()[0].getTimestampStart()),
								Long.valueOf(channelMedia.getPrograms()[0].getTimestampEnd()),
								mContext, mTranslationController));
						groupHolder.channelProgressBar.setVisibility(View.VISIBLE);
						UiHelper.fillLiveMediaProgressBar(groupHolder.channelProgressBar,
								channelMedia.getPrograms()[0]);
					} else {
						groupHolder.titleTextView.setText("");
						groupHolder.infoTextView.setText("");
						groupHolder.channelProgressBar.setVisibility(View.GONE);
					}

					groupHolder.playButton.setVisibility(View.VISIBLE);

					// Anonymous users get the guest play icon, and the additional icon is left as
					// it was.
					if (mGuestModeController.checkIfIsAnonymousUser()) {
						mGuestModeController.chooseLiveMediaActionCircleIconForGuest(groupHolder.playButton);
					} else {
						UiHelper.chooseLiveMediaActionCircleIcon(media, groupHolder.playButton, mInHomeStatus,
								mApplicationSharedData, mGuestModeController);
						UiHelper.chooseLiveMediaAdditionalIcon(media, groupHolder.additionalIcon, mInHomeStatus,
								mApplicationSharedData, mGuestModeController);
					}
					break;
				default:
					break;
			}
		}

		Glide.with(mContext).load(DataHelper.getTabletMediaCoverImage(media)).transition(
				GenericTransitionOptions.with(R.anim.zoom_in)).into(groupHolder.imageView);
		String channelLogoUri = DataHelper.findChannelLogoUri(media,contentProviders.getContentProviders());
		// Hidden before the lookup so a recycled cell shows no stale logo when no logo URI is
		// found.
		groupHolder.channelIcon.setVisibility(View.INVISIBLE);
		if (channelLogoUri != null) {
			Glide.with(mContext).load(channelLogoUri).transition(
					GenericTransitionOptions.with(R.anim.zoom_in)).into(groupHolder.channelIcon);
			groupHolder.channelIcon.setVisibility(View.VISIBLE);
		}
		// Click of row.
        final View clickableView = view;
		// The listener field is read when the click happens, so a listener set after binding still
		// receives clicks.
		view.setOnClickListener(view1 -> {
			if (mOnMediaItemClickListener != null) {
				mOnMediaItemClickListener.onMediaItemClickListener(clickableView, position);
			}
		});

        final Media longClickMedia = media;
		// Long click of row
		view.setOnLongClickListener(view1 -> {
			// The long click is consumed only when the media allows favourites and the listener
			// returns true.
			boolean consume = false;
			if (longClickMedia.canShowFavourites(mApplicationSharedData, mGuestModeController)) {
				if (mOnMediaItemClickListener != null) {
                    consume = mOnMediaItemClickListener.onMediaItemLongClickListener(position);
                }
			}
			return consume;
		});

		groupHolder.outsideLayerRelativeLayout.setSelected(media.isLocked());

		return view;
	}

//	seek for media from order list
	private OrderAsset getOrderAsset(OrderList orderList, String id) {
		// Only rental orders with at least one asset are checked, and only their first asset's
		// numeric id, turned into text, is compared; id 42 matches "42" but not "042". The first
		// match wins; no match returns null.
		for (Order order : orderList.getOrders()) {
			if (order.getAssets() != null && order.getAssets().size() > 0 && order.getProductDetails().amIRental()) {
				OrderAsset orderAsset = (OrderAsset) order.getAssets().get(0);
				if (Integer.toString(orderAsset.getId()).equals(id)) {
					return orderAsset;
				}
			}
		}
		return null;
	}
	
	public List<IMedia> getMediaList() {
		return mMediaList;
	}

	public void removeAllItems() {
		mMediaList.clear();
		// The caller's list is cleared too, because the adapter holds that same list.
		notifyDataSetChanged();
	}

	public void refreshInHomeStatus(InHomeStatus inHomeStatus) {
		mInHomeStatus = inHomeStatus;
		// Redraws every visible cell so the action icons reflect the new in-home status.
		notifyDataSetChanged();
	}

	public boolean isLastWatchedDownloading() {
		return mLastWatchedDownloading;
	}

	public void setLastWatchedDownloading(boolean lastWatchedDownloading) {
		// Does not redraw; the new value is used by the next getView call.
		mLastWatchedDownloading = lastWatchedDownloading;
	}

	public void setOnMediaItemClickListener(
			OnMediaItemClickListener onMediaItemClickListener) {
		mOnMediaItemClickListener = onMediaItemClickListener;
	}

	static class GroupHolder {
		AspectRatioImageView imageView;
		TextView dayTextView;
		TextView timeTextView;
		TextView titleTextView;
		TextView infoTextView;
		ImageView channelIcon;
		ImageView additionalIcon;
		ImageView playButton;
		ProgressBar channelProgressBar;
		ProgressBar lastWatchedEpisodeProgressBar;
		ViewGroup outsideLayerRelativeLayout;
		ImageView checkIcon;
		ViewGroup alignContainer;
		RelativeLayout rentLay;
		TextView rentEndTv;
	}

	public void setOrderList(OrderList orderList) {
		// Locks are applied to the current media list before the orders are stored; no redraw is
		// triggered here.
		DataHelper.setLocksToMedia(mMediaList, mApplicationSharedData, mLoginController, mGuestModeController, mAppConfigController);
		mOrderList = orderList;
	}
}
