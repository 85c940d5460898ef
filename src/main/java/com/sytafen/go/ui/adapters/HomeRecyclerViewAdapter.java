/*
 * Drives one horizontal home row of mixed media. getItemViewType picks a layout code for each
 * position from the category tag, the loading flag and the item's content type. onCreateViewHolder
 * inflates the matching holder and can force a custom size on it. onBindViewHolder then sends each
 * holder to its fill method, which sets texts, loads images with Glide, shows resume progress or a
 * check mark, and installs click handlers. setMediaType must be called before items are bound,
 * because series items and the resume-progress UI read mMediaType without a null check. Editorial
 * rows fetch media asynchronously and then start playback or another screen.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.ContentType;
import com.sytafen.go.data.model.EPGEditorial;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.adapters.base.HomeRecyclerViewBaseAdapter;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.RedevEPGDetailsViewFragment;
import com.sytafen.go.ui.views.AspectRatioImageView;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.TestHelper;
import com.sytafen.go.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;

/**
 * Items are IMedia. ChannelMedia items become live rows, EPGEditorial items fill editorial rows,
 * and every other item is cast to Media.
 */
public class HomeRecyclerViewAdapter extends HomeRecyclerViewBaseAdapter<RecyclerView.ViewHolder, IMedia> {

    /**
     * Layout codes returned by getItemViewType and switched on in onCreateViewHolder. Each must be
     * distinct, or two layouts would share one holder pool.
     */
    protected static final int ITEM_TYPE_LIVE = 100;
    protected static final int ITEM_TYPE_EDITORIALS = 400;
    protected static final int ITEM_TYPE_VOD = 1;
    protected static final int ITEM_TYPE_CATCHUP = 200;
    /**
     * Used both for the loading row and for series entries that are still waiting for their title
     * while last-watched data downloads.
     */
    protected static final int ITEM_TYPE_PROGRESS = 300;

    @Inject BusProvider mBusProvider;
    @Inject NavigationFragmentManager mNavigationFragmentManager;
    @Inject ApplicationSharedData mApplicationSharedData;
    @Inject GuestModeController mGuestModeController;
    @Inject OfflineResumePositionController mOfflineResumePositionController;
    @Inject ApiManager mApiManager;
    @Inject TranslationController mTranslationController;
    @Inject AppConfigController mAppConfigController;

    /**
     * Read by getItemViewType for series items. Changing it does not refresh rows that are already
     * shown.
     */
    private boolean mLastWatchedDownloading;
    private boolean mSeriesTitleSet = false;
    /**
     * Null until setMediaType. It is dereferenced for series items and in showRecentlyWatchedUI.
     */
    private MediaType mMediaType;
    private LoginController mLoginController;
    /**
     * May be null, in which case no channel logo is looked up and the logo view is hidden.
     */
    private ContentProviders contentProviders;
    /**
     * Width in first and height in second, written into layout params of newly created holders.
     * Null keeps the sizes from the layout.
     */
    private Pair<Integer, Integer> customSize;
    private boolean hasRoundedCorners = true;
    /**
     * Passed to TestHelper alongside each row's title view.
     */
    private String mScreenTitle;


    public HomeRecyclerViewAdapter(List mediaList, Context context, ScreenSize screenSize, ContentProviders contentProviders,
                                   InHomeStatus inHomeStatus, LoginController controller, Category category, String screenTitle) {
        super(mediaList, context, screenSize, contentProviders, inHomeStatus, category);
        // Injection runs after super, so the @Inject fields are filled only once the base
        // constructor has returned.
        SytaFenGoApplication.getComponent().inject(this);
        this.mLoginController = controller;
        this.contentProviders = contentProviders;
        this.mScreenTitle = screenTitle;
    }

    @Override
    public int getItemViewType(int position) {

        // The editorials tag wins over everything, including the loading slot. All positions then
        // use the editorial layout, and fillEditorialRow must guard against positions past the
        // list.
        if (getCategory().containsTag("editorials")) {
            return ITEM_TYPE_EDITORIALS;
        }

        // A position equal to the list size lies one past the last item. While loading, that slot
        // gets the progress layout.
        if (mIsLoading && getMediaList().size() == position) {
            return ITEM_TYPE_PROGRESS;
        } else {
            IMedia media = (IMedia) getMediaList().get(position);

            ContentType contentType;
            // Channel items carry no content type of their own and are always shown as live.
            if (media instanceof ChannelMedia) {
                contentType = ContentType.live;
            } else {
                contentType = ((Media) media).getContentType();
            }

            switch (contentType) {
                case live:
                    return ITEM_TYPE_LIVE;

                case series:
                    // In recently watched or favourites, a series whose title is not yet set shows
                    // a spinner while last-watched data downloads. For example, a download in
                    // progress with isSeriesTitleSet false gives ITEM_TYPE_PROGRESS, and the same
                    // item gives ITEM_TYPE_VOD once either condition changes.
                    if ((mMediaType.equals(MediaType.RECENTLY_WATCHED) || mMediaType.equals(MediaType.FAVOURITES)) && isLastWatchedDownloading() && !((Media) media).isSeriesTitleSet()) {
                        return ITEM_TYPE_PROGRESS;
                    } else {
                        return ITEM_TYPE_VOD;
                    }

                case catchup:
                    return ITEM_TYPE_CATCHUP;

                default:
                    return ITEM_TYPE_VOD;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        View view;

        // An unknown viewType matches no case and leaves viewHolder null.
        switch (viewType) {

            case ITEM_TYPE_PROGRESS:
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_home_progress, parent, false);
                viewHolder = new ProgressViewHolder(view);
                break;

            case ITEM_TYPE_VOD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_home, parent, false);
                viewHolder = new VodViewHolder(view);
                break;

            case ITEM_TYPE_CATCHUP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_home_catch_up, parent, false);
                viewHolder = new CatchUpViewHolder(view);
                break;

            case ITEM_TYPE_LIVE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_home_channels, parent, false);
                viewHolder = new ChannelsViewHolder(view);
                break;

            case ITEM_TYPE_EDITORIALS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editorial_home_event, parent, false);
                viewHolder = new EditorialsViewHolder(view);
                break;
        }

        // With customSize (300, 170), both the item view and, for holders with an asset image,
        // that image get width 300 and height 170. ProgressViewHolder is not a
        // BasicItemViewHolder, so only its item view is resized.
        if (customSize != null) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.width = customSize.first;
            layoutParams.height = customSize.second;
            viewHolder.itemView.setLayoutParams(layoutParams);

            if (viewHolder instanceof BasicItemViewHolder) {
                layoutParams = ((BasicItemViewHolder) viewHolder).getAssetImageView().getLayoutParams();
                layoutParams.width = customSize.first;
                layoutParams.height = customSize.second;
                ((BasicItemViewHolder) viewHolder).getAssetImageView().setLayoutParams(layoutParams);
            }
        }

        // The parent's tag always holds the most recently created holder and is overwritten on
        // each creation.
        parent.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // ProgressViewHolder matches no branch, so the loading row needs no binding.
        if (holder instanceof VodViewHolder) {
            fillVodRow((VodViewHolder) holder, position);
        } else if (holder instanceof CatchUpViewHolder) {
            fillCatchUpRow((CatchUpViewHolder) holder, position);
        } else if (holder instanceof ChannelsViewHolder) {
            fillChannelRow((ChannelsViewHolder) holder, position);
        } else if (holder instanceof EditorialsViewHolder) {
            fillEditorialRow((EditorialsViewHolder) holder, position);
        }

    }

    protected void fillVodRow(final VodViewHolder holder, final int position) {

        // Holders are recycled, so every view this method touches must be set on every bind or it
        // keeps the previous item's state.
        final Media currentMediaItem = (Media) getMediaList().get(position);

        // Filled before the title text is set, so it receives the view before the text changes.
        TestHelper.fillMediaMetaData(holder.titleTextView, currentMediaItem, mScreenTitle);
        //Setting the title for asset
        if (currentMediaItem.isGroupedCatchup()) {
            holder.titleTextView.setText(Utils.getCatchupClearTitle(currentMediaItem.getTitle()));
        } else {
            holder.titleTextView.setText(Utils.getVodClearTitle(currentMediaItem.getTitle()));
        }

        //Setting the layer behind the title
        if (getScreenSize().equals(ScreenSize.SMARTPHONE)) {
            // Optional view, null on layouts without a protection layer.
            if (holder.textProtectionLayout != null) {
                holder.textProtectionLayout.setVisibility(View.VISIBLE);
            }
        }

        //Loading the image with glide
        Glide.with(getContext()).load(DataHelper.getMediaCoverImage(currentMediaItem)).transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(holder.imageView);

        //Setting the progress bar and the check mark under the asset if RecentlyWatched
        showRecentlyWatchedUI(currentMediaItem, holder.checkIcon, holder.positionProgressBar);


        // Genre and length info is shown only on extra-large tablets, and only when the layout has
        // the info view.
        if (getScreenSize().equals(ScreenSize.TABLET_XLARGE)) {
            if (holder.infoTextView != null) {
                holder.infoTextView.setText(DataHelper.createMediaInfo(currentMediaItem.getGenres(), currentMediaItem.getDetails().getLength(), getContext(), mTranslationController));
            }
        }

        // The listener is replaced on each bind and captures this item, so a recycled holder acts
        // on its new item.
        holder.setOnViewHolderClick(new VodViewHolder.OnViewHolderClick() {

            @Override
            public void onItemCLick() {
                if (getCategory().containsTag("recently-watched")) {
                    // The index is looked up at click time, so it reflects the list as it is then.
                    // indexOf gives -1 if the item is no longer in the list.
                    mApplicationSharedData.saveLastSelectedRecentlyWatchPosition(getMediaList().indexOf(currentMediaItem));
                }

                UiHelper.playOrShowMediaFromList(currentMediaItem, getContext(), getInHomeStatus(), mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController, mBusProvider);
            }

            @Override
            public boolean onItemLongCLick() {
                // For anonymous users the long press is not consumed (false), so no info dialog
                // appears.
                if (!mApplicationSharedData.isAnnonymousUser()) {
                    UiHelper.showAssetInfoDialog(((FragmentActivity) getContext()).getSupportFragmentManager(), currentMediaItem);
                } else {
                    return false;
                }
                return true;
            }
        });

        //Filling channel(source) logo in the right bottom corner
        String logoURL = null;
        if (contentProviders != null) {
            logoURL = DataHelper.findChannelLogoUri(currentMediaItem, contentProviders.getContentProviders());
        }
        // A logo is shown only when a URL was found. Otherwise the view is hidden so a recycled
        // logo does not remain.
        if (logoURL != null) {
            holder.channelIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(logoURL).transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(holder.channelIcon);
        } else {
            holder.channelIcon.setVisibility(View.GONE);
        }


        //Marking locked items as selected
        holder.outsideLayerRelativeLayout.setSelected(currentMediaItem.isLocked());

        //Choosing the right icon as the additional media action icon
        UiHelper.chooseMediaActionIcon(currentMediaItem, holder.additionalIcon, getInHomeStatus(), mGuestModeController);

    }

    private void fillCatchUpRow(final CatchUpViewHolder holder, final int position) {

        // Catch-up rows always use the catch-up title rule, unlike fillVodRow, which chooses
        // between two rules.
        final Media currentMediaItem = (Media) getMediaList().get(position);

        TestHelper.fillMediaMetaData(holder.titleTextView, currentMediaItem, mScreenTitle);
        //Filling title
        holder.titleTextView.setText(Utils.getCatchupClearTitle(currentMediaItem.getTitle()));

        //Adding the layer under the title field
        if (getScreenSize().equals(ScreenSize.SMARTPHONE)) {
            if (holder.textProtectionLayout != null) {
                holder.textProtectionLayout.setVisibility(View.VISIBLE);
            }
        }

        //Setting image with glide zoom in transition
        Glide.with(getContext()).load(DataHelper.getMediaCoverImage(currentMediaItem)).transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(holder.imageView);

        //Setting visibility of progressbar and filling it if needed
        showRecentlyWatchedUI(currentMediaItem, holder.checkIcon, holder.positionProgressBar);

        //Adding the proper date for each catchup event depending on the screen size
        if (getScreenSize().equals(ScreenSize.TABLET_XLARGE)) {
            holder.infoTextView.setText(DataHelper.createMediaInfo(currentMediaItem.getGenres(), currentMediaItem.getDetails().getLength(), getContext(), mTranslationController));

            if (UiHelper.isKidsMode(mApplicationSharedData)) {
                holder.timeTextView.setText(DateTimeHelper.getDayOfWeek(currentMediaItem.getEventStartTimestamp(), getContext(), mTranslationController));
            } else {
                holder.timeTextView.setText(DateTimeHelper.getMediaDateFormatted(currentMediaItem.getEventStartTimestamp()));
            }
        } else {
            if (UiHelper.isKidsMode(mApplicationSharedData)) {
                holder.infoTextView.setText(DateTimeHelper.getDayOfWeek(currentMediaItem.getEventStartTimestamp(), getContext(), mTranslationController));
            } else {
                holder.infoTextView.setText(DateTimeHelper.getMediaDateFormatted(currentMediaItem.getEventStartTimestamp()));
            }
        }

        holder.setOnViewHolderClick(new CatchUpViewHolder.OnViewHolderClick() {

            @Override
            public void onItemCLick() {
                UiHelper.playOrShowMediaFromList(currentMediaItem, getContext(), getInHomeStatus(), mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController, mBusProvider);
            }

            // Returning true consumes the long press without doing anything, so no further
            // long-click handling runs.
            @Override
            public boolean onItemLongCLick() {
                return true;
            }
        });

        //Filling channel(source) logo in the right bottom corner
        String logoURL = null;
        if (contentProviders != null) {
            logoURL = DataHelper.findChannelLogoUri(currentMediaItem, contentProviders.getContentProviders());
        }
        if (logoURL != null) {
            holder.channelIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(logoURL).transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(holder.channelIcon);
        } else {
            holder.channelIcon.setVisibility(View.GONE);
        }

        //Marking locked items as selected
        holder.outsideLayerRelativeLayout.setSelected(currentMediaItem.isLocked());

        //Choosing the right icon as the additional media action icon
        UiHelper.chooseMediaActionIcon(currentMediaItem, holder.additionalIcon, getInHomeStatus(), mGuestModeController);
    }

    private void fillChannelRow(final ChannelsViewHolder holder, final int position) {

        // Only ChannelMedia reaches this method, because getItemViewType maps every ChannelMedia
        // to the live layout.
        final ChannelMedia currentMediaItem = (ChannelMedia) getMediaList().get(position);

        TestHelper.fillChannelMediaMetaData(holder.titleTextView, currentMediaItem, mScreenTitle);

        //Filling image cover into the asset
        Glide.with(getContext()).load(currentMediaItem.getOriginMedia().getImages().getIpadLive484x272()).transition(GenericTransitionOptions.with(R.anim.zoom_in)).into(holder.imageView);
        // The play button is always shown on channel rows. Only its circle icon varies with guest
        // mode and restrictions.
        holder.playButton.setVisibility(View.VISIBLE);
        //Filling the colored circle around play icon
        if (mGuestModeController.checkIfIsAnonymousUser()) {
            mGuestModeController.chooseLiveMediaActionCircleIconForGuest(holder.playButton);
        } else {
            UiHelper.chooseLiveMediaActionCircleIcon(currentMediaItem.getOriginMedia(), holder.playButton, getInHomeStatus(),
                    mApplicationSharedData, mGuestModeController);
        }

        //Filling the house icon if needed
        if (currentMediaItem.getOriginMedia().getRestrictions().getInHome() && getInHomeStatus().equals(InHomeStatus.InHome)) {
            holder.additionalIcon.setVisibility(View.VISIBLE);
        } else {
            holder.additionalIcon.setVisibility(View.GONE);
        }

        //Marking locked channels as selected
        holder.outsideLayerRelativeLayout.setSelected(currentMediaItem.getOriginMedia().isLocked());

        //Filling the right info under the asset
        if (currentMediaItem.getPrograms() != null && currentMediaItem.getPrograms().length > 0) {
            ChannelProgram program = currentMediaItem.getPrograms()[0];
            if (program != null && program.getTitle() != null) {
                holder.titleTextView.setText(program.getTitle());
            } else {
                holder.titleTextView.setText("");
            }

            if (getScreenSize().equals(ScreenSize.TABLET_XLARGE)) {
                if (program != null) {
                    // Both millisecond timestamps are truncated to whole minutes before
                    // subtracting. Start 90,000 gives 1 and end 3,660,000 gives 61, so 60 minutes
                    // is shown.
                    holder.infoTextView.setText(DateTimeHelper.getEpgDurationFormat((int) ((program.getTimestampEnd() / 60000) - (program.getTimestampStart() / 60000)), mTranslationController));
                } else {
                    holder.infoTextView.setText("");
                }
            }

            holder.channelProgressBar.setVisibility(View.VISIBLE);
            // The bar is filled from the first program, which may be null at this point.
            UiHelper.fillLiveMediaProgressBar(holder.channelProgressBar, program);
        } else {
            // With no programs the bar is hidden and the texts are cleared, so recycled rows show
            // nothing stale.
            holder.channelProgressBar.setVisibility(View.GONE);
            holder.titleTextView.setText("");
            if (getScreenSize().equals(ScreenSize.TABLET_XLARGE)) {
                holder.infoTextView.setText("");
            }
        }
        holder.setOnViewHolderClick(new ChannelsViewHolder.OnViewHolderClick() {
            @Override
            public void onItemCLick() {
                UiHelper.playOrShowMediaFromList(currentMediaItem, getContext(), getInHomeStatus(), mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController, mBusProvider);
            }

            @Override
            public boolean onItemLongCLick() {
                return true;
            }
        });
    }

    private void fillEditorialRow(final EditorialsViewHolder holder, final int position) {

        // Needed because every position is given the editorial layout when the category is tagged
        // editorials, including a loading slot past the end of the list.
        if (position < getMediaList().size()) {

            // Items that are not EPGEditorial are skipped, and the holder keeps whatever it showed
            // before.
            if (getMediaList().get(position) instanceof EPGEditorial) {

                final EPGEditorial editorial = (EPGEditorial) getMediaList().get(position);

                TestHelper.fillEditorialMetaData(holder.title, editorial);

                String editorialImageUrl = null;
                // The editorial's own 484x272 image is preferred. Otherwise the channel's EPG
                // image is used.
                if (editorial.getImages() != null && editorial.getImages().getEpgEvent484x272() != null) {
                    editorialImageUrl = editorial.getImages().getEpgEvent484x272().getUrl();
                }

                if (editorialImageUrl != null) {
                    ImageUtils.loadImage(getContext(), editorialImageUrl, holder.image);
                } else {
                    ImageUtils.loadImage(getContext(), editorial.getEpgEvent().getChannel().getImages().getEpgChannel484x272(), holder.image);
                }

                holder.title.setText(editorial.getEpgEvent().getName());
                holder.duration.setText(DateTimeHelper.getEditorialDurationInterval(editorial.getEpgEvent().getDetails().getEventStart().getTime(),
                        editorial.getEpgEvent().getDetails().getEventEnd().getTime()));
                // The bullet string is appended as a separator after the start time.
                holder.startTime.setText(DateTimeHelper.getEditorialStartFormat(editorial.getEpgEvent().getDetails().getEventStart().getTime(), mTranslationController)
                        + getContext().getString(R.string.BULLET_DOT));

                // One timestamp is taken so that the started and ended checks and the progress all
                // use the same instant.
                long time = System.currentTimeMillis();
                // Defaults are reset first because holders are recycled. Only the branches below
                // turn things back on.
                holder.progressIndicator.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
                holder.progressBlock.setVisibility(editorial.isRecordingRequestInProgess() ? View.VISIBLE : View.GONE);
                holder.outsideLayerRelativeLayout.setSelected(false);

                // Nothing below runs for events that have not started yet, so they get no play
                // action or lock marking.
                if (time > editorial.getEpgEvent().getDetails().getEventStart().getTime()) {

                    if (time < editorial.getEpgEvent().getDetails().getEventEnd().getTime()) {
                        holder.playButton.setVisibility(View.VISIBLE);
                        holder.progressIndicator.setVisibility(View.VISIBLE);
                        // Max is the event length in milliseconds and progress is the time
                        // elapsed. For start 0, end 3,600,000 and now 900,000, the bar shows a
                        // quarter. The int cast holds only spans below about 24.8 days.
                        holder.progressIndicator.setMax((int) (editorial.getEpgEvent().getDetails().getEventEnd().getTime() - editorial.getEpgEvent().getDetails().getEventStart().getTime()));
                        holder.progressIndicator.setProgress((int) (time - editorial.getEpgEvent().getDetails().getEventStart().getTime()));
                    }

                    // An event that has already ended still gets a play button when it has a media
                    // id.
                    if (editorial.getEpgEvent().getMediaId() != null) {
                        holder.playButton.setVisibility(View.VISIBLE);
                    }

                    // Read once at bind time and captured by the click lambda below.
                    final String channelId = editorial.getLink().getChannelId().toString();

                    UiHelper.chooseLiveMediaActionCircleIcon(false, editorial.getEpgEvent().getChannel().getRestrictions().getInHome(), holder.playButton, getInHomeStatus(), mApplicationSharedData, mGuestModeController);
                    // Marked when the event is locked or the user is an EPG user.
                    holder.outsideLayerRelativeLayout.setSelected(editorial.getEpgEvent().isLocked() || mApplicationSharedData.isEpgUser());

                    holder.playButton.setOnClickListener(v -> {

                        // The progress block stays visible until onNext or onError hides it.
                        // onCompleted does not touch it.
                        holder.progressBlock.setVisibility(View.VISIBLE);

                        mApiManager.getMediaForId(channelId).subscribe(new Observer<Media>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                holder.progressBlock.setVisibility(View.GONE);
                                // The context must be a SytaFenGoActivity here, and a BaseActivity
                                // in onNext, or the cast throws.
                                ErrorHandler.handleErrorShowDialog(((SytaFenGoActivity) getContext()),
                                        e, mApplicationSharedData, mTranslationController);
                            }

                            @Override
                            public void onNext(Media media) {
                                // EPG users always see the locked screen. Other users play only
                                // unlocked events, either directly when the channel is accessible
                                // for the current in-home status or through the in-home scanner
                                // otherwise. A locked event for a non-EPG user just hides the
                                // progress block.
                                if (!mApplicationSharedData.isEpgUser()) {
                                    if (!editorial.getEpgEvent().isLocked()) {
                                        if (media.getChannel() != null && DataHelper.checkIfLiveMediaIsAccessibleInHome(media.getChannel().getRestrictions().getInHome(),
                                                getInHomeStatus())) {
                                            UiHelper.playFromDetailScreen(((BaseActivity) getContext()), media, null, false, mTranslationController);
                                        } else {
                                            UiHelper.showInHomeScannerActivity(((BaseActivity) getContext()), media, false, false);
                                        }
                                    }
                                } else {
                                    UiHelper.showLockedMediaActivity(((BaseActivity) getContext()), media);
                                }

                                holder.progressBlock.setVisibility(View.GONE);
                            }
                        });

                    });
                }

                // Tapping the event area opens its details screen, whether or not the event has
                // started.
                holder.eventLay.setOnClickListener(view -> mNavigationFragmentManager.loadFragment(RedevEPGDetailsViewFragment.newInstance(editorial.getEpgEvent()), "RedevEPGDetailsViewFragment"));
            }
        }
    }

    /**
     * Both views start hidden, so a recycled row never keeps a stale mark. In recently watched or
     * favourites, a non-live item with a resume record shows a progress bar if unfinished and its
     * length is known. A finished item, or one without a known length, gets the check mark
     * instead. An item with no resume record shows neither.
     */
    public void showRecentlyWatchedUI(final Media currentMediaItem, ImageView checkIcon, ProgressBar positionProgressBar) {

        //Check icon and progress bar are hidden unless a resume position applies
        checkIcon.setVisibility(View.GONE);
        positionProgressBar.setVisibility(View.GONE);

        if (mMediaType.equals(MediaType.RECENTLY_WATCHED) || mMediaType.equals(MediaType.FAVOURITES)) {
            // insert progress bars for when this screen is used as recently watched screen
            if (!currentMediaItem.isLive()) { // Live streams are skipped
                // The same resume lookup is repeated for each use, so it must give the same answer
                // across these calls.
                if (mOfflineResumePositionController.getResumeMediaForMedia(currentMediaItem) != null) {
                    if (!mOfflineResumePositionController.getResumeMediaForMedia(currentMediaItem).isFinished() && currentMediaItem.getDetails() != null && currentMediaItem.getDetails().getLength() != null) {
                        positionProgressBar.setVisibility(View.VISIBLE);
                        UiHelper.fillMediaPositionProgressBar(positionProgressBar, currentMediaItem, mOfflineResumePositionController.getResumeMediaForMedia(currentMediaItem));
                    } else {
                        checkIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void setSeriesTitleSet(boolean seriesTitleSet) {

        this.mSeriesTitleSet = seriesTitleSet;
    }

    public boolean isSeriesTitleSet() {
        return mSeriesTitleSet;
    }

    public boolean isLastWatchedDownloading() {
        return mLastWatchedDownloading;
    }

    /**
     * Changes the layout chosen for series items in getItemViewType. No notify call happens here,
     * so rows already shown keep their type until the adapter is refreshed.
     */
    public void setLastWatchedDownloading(boolean lastWatchedDownloading) {
        this.mLastWatchedDownloading = lastWatchedDownloading;
    }

    /**
     * Must be set before items are bound, since it is compared without a null check.
     */
    public void setMediaType(MediaType mediaType) {
        this.mMediaType = mediaType;
    }

    /**
     * Affects only holders created after this call. Existing holders keep their size.
     */
    public void setCustomSize(Pair<Integer, Integer> customSize) {
        this.customSize = customSize;
    }

    public void setHasRoundedCorners(boolean hasRoundedCorners) {
        this.hasRoundedCorners = hasRoundedCorners;
    }

    /**
     * Editorial row holder. A tap or long press on the whole item goes to onViewHolderClick if one
     * was set. A long press without a callback is not consumed.
     */
    public static class EditorialsViewHolder extends BasicItemViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        /**
         * fillEditorialRow never sets this, so item-level taps reach no callback there. The row's
         * own listeners on eventLay and playButton handle taps.
         */
        OnViewHolderClick onViewHolderClick;
        View view;
        TextView duration;
        ImageView image;
        ImageView playButton;
        TextView startTime;
        ProgressBar progressIndicator;
        TextView title;
        FrameLayout eventLay;
        View progressBlock;
        RelativeLayout outsideLayerRelativeLayout;

        public EditorialsViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Fills the view fields through the matching binding class, and must run before any
            // field below is used.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public ImageView getAssetImageView() {
            // Used by onCreateViewHolder to apply a custom size to the event image.
            return image;
        }

        public void setOnViewHolderClick(OnViewHolderClick onViewHolderClick) {
            this.onViewHolderClick = onViewHolderClick;
        }

        @Override
        public void onClick(View v) {
            if (onViewHolderClick != null) {
                onViewHolderClick.onItemCLick();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onViewHolderClick != null) {
                return onViewHolderClick.onItemLongCLick();
            } else {
                return false;
            }
        }

        public View getView() {
            return view;
        }

        public interface OnViewHolderClick {
            void onItemCLick();

            boolean onItemLongCLick();
        }
    }

    /**
     * Loading row with no bound fields. It is not a BasicItemViewHolder, so a custom size resizes
     * only its item view.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ButterKnife.bind(this, itemView);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Live channel row holder. Taps and long presses on the item view are sent to the callback
     * that fillChannelRow installs on each bind.
     */
    public static class ChannelsViewHolder extends BasicItemViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        TextView titleTextView;
        TextView infoTextView;
        AspectRatioImageView imageView;
        ImageView playButton;
        ImageView additionalIcon;
        ProgressBar channelProgressBar;
        RelativeLayout outsideLayerRelativeLayout;

        OnViewHolderClick onViewHolderClick;

        View view;

        public ChannelsViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setOnViewHolderClick(OnViewHolderClick onViewHolderClick) {
            this.onViewHolderClick = onViewHolderClick;
        }

        @Override
        public void onClick(View v) {
            if (onViewHolderClick != null) {
                onViewHolderClick.onItemCLick();
            }

        }

        @Override
        public ImageView getAssetImageView() {
            return imageView;
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a callback the long press is not consumed.
            if (onViewHolderClick != null) {
                return onViewHolderClick.onItemLongCLick();
            } else {
                return false;
            }
        }

        public View getView() {
            return view;
        }

        public interface OnViewHolderClick {
            void onItemCLick();

            boolean onItemLongCLick();
        }
    }

    /**
     * Catch-up row holder. timeTextView and textProtectionLayout may be null when the layout lacks
     * them.
     */
    public static class CatchUpViewHolder extends BasicItemViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        TextView titleTextView;
        TextView infoTextView;
        AspectRatioImageView imageView;
        TextView timeTextView;
        ImageView channelIcon;
        ImageView additionalIcon;
        RelativeLayout outsideLayerRelativeLayout;
        RelativeLayout textProtectionLayout;
        ProgressBar positionProgressBar;
        ImageView checkIcon;

        OnViewHolderClick onViewHolderClick;
        View view;

        public CatchUpViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setOnViewHolderClick(OnViewHolderClick onViewHolderClick) {
            this.onViewHolderClick = onViewHolderClick;
        }

        @Override
        public void onClick(View v) {
            if (onViewHolderClick != null) {
                onViewHolderClick.onItemCLick();
            }

        }

        @Override
        public ImageView getAssetImageView() {
            return imageView;
        }

        @Override
        public boolean onLongClick(View v) {
            if (onViewHolderClick != null) {
                return onViewHolderClick.onItemLongCLick();
            } else {
                return false;
            }
        }

        public View getView() {
            return view;
        }

        public interface OnViewHolderClick {
            void onItemCLick();

            boolean onItemLongCLick();
        }
    }

    /**
     * VOD row holder, also used for series and grouped catch-up items. infoTextView and
     * textProtectionLayout may be null depending on the layout.
     */
    public static class VodViewHolder extends BasicItemViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        TextView titleTextView;
        TextView infoTextView;
        AspectRatioImageView imageView;
        ImageView channelIcon;
        ImageView additionalIcon;
        RelativeLayout outsideLayerRelativeLayout;
        RelativeLayout textProtectionLayout;
        ProgressBar positionProgressBar;
        ImageView checkIcon;

        OnViewHolderClick onViewHolderClick;
        View view;

        public VodViewHolder(View itemView) {
            super(itemView);

            this.view = itemView;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setOnViewHolderClick(OnViewHolderClick onViewHolderClick) {
            this.onViewHolderClick = onViewHolderClick;
        }

        @Override
        public void onClick(View v) {
            if (onViewHolderClick != null) {
                onViewHolderClick.onItemCLick();
            }

        }

        @Override
        public ImageView getAssetImageView() {
            return imageView;
        }

        @Override
        public boolean onLongClick(View v) {
            if (onViewHolderClick != null) {
                return onViewHolderClick.onItemLongCLick();
            } else {
                return false;
            }
        }

        public View getView() {
            return view;
        }

        public interface OnViewHolderClick {
            void onItemCLick();

            boolean onItemLongCLick();
        }
    }

    /**
     * Base for rows that have an asset image. onCreateViewHolder resizes that image with the item
     * when a custom size is set.
     */
    public abstract static class BasicItemViewHolder extends RecyclerView.ViewHolder {
        public BasicItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract ImageView getAssetImageView();
    }
}
