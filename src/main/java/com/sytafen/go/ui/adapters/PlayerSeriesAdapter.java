/*
 * Supplies the rows of a flat episode list for a player, one row per episode, each with its
 * number, title and an indicator icon. The constructor injects the bus, shared data and config
 * through the application component. setEpisodeList then filters the episodes for the current user
 * type and stores the product list. Each row looks up its product by id. A row whose product has a
 * PURCHASE action and TVOD details shows the buy or rent icon. Any other row shows the playing
 * icon if it matches the adapter's own media by season and episode number, or the play icon
 * otherwise.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.custom.ActionProduct;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.UserTypeHelper;

import java.util.List;

import javax.inject.Inject;

public class PlayerSeriesAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private final Context context;

    @Inject
    protected BusProvider dataBus;
    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    protected AppConfigController mAppConfigController;
    /**
     * Episode already open in the player, fixed at construction and only used to pick the playing
     * icon.
     */
    private final Media media;
    private EpisodesList episodeList = new EpisodesList();
    private InHomeStatus mInHomeStatus;
    /**
     * Null until setEpisodeList runs. While it is null, getProductById returns null, so rows show
     * only play or playing icons.
     */
    List<ProductListElement> products;

    public PlayerSeriesAdapter(Context context, Media media, InHomeStatus inHomeStatus) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.media = media;
        this.mInHomeStatus = inHomeStatus;
        // Injection runs here so mAppConfigController and mApplicationSharedData are set before
        // setEpisodeList filters with them.
        SytaFenGoApplication.getComponent().inject(this);
    }

    /**
     * The passed EpisodesList must be non-null. The filter writes the reduced list back into that
     * same object, so the caller's instance is changed too.
     */
    public void setEpisodeList(EpisodesList episodeList, List<ProductListElement> products) {
        this.episodeList = filterListForUserType(episodeList);
        this.products = products;
        notifyDataSetChanged();
    }

    private EpisodesList filterListForUserType(EpisodesList episodeList) {

        episodeList.setEpisodeList(UserTypeHelper.filterLockedMediaConsideringOttUser(episodeList.getEpisodeList(), false, mAppConfigController, mApplicationSharedData.isAnnonymousUser()));

        return episodeList;
    }

    public int getCount() {
        return episodeList == null ? 0 : episodeList.getEpisodeList().size();
    }

    public Media getItem(int position) {
        return episodeList.getEpisodeList().get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {


        Media media = episodeList.getEpisodeList().get(position);
        Holder holder;

        // Inflates the row and caches its three views in a Holder only when no view is recycled;
        // recycled rows reuse the Holder stored in the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_player_series_title_phone, parent, false);

            holder = new Holder();

            holder.episodeNo = convertView.findViewById(R.id.item_player_series_title__number);
            holder.episodeTitle = convertView.findViewById(R.id.item_player_series_title__title);
            holder.indicator = convertView.findViewById(R.id.item_player_series_title__indicator);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ProductListElement productListElement = getProductById(media.getId());
        ProductDetails productDetails = null;
        if (productListElement != null) {
            productDetails = productListElement.getAnyTvodProductDetails(media);
        }

        holder.episodeTitle.setText(media.getTitle());
        holder.episodeNo.setText(String.valueOf(media.getSeason().getEpisodeNumber()));

        // isPurchasable is only true with non-null productDetails, so amIEst is called on a real
        // object here.
        if (isPurchasable(productListElement, productDetails)) {
            if (productDetails.amIEst()) {
                holder.indicator.setImageResource(R.drawable.ic_playlist_buy_new);
            } else {
                holder.indicator.setImageResource(R.drawable.ic_playlist_rent_new);
            }
        } else {
            // Both numbers must match, so the same episode number in another season is not marked.
            // With the player on season 2 episode 3, a season 1 episode 3 row gets the play icon.
            if (media.getSeason().getEpisodeNumber().equals(this.media.getSeason().getEpisodeNumber())
                    && media.getSeason().getSeasonNumber().equals(this.media.getSeason().getSeasonNumber())) {
                holder.indicator.setImageResource(R.drawable.ic_playlist_playing_new);
            } else {
                holder.indicator.setImageResource(R.drawable.ic_playlist_play_new);
            }
        }
        return convertView;
    }

    public boolean isPurchasable(int position) {
        Media media = episodeList.getEpisodeList().get(position);
        ProductListElement productListElement = getProductById(media.getId());
        ProductDetails productDetails = productListElement != null ? productListElement.getAnyTvodProductDetails(media) : null;
        return isPurchasable(productListElement, productDetails);
    }

    /**
     * Looks for free details instead of TVOD ones and ignores the product's action. Returns false
     * when there are no products or no product with this id.
     */
    public boolean isFree(int position) {
        Media media = episodeList.getEpisodeList().get(position);
        ProductListElement productListElement = getProductById(media.getId());
        ProductDetails productDetails = productListElement != null ? productListElement.getFreeProductDetails(media) : null;
        return productDetails != null;
    }

    /**
     * Matches by turning each product's int id into a string, so id 42 matches "42" but not "042".
     * With duplicate ids the first in list order wins; null products or no match give null.
     */
    public ProductListElement getProductById(String mediaId) {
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

    /**
     * Compares only the episode number, not the season, and returns the first matching index. A
     * miss also gives 0, the same as a match in the first row.
     */
    public int findEpisodeNumber(int episodeNumbeer) {
        for (int i = 0; i < episodeList.getEpisodeList().size(); i++) {
            if (episodeList.getEpisodeList().get(i).getSeason().getEpisodeNumber().equals(episodeNumbeer)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Empties the episode list held by the current EpisodesList in place rather than replacing it,
     * then redraws with a count of zero.
     */
    public void removeAll() {
        episodeList.getEpisodeList().clear();
        this.notifyDataSetChanged();
    }

    private class Holder {
        TextView episodeNo;
        TextView episodeTitle;
        ImageView indicator;
    }

    public InHomeStatus getInHomeStatus() {
        return mInHomeStatus;
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        mInHomeStatus = inHomeStatus;
    }
}
