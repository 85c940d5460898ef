/*
 * Supplies a tablet expandable episode list for a player. Each episode is a group row with its
 * number, title and an expanded or collapsed indicator, and has exactly one child row with an
 * image, long description and a buy, rent or play icon. setEpisodeList stores the episodes
 * unfiltered together with the products, and every lookup finds an episode's product by matching
 * its int id, as a string, against the media id. A tap on a child row goes to the locked-media
 * screen for EPG users or locked episodes. Otherwise it finishes the activity and opens episode
 * details for a purchasable episode, launches playback and posts CloseWindowEvent when the in-home
 * check passes, or opens the in-home scanner.
 */
package com.sytafen.go.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.ActionProduct;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.DataHelper;

import java.util.List;

import javax.inject.Inject;

public class PlayerSeriesAdapterTablet extends BaseExpandableListAdapter {

    private final LayoutInflater mLayoutInflater;
    private final FragmentActivity context;

    @Inject
    protected BusProvider dataBus;
    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    TranslationController mTranslationController;
    @Inject
    NavigationFragmentManager mNavigationFragmentManager;
    @Inject
    LoginController loginController;
    @Inject
    OfflineResumePositionController mOfflineResumePositionController;

    /**
     * Null until setEpisodeList runs. While it is null, getProductById returns null, so no row
     * counts as purchasable.
     */
    private List<ProductListElement> products;

    private EpisodesList episodeList = new EpisodesList();
    /**
     * Episode already in the player; a child row with the same id hides its play icon.
     */
    private final Media media;
    private InHomeStatus mInHomeStatus;

    public PlayerSeriesAdapterTablet(FragmentActivity context, Media media, InHomeStatus inHomeStatus) {
        this.context = context;
        this.media = media;
        mLayoutInflater = LayoutInflater.from(context);
        this.mInHomeStatus = inHomeStatus;
        SytaFenGoApplication.getComponent().inject(this);
    }

    /**
     * Stores the list as given, with no user-type filtering. getGroupCount and every view method
     * need it to be non-null.
     */
    public void setEpisodeList(EpisodesList episodeList, List<ProductListElement> products) {
        this.products = products;
        this.episodeList = episodeList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return episodeList.getEpisodeList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // every episode has a single detail row
        return 1;
    }

    /**
     * Items are not exposed through getGroup or getChild; every view and click reads episodeList
     * by group position instead.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is groupPosition * 100, for example 200 for group 2.
        return groupPosition * 100 + childPosition;
    }

    /**
     * Ids come from positions, so they follow the episode at an index only while setEpisodeList
     * keeps the same order.
     */
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder;
        Media media = episodeList.getEpisodeList().get(groupPosition);

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_player_series_title_tablet, parent, false);

            holder = new GroupHolder();
            holder.episodeNo = convertView.findViewById(R.id.item_player_series_title__number);
            holder.episodeTitle = convertView.findViewById(R.id.item_player_series_title__title);
            holder.indicator = convertView.findViewById(R.id.item_player_series_title__indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.episodeTitle.setText(media.getTitle());
        holder.episodeNo.setText(String.valueOf(media.getSeason().getEpisodeNumber()));
        // The indicator mirrors the expanded state that the list passes in on each bind.
        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.ic_list_indicator_expanded);
        } else {
            holder.indicator.setImageResource(R.drawable.ic_list_indicator_hidden);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder;
        Media media = episodeList.getEpisodeList().get(groupPosition);

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_player_series, parent, false);

            holder = new ChildHolder();
            holder.episodeImage = convertView.findViewById(R.id.item_player_series__image);
            holder.episodeDescripton = convertView.findViewById(R.id.item_player_series__description);
            holder.playImage = convertView.findViewById(R.id.item_player_series__play);
            holder.rentImage = convertView.findViewById(R.id.item_player_series__cart_rent);
            holder.buyImage = convertView.findViewById(R.id.item_player_series__cart_buy);
            // Keeps the row's root view so the click listener below can be attached to the whole
            // row.
            holder.item = convertView;

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }


        // Views are recycled, so all three action icons are hidden first and only the one chosen
        // below is shown again. Without this, a row could keep an earlier episode's buy or rent
        // icon.
        holder.buyImage.setVisibility(View.GONE);
        holder.rentImage.setVisibility(View.GONE);
        holder.playImage.setVisibility(View.GONE);

        // Glide is bound to the activity and loads the 484x272 image with the zoom_in animation.
        Glide.with(this.context)
                .load(media.getImages().getIpad484x272())
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .into(holder.episodeImage);

        holder.episodeDescripton.setText(media.getDescription().getLongDescription());

        // A new listener is set on each bind. When tapped, it re-reads the episode and product by
        // groupPosition, so it acts on whatever list is current at that moment.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Media media = episodeList.getEpisodeList().get(groupPosition);
                final ProductListElement productListElement = getProductById(episodeList.getEpisodeList().get(groupPosition).getId());

                // EPG users always get the locked-media screen, whatever the episode's state.
                if (!mApplicationSharedData.isEpgUser()) {

                    if (media.isLocked()) {
                        UiHelper.showLockedMediaActivity(context, media);
                    } else if (isPurchasable(groupPosition)) {
                        // Finishes the player activity first, then opens details through the
                        // navigation manager with the adapter's media and the tapped episode.
                        PlayerSeriesAdapterTablet.this.context.finish();
                        UiHelper.openSeriesEpisodeDetails(mNavigationFragmentManager, PlayerSeriesAdapterTablet.this.media, media);
                    } else {
                        // Playback starts only when DataHelper allows this episode for the current
                        // in-home status. The launch is tagged "episode.list", carries the product
                        // and sets the change-media flag, and CloseWindowEvent is posted
                        // afterwards.
                        if (DataHelper.checkIfLiveMediaIsAccessibleInHome(media, getInHomeStatus())) {
                            new UiHelper.MediaLauncher(context, media, false)
                                    .setSentChangeMedia(true)
                                    .setProductListElement(productListElement)
                                    .setTriggeredBy("episode.list")
                                    .launchMedia();
                            dataBus.post(new CloseWindowEvent());
                        } else {
                            // The last argument is true only when a product exists for the episode
                            // and reports free details.
                            UiHelper.showInHomeScannerActivity(context,media, false,!(productListElement == null || productListElement.getFreeProductDetails(media) == null));
                        }
                    }
                } else {
                    UiHelper.showLockedMediaActivity(context, media);
                }

            }
        });


        // Purchasable rows show buy when the TVOD details report amIEst and rent otherwise.
        // getProductDetails is non-null whenever isPurchasable is true.
        if (isPurchasable(groupPosition)) {
            ProductDetails productDetails = getProductDetails(groupPosition);

            if (productDetails.amIEst()) {
                holder.buyImage.setVisibility(View.VISIBLE);
            } else {
                holder.rentImage.setVisibility(View.VISIBLE);
            }

        } else {
            // Here the current episode is found by id, not by season and episode number. UiHelper
            // then receives the play view to choose its icon.
            holder.playImage.setVisibility(media.getId().equals(this.media.getId()) ? View.GONE : View.VISIBLE);
            UiHelper.chooseMediaSeriesActionIcon(media, holder.playImage, mInHomeStatus, media, mApplicationSharedData, mOfflineResumePositionController);
        }


        return convertView;
    }

    public void removeAll() {
        episodeList.getEpisodeList().clear();
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Reports non-empty even when getGroupCount is 0.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Takes the id from getChildId, so group 2, child 0 becomes (2 + 1) * 100 + 200 = 500. Group
     * ids are combined by the base class, so they never equal a child's combined id.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return (groupId + 1) * 100 + childId;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    /**
     * Checks the episode number only and returns the first matching group; a miss returns 0, the
     * first group.
     */
    public int findEpisodeNumber(int episodeNumber) {
        for (int i = 0; i < episodeList.getEpisodeList().size(); i++) {
            if (episodeList.getEpisodeList().get(i).getSeason().getEpisodeNumber().equals(episodeNumber)) {
                return i;
            }
        }
        return 0;
    }

    private class GroupHolder {
        TextView episodeNo;
        TextView episodeTitle;
        ImageView indicator;
    }

    private class ChildHolder {
        ImageView episodeImage;
        TextView episodeDescripton;
        ImageView playImage;
        ImageView buyImage;
        ImageView rentImage;
        View item;
    }

    public InHomeStatus getInHomeStatus() {
        return mInHomeStatus;
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        mInHomeStatus = inHomeStatus;
    }

    /**
     * Purchasable means a product with this id, a PURCHASE action and non-null TVOD details. The
     * click handler and getChildView both use it.
     */
    public boolean isPurchasable(int position) {
        Media media = episodeList.getEpisodeList().get(position);
        ProductListElement productListElement = getProductById(media.getId());
        ProductDetails productDetails = getProductDetails(productListElement, media);

        return isPurchasable(productListElement, productDetails);
    }

    public ProductDetails getProductDetails(int position) {
        Media media = episodeList.getEpisodeList().get(position);
        ProductListElement productListElement = getProductById(media.getId());
        return getProductDetails(productListElement, media);
    }

    /**
     * Null when no product matched; otherwise whatever TVOD details the product reports for this
     * media, which can also be null.
     */
    public ProductDetails getProductDetails(ProductListElement productListElement, Media media) {
        return productListElement != null ? productListElement.getAnyTvodProductDetails(media) : null;
    }

    /**
     * Linear search that converts each int id to a string, so 42 matches "42" but not "042". The
     * first of duplicate ids wins, and no match gives null.
     */
    private ProductListElement getProductById(String mediaId) {
        if (products == null) {
            return null;
        }
        Optional<ProductListElement> productListOptional;

        productListOptional = Stream.of(products)
                .filter(value -> Integer.toString(value.getId()).equals(mediaId))
                .findFirst();

        if (productListOptional.isPresent()) {
            return productListOptional.get();
        } else {
            return null;
        }
    }

    private boolean isPurchasable(ProductListElement productListElement, ProductDetails productDetails) {
        return productListElement != null
                && productListElement.getAction().equals(ActionProduct.PURCHASE.toString()) && productDetails != null;
    }
}
