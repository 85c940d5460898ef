/*
 * Drives a download button view for one media item through its asset states and turns taps into
 * download, purchase or popup-menu actions. setData stores the media and product, then
 * listenForMediaChange looks the media up in the shared download list and subscribes to list
 * changes, each of which reruns setButtonState. setButtonState seeds the progress bar and
 * resubscribes to per-item progress events. It then asks AssetUtils for the asset state, switches
 * the view's layout to match and, through setPopupMedia, picks the click handler that onClick
 * forwards to. For download states that handler opens a PopupMenu whose selections come back
 * through onMenuItemClick, and disposePresenter releases both subscriptions.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.data.custom.mixpanel.LicenseRenewed;
import com.sytafen.go.data.model.Dates;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.DownloadButtonView;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.Utils;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Updates DownloadButtonView when underlying download status changes.
 * Creates different layouts depending on the state of a Media download
 */

public class DownloadButtonPresenter extends BasePresenter implements PopupMenu.OnMenuItemClickListener {
	/**
	 * Public button-state codes; the view switching in this class is driven by
	 * DownloadList.AssetState instead of these values.
	 */
	public static final int BUTTON_DOWNLOAD_DOWNLOAD = 0;
	public static final int BUTTON_DOWNLOAD_DOWNLOADING = 1;
	public static final int BUTTON_DOWNLOAD_PLAY_PLAY = 2;
	public static final int BUTTON_DOWNLOAD_EXPIRED = 3;
	public static final int BUTTON_DOWNLOAD_FAILED = 4;
	public static final int BUTTON_DOWNLOAD_PAUSED = 5;
	public static final int BUTTON_DOWNLOAD_LOCK = 6;
	public static final int BUTTON_DOWNLOAD_IN_HOME = 7;
	public static final int BUTTON_DOWNLOAD_RENT = 8;
	public static final int BUTTON_DOWNLOAD_BUY = 9;
	public static final int BUTTON_DOWNLOAD_AVAILABLE_FOR_UPDATE = 10;
	/**
	 * Item ids for the popup menu; onMenuItemClick matches on them, so each must stay distinct.
	 */
	private static final int POPUP_OPTION_PLAY = 1;
	private static final int POPUP_OPTION_DELETE = 2;
	private static final int POPUP_OPTION_RENEW_LICENSE = 3;
	private static final int POPUP_OPTION_TRY_AGAIN = 4;
	private static final int POPUP_OPTION_CANCEL_DOWNLOAD = 5;
	private static final int POPUP_OPTION_CHANGE_DOWNLOAD_SETTINGS = 6;
	private static final int POPUP_OPTION_RESUME_OVER_MOBILE_NETWORK = 7;

	@Inject
	protected AssetUtils mAssetUtils;
	@Inject
    protected OfflineDataController mOfflineDataController;

	private DownloadButtonView mDownloadButtonView;
	/**
	 * The download list's record for the same id as mMediaForDownload, carrying download status;
	 * null when the list has no entry for that id.
	 */
	private Media mMediaForDownload;
	private Media mDownloadListMedia;
	private boolean mIsFromOffline;
	private ProductListElement mProduct;
	/**
	 * Handler that onClick forwards to; null when the current state has no tap action.
	 */
	private View.OnClickListener mOnClickListener;
	private Subscription mDownloadListChangeSubscription;
	private Subscription mDownloadListProgressChangeSubscription;
	/**
	 * Popup currently shown, kept so it can be closed when the state changes; null when none is
	 * open.
	 */
	private PopupMenu mPopupMenu;

	/**
	 * Starts as READY_TO_DOWNLOAD so getAssetState returns a value before the first setData.
	 */
	private DownloadList.AssetState mCurrentState = DownloadList.AssetState.READY_TO_DOWNLOAD;

	public DownloadButtonPresenter(Context context, DownloadButtonView downloadButtonView) {
		super(context);
		this.mDownloadButtonView = downloadButtonView;
		this.mContext = context;

		// Fills the @Inject fields; mAssetUtils and mOfflineDataController stay null until this
		// call.
		SytaFenGoApplication.getComponent().inject(this);
	}

	/**
	 * A tap does nothing when the current state set no listener.
	 */
	public void onClick(View v) {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}

	@Override
	public void disposePresenter() {
		super.disposePresenter();
		// Without releasing both subscriptions, download-list events would keep updating the view
		// after disposal.
		unsubscribe(mDownloadListChangeSubscription);
		unsubscribe(mDownloadListProgressChangeSubscription);
	}

	/*
	 The function gets a Media object and ProductListElement parent metadata to check if user can start the download.
	*/
	public void setData(final Media media, final ProductListElement product, boolean isFromOffline) {
		mMediaForDownload = media;
        mIsFromOffline = isFromOffline;
		mProduct = product;
		// Updates the view immediately, so the view must be ready before setData is called.
		listenForMediaChange();
	}

	/**
	 * Subscribe to changes in DownloadList
	 */
	public void listenForMediaChange() {
		// Without media there is nothing to look up, so the button keeps its previous state and no
		// subscription is made.
		if (mMediaForDownload == null) {
			return;
		}
		// Status is read from the download list's own record, looked up by id, not from the
		// passed-in object.
		mDownloadListMedia = mDownloadList.getMediaById(mMediaForDownload.getId());
		setButtonState();
		setPopupMedia();

		// Dropping the previous subscription keeps repeated setData calls from stacking listeners.
		unsubscribe(mDownloadListChangeSubscription);
		mDownloadListChangeSubscription = mDownloadList.onDownloadListChanged().subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Each list change re-fetches the record by id, since it may have been added or
                // removed, and redraws the whole state.
                mDownloadListMedia = mDownloadList.getMediaById(mMediaForDownload.getId());
                setButtonState();
            }
        });
	}

	/**
	 * Update the DownloadButtonView's state based on the status of the media file.
	 * Resubscribes to download progress changes.
	 */
	private void setButtonState() {
		if (mDownloadListMedia != null && mDownloadListMedia.getDownloadStatus() != null) {
			// Seeds the bar before any progress event arrives; progress is a fraction, so 0.437
			// becomes 43 out of 100.
			mDownloadButtonView.setDownloadProgress((int) (mDownloadList.getMediaById(mDownloadListMedia.getId()).getDownloadStatus().getProgress() * 100), 100, false);
		}
		// Resubscribing on every state change keeps exactly one progress listener.
		unsubscribe(mDownloadListProgressChangeSubscription);
		mDownloadListProgressChangeSubscription = mDownloadList.onDownloadProgressChanged().subscribe(new Observer<Pair<String, Float>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Pair<String, Float> mediaProgressPair) {
				// The media may have entered the download list after the last lookup, so the
				// lookup is retried on an event.
				if (mDownloadListMedia == null) {
					mDownloadListMedia = mDownloadList.getMediaById(mMediaForDownload.getId());
				}

				// Events for all downloads share one stream; only the one whose id matches this
				// media moves the bar.
				if (mDownloadListMedia != null && mediaProgressPair.first.equals(mDownloadListMedia.getId()) && mDownloadListMedia.getDownloadStatus() != null) {
					// While the download waits for a connection, given whether mobile data is
					// allowed, updates are skipped and the bar keeps its last value.
					if (!mDownloadListMedia.getDownloadStatus().isWaitingForConnection(mApplicationSharedData.canDownloadOnMobileNetwork())) {
						mDownloadButtonView.setDownloadProgress((int) (mediaProgressPair.second * 100), 100, false);
					}
				}
			}
		});

		// A popup built for the old state would offer stale options, so it is closed before the
		// state is recomputed.
		dismissActionPopup();
		mCurrentState = mAssetUtils.determinateAssetState(mProduct, mMediaForDownload);

		switch (mCurrentState) {
			case READY_TO_DOWNLOAD:
			case AVAILABLE_FOR_FREE:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setReadyToDownloadState();
				break;

			case DOWNLOADING:
				mDownloadButtonView.showDownloadProgress();
				mDownloadButtonView.setDownloadingState();
				break;

			case DOWNLOAD_FAILED:
				mDownloadButtonView.showDownloadProgress();
				mDownloadButtonView.setDownloadFailedState();
				break;

			case DOWNLOAD_EXPIRED:
				mDownloadButtonView.showProgressForBackground();
				mDownloadButtonView.setDownloadExpiredState();
				break;

			case DOWNLOAD_FINISHED:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setPlayState();
				break;

			case DOWNLOAD_PAUSED:
				mDownloadButtonView.showDownloadProgress();
				mDownloadButtonView.setPausedState();
				break;

			case ASSET_BUY:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setEstState();
				break;

			case ASSET_RENT:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setRentalState();
				break;

			case ASSET_RENT_OR_BUY:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setRentOrBuyState();
				break;

			case ASSET_IN_HOME:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setInHomeState();
				break;

			case ASSET_LOCK:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setLockedState();
				break;

			case AVAILABLE_FOR_UPDATE:
				mDownloadButtonView.hideDownloadProgress();
				mDownloadButtonView.setAvailableForUpdate();
				break;
			// Progress visibility is left unchanged here, and any state without a case leaves the
			// view as it was.
			case ASSET_NOT_RESTRICTED:
				mDownloadButtonView.setAssetPlayableOnline();
				break;
		}

		// The click handler is rebuilt after every state change so it matches the new state.
		setPopupMedia();
	}

	private void setPopupMedia() {
		// Cleared first so states without a case below, such as ASSET_NOT_RESTRICTED, leave taps
		// with no action.
		setOnClickListener(null);
		switch (mCurrentState) {
			case READY_TO_DOWNLOAD:
			case AVAILABLE_FOR_FREE:
				// The context is cast to FragmentActivity here and in the play and renewal
				// actions, so the presenter needs an activity context.
				setOnClickListener(v -> mAssetUtils.addMediaToDownloadQueue((FragmentActivity) mContext, mMediaForDownload, mProduct, mMediaDownloadServiceController));
				break;

			case DOWNLOADING:
			case DOWNLOAD_FAILED:
			case DOWNLOAD_EXPIRED:
			case DOWNLOAD_FINISHED:
			case DOWNLOAD_PAUSED:
				// For download-lifecycle states a tap opens an options menu instead of acting
				// directly.
				setPopupListener();
				break;

			case ASSET_BUY:
			case ASSET_RENT:
				setOnClickListener(v -> mAssetUtils.onAnyFromRentBuyClick(mContext, mMediaForDownload, mProduct));
				break;

			case ASSET_RENT_OR_BUY:
				setOnClickListener(v -> mAssetUtils.onRentBuySelectionClick(mContext, mMediaForDownload, mProduct));
				break;

			case ASSET_IN_HOME:
				// The flag is true only when a product is present and it has free product details
				// for this media.
				setOnClickListener(v -> mAssetUtils.onInHomeClick(mContext, mMediaForDownload, mProduct != null && mProduct.getFreeProductDetails(mMediaForDownload) != null));
				break;

			case ASSET_LOCK:
				setOnClickListener(v -> mAssetUtils.onLockedClick(mContext, mProduct, mMediaForDownload));
				break;

			case AVAILABLE_FOR_UPDATE:
				setOnClickListener(v -> mAssetUtils.onLockedClick(mContext, mProduct,mMediaForDownload));
				break;
		}
	}

	/**
	 * set on popup listener based on the state of download
	 */
	private void setPopupListener() {
		// The menu is built at tap time from mCurrentState as it is then, not when the listener is
		// set.
		setOnClickListener(v -> {

			ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, R.style.popupMenuStyle);
			mPopupMenu = new PopupMenu(ctw, mDownloadButtonView.getPopupAnchor());

			switch (mCurrentState) {
				case DOWNLOAD_EXPIRED:
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_RENEW_LICENSE, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_RENEW_LICENSE));
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_DELETE, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_DELETE));
					break;

				case DOWNLOAD_FINISHED:
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_PLAY, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_PLAY));
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_DELETE, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_DELETE));
					break;

				case DOWNLOADING:
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_CANCEL_DOWNLOAD, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_CANCEL_DOWNLOAD));
					break;

				case DOWNLOAD_FAILED:
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_TRY_AGAIN, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_TRY_AGAIN));
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_CANCEL_DOWNLOAD, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_CANCEL_DOWNLOAD));
					break;

				case DOWNLOAD_PAUSED:
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_RESUME_OVER_MOBILE_NETWORK, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_RESUME_OVER_MOBILE_NETWORK));
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_CHANGE_DOWNLOAD_SETTINGS, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_CHANGE_DOWNLOAD_SETTINGS));
					mPopupMenu.getMenu().add(Menu.NONE, POPUP_OPTION_CANCEL_DOWNLOAD, Menu.NONE, mTranslationController.getStringForKeyId(R.string.POPUP_OPTION_CANCEL_DOWNLOAD));
					break;
			}
			// Registering the listener after show still works because selections come later.
			mPopupMenu.show();
			mPopupMenu.setOnMenuItemClickListener(DownloadButtonPresenter.this);
		});
	}

	/**
	 * Does nothing when no popup is open.
	 */
	public void dismissActionPopup() {
		if (mPopupMenu != null) {
			mPopupMenu.dismiss();
			mPopupMenu = null;
		}
	}

	private void setOnClickListener(View.OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// PopupMenu closes itself after a selection, so only the reference is cleared.
		mPopupMenu = null;
		switch (menuItem.getItemId()) {
			case POPUP_OPTION_PLAY:
				// Play and delete act on the download list's record, which holds the downloaded
				// item's status.
				new UiHelper.MediaLauncher((FragmentActivity) mContext, mDownloadListMedia, false).setProductListElement(mProduct).launchMedia();
				break;

			case POPUP_OPTION_DELETE:
				mMediaDownloadServiceController.queryMediaDelete(mDownloadListMedia, false);
				break;

			case POPUP_OPTION_RENEW_LICENSE:
                // Renewal needs the server, so no connection or offline mode shows the go-online
                // dialog instead.
                if ((!Utils.hasInternetConnection(mContext) || mOfflineDataController.offlineMode())) {
                    UiHelper.showRenewGoOnlineDialog(mContext, mTranslationController);
                } else {
                    // If the first Dates entry's unpublish time is earlier than server time, for
                    // example 1000 against 2000, the content is withdrawn and renewal is not
                    // attempted.
                    if (mDownloadListMedia.getDates() != null && !mDownloadListMedia.getDates().isEmpty()
						&& ((Dates) mDownloadListMedia.getDates().get(0)).getUnpublishDate().getTime() < mServerTimeController.getCurrentServerTime()) {
					UiHelper.showContentNotAvailable(mContext, mTranslationController, mDownloadListMedia);

				} else {
					// The progress dialog blocks until renewal answers and is dismissed in both
					// onNext and onError.
					final ProgressDialog mProgressDialog = UiHelper.showProgressDialog(((FragmentActivity) mContext).getSupportFragmentManager(), true);

					mMediaDownloadServiceController.renewLicense(mDownloadListMedia).subscribe(new Observer<Boolean>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							mProgressDialog.dismiss();
							// Failure is logged as CONTENT_NOT_AVAILABLE when the device is online
							// and as FAILED otherwise.
							mAnalyticsAggregator.licenseRenewed(mDownloadListMedia, Utils.hasInternetConnection(mContext) ? LicenseRenewed.CONTENT_NOT_AVAILABLE : LicenseRenewed.FAILED );
							UiHelper.showContentNotAvailable(mContext, mTranslationController, mDownloadListMedia);
						}

						@Override
						public void onNext(Boolean aBoolean) {
							mAnalyticsAggregator.licenseRenewed(mDownloadListMedia, LicenseRenewed.SUCCESS);
							mProgressDialog.dismiss();
						}
					});
				}
			}
			break;

			case POPUP_OPTION_TRY_AGAIN:
				// Retry queues the media passed to setData rather than the download list's record.
				mMediaDownloadServiceController.addToQueue(mMediaForDownload);
				break;

			case POPUP_OPTION_CANCEL_DOWNLOAD:
				// Cancel reuses delete with the flag true, while the menu's delete passes false.
				mMediaDownloadServiceController.queryMediaDelete(mDownloadListMedia, true);
				break;

			case POPUP_OPTION_CHANGE_DOWNLOAD_SETTINGS:
				mNavigationFragmentManager.loadSettings();
				break;

			case POPUP_OPTION_RESUME_OVER_MOBILE_NETWORK:
				// The download is marked allowed on cellular, then a list-change event makes every
				// listener redraw, then the service is started if idle, so the new permission is
				// in place before downloading resumes.
				mDownloadListMedia.getDownloadStatus().setAllowDownloadOnCellular(true);
				mDownloadList.onDownloadListChangedSubject().onNext(true);
				mMediaDownloadServiceController.startIfIdle();
				break;
		}

		// Returning false reports the item as not consumed to PopupMenu; the chosen action has
		// already run.
		return false;
	}

	/**
	 * Last state computed by setButtonState, or READY_TO_DOWNLOAD before the first computation.
	 */
	public DownloadList.AssetState getAssetState() {
		return mCurrentState;
	}
}
