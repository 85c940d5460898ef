/*
 * Builds the pages of a swipeable home carousel, one page per HighlightsItem in the list passed to
 * the constructor. For each position, instantiateItem inflates a fresh page and fills it in one of
 * two ways. A category item shows its name and logo, and a click opens a screen picked from the
 * category's tags. A media item first unwraps a ChannelMedia to its origin Media, then fills the
 * live or on-demand views, the image, and the click and long-click actions. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged rebuilds every page, for example to redraw icons
 * after setInHomeStatus.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ChannelMedia;
import com.sytafen.go.data.model.ChannelProgram;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.HighlightsItem;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.CMSRootFragment;
import com.sytafen.go.ui.fragments.CommonMediaFragment;
import com.sytafen.go.ui.fragments.CommonMediaTabletFragment;
import com.sytafen.go.ui.fragments.ContentProvidersFragment;
import com.sytafen.go.ui.fragments.ContentProvidersHomeFragment;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class HomePageAdapter extends PagerAdapter {

    /**
     * Kept as the same list object the caller passed in. getCount and instantiateItem read it
     * directly, so it must not be null and positions must stay in range.
     */
    private List<HighlightsItem> mMediaList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Feeds the icon choices in instantiateItem and the click action. setInHomeStatus can replace
     * it, but pages already built keep the icons chosen with the old value.
     */
    private InHomeStatus mInHomeStatus;
    /**
     * Compared against TABLET_XLARGE to pick the category list fragment, and against SMARTPHONE to
     * hide the text protection layer.
     */
    private ScreenSize mScreenSize;
    /**
     * May be null. In that case the channel logo lookup for on-demand media is skipped.
     */
    private ContentProviders contentProviders;
    private LoginController loginController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    AppConfigController mAppConfigController;

    @Inject
    TranslationController mTranslationController;

    @Inject
    NavigationFragmentManager mNavigationFragmentManager;

    @Inject
    GuestModeController mGuestModeController;

    @Inject
    BusProvider mBusProvider;


    /**
     * Injection runs first, so the injected controllers are ready before any page is built. The
     * context is also cast to SytaFenGoActivity and FragmentActivity in click handlers, so it must
     * be an activity of those types for those paths to work.
     */
    public HomePageAdapter(List<HighlightsItem> mediaList, Context context, ScreenSize screenSize, ContentProviders contentProviders, InHomeStatus inHomeStatus, LoginController loginController) {
        SytaFenGoApplication.getComponent().inject(this);
        mInHomeStatus = inHomeStatus;
        mMediaList = mediaList;
        mContext = context;
        mScreenSize = screenSize;
        mLayoutInflater = LayoutInflater.from(context);
        this.contentProviders = contentProviders;
        this.loginController = loginController;
    }

    @Override
    public int getCount() {
        return mMediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a plain identity
        // check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly just before
        // it is returned.
        View itemView = mLayoutInflater.inflate(R.layout.viewpager_item_media_home, container, false);

        TextView titleView = (TextView) itemView.findViewById(R.id.titleTextView);
        ImageView playButton = (ImageView) itemView.findViewById(R.id.playButton);
        ImageView additionalIcon = (ImageView) itemView.findViewById(R.id.additionalIcon);
        ProgressBar channelProgressBar = (ProgressBar) itemView.findViewById(R.id.channelProgressBar);
        TextView infoView = (TextView) itemView.findViewById(R.id.infoTextView);
        ImageView channelIconView = (ImageView) itemView.findViewById(R.id.channelIcon);
        RelativeLayout protectionLayout = (RelativeLayout) itemView.findViewById(R.id.textProtectionLayout);

        ImageView imageView = ((ImageView) itemView.findViewById(R.id.imageView));
        // These defaults are overridden only by the branches that need them. Category pages and
        // live pages without a current program leave the info text hidden.
        imageView.setImageBitmap(null);
        channelIconView.setVisibility(View.INVISIBLE);
        infoView.setVisibility(View.INVISIBLE);

        final HighlightsItem highlight = mMediaList.get(position);
        // Category item
        if (highlight.getCategory() != null) {
            final Category category = highlight.getCategory();
            channelProgressBar.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            // A category named exactly "." gets no title, so only its logo shows. Any other name,
            // even an empty one, makes the title visible.
            if (category.getName().equals(".")) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(category.getName());
            }
            String image = category.getLogo();
            Glide.with(mContext)
                    .load(image)
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(imageView);

            // A category that carries a media plays or shows that media when clicked, and its tags
            // are ignored. The cast assumes the media is either a ChannelMedia or a Media.
            if (highlight.getIMedia() != null) {
                IMedia iMedia = highlight.getIMedia();
                Media media = iMedia instanceof ChannelMedia ? ((ChannelMedia) iMedia).getOriginMedia() : (Media) iMedia;
                itemView.setOnClickListener(v1 -> onMediaClickAction(media));
            } else {
                // Tags are checked in this order and the first match wins. For example, a category
                // tagged both "providers" and "sports-area" opens ContentProvidersFragment.
                // getTags must not be null here.
                if (highlight.getCategory().getTags().contains("home-layout")) {
                    final Category categoryForClick = highlight.getCategory();
                    itemView.setOnClickListener(v -> mNavigationFragmentManager.loadFragment(ContentProvidersHomeFragment.newInstance(categoryForClick.getName(), categoryForClick), ContentProvidersHomeFragment.TAG));
                } else if (highlight.getCategory().getTags().contains("providers")) {
                    final Category categoryForClick = highlight.getCategory();
                    itemView.setOnClickListener(v -> mNavigationFragmentManager.loadFragment(ContentProvidersFragment.newInstance(categoryForClick.getName(), categoryForClick), ContentProvidersFragment.TAG));
                } else if (highlight.getCategory().getTags().contains("sports-area")) {
                    final Category categoryForClick = highlight.getCategory();
                    itemView.setOnClickListener(v -> mNavigationFragmentManager.loadFragment(CMSRootFragment.newInstance(categoryForClick), CMSRootFragment.TAG));
                } else {
                    // Categories without any of those tags open a media list. This path casts
                    // mContext, so the context must be a SytaFenGoActivity.
                    itemView.setOnClickListener(v -> {
                        // Only TABLET_XLARGE gets the tablet list fragment; every other screen
                        // size gets CommonMediaFragment.
                        if (mScreenSize.equals(ScreenSize.TABLET_XLARGE)) {
                            ((SytaFenGoActivity) mContext).loadFragment(
                                    CommonMediaTabletFragment.newInstance(category, category.getName()),
                                    CommonMediaTabletFragment.TAG);
                        } else {
                            ((SytaFenGoActivity) mContext).loadFragment(
                                    CommonMediaFragment.newInstance(category, category.getName()),
                                    CommonMediaFragment.TAG);
                        }
                    });
                }
            }
            // Category pages never react to a long press, so no asset info dialog opens for them.
            itemView.setOnLongClickListener(null);

        } else {
            // Media item

            ChannelMedia channelMedia = null;
            IMedia iMedia = highlight.getIMedia();
            Media media;
            // A channel entry plays through its origin Media, while its programs are still read
            // from channelMedia below.
            if (iMedia instanceof ChannelMedia) {
                channelMedia = (ChannelMedia) iMedia;
                media = channelMedia.getOriginMedia();
            } else {
                media = (Media) iMedia;
            }

            // Live program
            if (media.isLive()) {
                playButton.setVisibility(View.VISIBLE);
                // Guests get only the guest play icon, and the additional icon is left as
                // inflated. Signed-in users get both icons chosen from the media, the in-home
                // status and the shared data.
                if (mGuestModeController.checkIfIsAnonymousUser()) {
                    mGuestModeController.chooseLiveMediaActionCircleIconForGuest(playButton);
                } else {
                    UiHelper.chooseLiveMediaActionCircleIcon(media, playButton, mInHomeStatus, mApplicationSharedData, mGuestModeController);
                    UiHelper.chooseLiveMediaAdditionalIcon(media, additionalIcon, mInHomeStatus, mApplicationSharedData, mGuestModeController);
                }

                Media mediaForClick = media;
                // On live pages the play button and the whole page, set further down, run the same
                // action.
                playButton.setOnClickListener(v -> onMediaClickAction(mediaForClick));

                // The first program in the array is shown as the current one. Its title fills the
                // title view, with an empty title when that program or its title is null.
                if (channelMedia != null && channelMedia.getPrograms() != null && channelMedia.getPrograms().length > 0) {
                    if (channelMedia != null && channelMedia.getPrograms()[0] != null && channelMedia.getPrograms()[0].getTitle() != null) {
                        titleView.setText(channelMedia.getPrograms()[0].getTitle());
                    } else {
                        titleView.setText("");
                    }
                    ChannelProgram channelProgram = channelMedia.getPrograms()[0];
                    if (channelProgram != null) {
                        channelProgressBar.setVisibility(View.VISIBLE);

                        // The progress bar is filled from this program, and the info text shows
                        // the interval between its start and end timestamps.
                        UiHelper.fillLiveMediaProgressBar(channelProgressBar, channelProgram);
                        infoView.setVisibility(View.VISIBLE);
                        infoView.setText(DateTimeHelper.getDurationInterval(channelProgram.getTimestampStart(), channelProgram.getTimestampEnd()));
                    } else {
                        channelProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    // With no programs at all, the live page shows no title and no progress.
                    titleView.setText("");
                    channelProgressBar.setVisibility(View.GONE);
                }
            }
            // Not live program
            else {
                channelProgressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);

                // On-demand items show no play button or progress bar. Their action icon is the
                // additional icon, and the title is passed through Utils.getHighlightClearTitle
                // before it is shown.
                UiHelper.chooseMediaActionIcon(media, additionalIcon, mInHomeStatus, mGuestModeController);
                titleView.setText(Utils.getHighlightClearTitle(media.getTitle()));

                String channelLogoUri = null;
                if (contentProviders != null) {
                    // The channel logo URI is looked up from the media and the provider list. A
                    // null result leaves the channel icon view without a load.
                    channelLogoUri = DataHelper.findChannelLogoUri(media, contentProviders.getContentProviders());
                }

                if (channelLogoUri != null) {
                    Glide.with(mContext)
                            .load(channelLogoUri)
                            .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                            .into(channelIconView);
                }
                infoView.setVisibility(View.VISIBLE);
                // For on-demand media, the info line shows the genres instead of a time interval.
                infoView.setText(DataHelper.createGenresInfo(media.getGenres()));
            }

            // The 930x522 image is preferred, and the live variant of the same size is used only
            // when the first is null. getImages must not be null.
            String imageUrl = media.getImages().getIpad930x522();
            if (imageUrl == null) {
                imageUrl = media.getImages().getIpad_live_930x522();
            }

            Glide.with(mContext)
                    .load(imageUrl)
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(imageView);


            Media mediaForClick = media;
            itemView.setOnClickListener(v -> onMediaClickAction(mediaForClick));
            // Long press shows the asset info dialog for signed-in users (see
            // onMediaLongClickAction).
            itemView.setOnLongClickListener(v -> onMediaLongClickAction(mediaForClick));

            boolean locked = media.isLocked();
            RelativeLayout outsideLayerRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.outsideLayerRelativeLayout);
            // A locked media marks the outer layer as selected, so the layout can style it through
            // its selected state.
            outsideLayerRelativeLayout.setSelected(locked);
        }

        // Only smartphones hide the text protection layer; other sizes keep it as inflated.
        if (mScreenSize.equals(ScreenSize.SMARTPHONE)) {
            protectionLayout.setVisibility(View.INVISIBLE);
        }

        // As PagerAdapter requires, the page is added to the container here, and the same view is
        // returned as the key that isViewFromObject and destroyItem receive.
        container.addView(itemView);
        return itemView;
    }

    /**
     * Shared by category-with-media clicks, live play buttons and media page clicks. The choice
     * between playing and showing details is left to UiHelper.playOrShowMediaFromList.
     */
    private void onMediaClickAction(IMedia media) {
        UiHelper.playOrShowMediaFromList(media, mContext, mInHomeStatus, mApplicationSharedData, mNavigationFragmentManager, mTranslationController, mGuestModeController, mBusProvider);
    }

    /**
     * The return value tells the view whether the long press was consumed. Anonymous users get
     * false and no dialog. Everyone else gets the dialog on the activity's support fragment
     * manager, which requires mContext to be a FragmentActivity.
     */
    private boolean onMediaLongClickAction(IMedia media) {
        if (mApplicationSharedData.isAnnonymousUser()) {
            return false;
        }
        FragmentActivity activity = (FragmentActivity) mContext;
        androidx.fragment.app.FragmentManager mngr = activity.getSupportFragmentManager();
        UiHelper.showAssetInfoDialog(mngr, media);
        return true;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        mInHomeStatus = inHomeStatus;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and re-create
        // all pages. List changes and a new in-home status therefore show up on existing pages
        // too.
        return POSITION_NONE;
    }
}
