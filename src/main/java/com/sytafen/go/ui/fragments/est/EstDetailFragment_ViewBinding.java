/*
 * Wires an EstDetailFragment's view fields to the views in its inflated layout, and later clears
 * them. The constructor looks up each view under source by resource id and assigns it directly
 * into a fragment field. It also attaches debounced click listeners to two of those views, which
 * call the fragment's onPlayClicked and onExtraMetadataButtonClicked. It keeps the fragment and
 * the two clickable views in its own fields so that unbind can null every bound field and detach
 * both listeners. Build it once per inflated view and call unbind at most once; afterwards all of
 * the fragment's bound view fields are null.
 */
package com.sytafen.go.ui.fragments.est;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.EstRelatedLayout;
import com.google.android.material.appbar.AppBarLayout;

public class EstDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled. unbind sets this to null, and that null is what makes a
     * second unbind call throw.
     */
    private EstDetailFragment target;

    /**
     * Holds the play-button view so unbind can remove its click listener. The anonymous listener
     * captures target, so a listener left attached would keep the fragment reachable from the
     * view.
     */
    private View view7f0a021d;

    /**
     * Same role as the field above, for the extra-metadata button container view and its listener.
     */
    private View view7f0a01af;

    /**
     * Every lookup here is required. ButterKnife's Utils throws IllegalStateException, naming the
     * quoted field, when an id is absent under source. The AsType variants also throw when the
     * found view is not of the given class. A layout missing any of these ids therefore fails
     * during construction instead of with a later NullPointerException.
     */
    public EstDetailFragment_ViewBinding(final EstDetailFragment target, View source) {
        this.target = target;

        // Each quoted string only builds the error message for a failed lookup or cast; it has no
        // effect when the view is found and has the right type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_est_detal__toolbar, "field 'toolbar'", Toolbar.class);
        target.assetImage = Utils.findRequiredViewAsType(source, R.id.fragment_est_detal__image, "field 'assetImage'", ImageView.class);
        target.assetTitle = Utils.findRequiredViewAsType(source, R.id.fragment_est_deatil_title, "field 'assetTitle'", TextView.class);
        target.assetDetailInfo = Utils.findRequiredViewAsType(source, R.id.fragment_est_deatil_asset_info, "field 'assetDetailInfo'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_description, "field 'description'", TextView.class);
        // descriptionContainer, detailsContainer and availableContainer are taken as plain View
        // without a cast, so the layout may use any view class for these ids.
        target.descriptionContainer = Utils.findRequiredView(source, R.id.fragment_est_detail_description_container, "field 'descriptionContainer'");
        target.detailsContainer = Utils.findRequiredView(source, R.id.fragment_est_detail_details_container, "field 'detailsContainer'");
        target.assetCategory = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_category, "field 'assetCategory'", TextView.class);
        target.assetDirectors = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_director, "field 'assetDirectors'", TextView.class);
        target.assetCast = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_cast, "field 'assetCast'", TextView.class);
        target.assetCategoryTitle = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_category_title, "field 'assetCategoryTitle'", TextView.class);
        target.assetDirectorsTitle = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_director_title, "field 'assetDirectorsTitle'", TextView.class);
        target.assetCastTitle = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_cast_title, "field 'assetCastTitle'", TextView.class);
        target.mEstRelatedLayout = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_related_list, "field 'mEstRelatedLayout'", EstRelatedLayout.class);
        target.channelLogo = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_channel_logo, "field 'channelLogo'", ImageView.class);
        target.channelContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_deatil_channel_container, "field 'channelContainer'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_est_detal_appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.buttonsContainerContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_button_container_container, "field 'buttonsContainerContainer'", FrameLayout.class);
        target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_button_container, "field 'buttonsContainer'", LinearLayout.class);
        // Shared local for the views that get both a field and a click listener. Each is looked up
        // once, cast into its field, and the same instance is stored for unbinding.
        View view;
        // The description names both the field and the method, so a missing id reports both
        // bindings in one message.
        view = Utils.findRequiredView(source, R.id.fragment_est_detal_media_icons, "field 'playButton' and method 'onPlayClicked'");
        target.playButton = Utils.castView(view, R.id.fragment_est_detal_media_icons, "field 'playButton'", ImageView.class);
        view7f0a021d = view;
        // DebouncingOnClickListener drops a further click that arrives before it re-enables itself
        // after the previous one, so a burst of rapid taps calls onPlayClicked once rather than
        // repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the final constructor parameter, not this.target, so the call
                // still reaches the fragment after unbind has nulled that field. Removing the
                // listener in unbind is what stops this.
                target.onPlayClicked();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.positionProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_position_progressbar, "field 'positionProgressBar'", ProgressBar.class);
        target.regContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_req_container, "field 'regContainer'", LinearLayout.class);
        target.regTextView = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_req_txt, "field 'regTextView'", TextView.class);
        target.boughtLayout = Utils.findRequiredViewAsType(source, R.id.fragment_est_deatil_buy_container, "field 'boughtLayout'", LinearLayout.class);
        target.mButtonProgressBar = Utils.findRequiredViewAsType(source, R.id.buttonProgressBar, "field 'mButtonProgressBar'", ProgressBar.class);
        target.availableContainer = Utils.findRequiredView(source, R.id.fragment_est_detail_available_container, "field 'availableContainer'");
        target.availableTextView = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_available_txt, "field 'availableTextView'", TextView.class);
        target.availableHeaderTextView = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_available_header, "field 'availableHeaderTextView'", TextView.class);
        target.ageLimit = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_age_limit, "field 'ageLimit'", TextView.class);
        target.mPricesContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_price_container, "field 'mPricesContainer'", LinearLayout.class);
        target.mBuyPriceContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_price_buy_container, "field 'mBuyPriceContainer'", LinearLayout.class);
        target.mBuyPriceText = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_price_buy_value, "field 'mBuyPriceText'", TextView.class);
        target.mRentPriceContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_price_rent_container, "field 'mRentPriceContainer'", LinearLayout.class);
        target.mRentPriceText = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_price_rent_value, "field 'mRentPriceText'", TextView.class);
        target.mRentPriceHeader = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_price_rent_header, "field 'mRentPriceHeader'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail, "field 'mDetailContainer'", LinearLayout.class);
        target.mAvailableForDownload = Utils.findRequiredViewAsType(source, R.id.fragment_est_detail_available_download_container, "field 'mAvailableForDownload'", LinearLayout.class);
        target.mExtraMetadataListsContainer = Utils.findRequiredViewAsType(source, R.id.extraMetadataListsContainer, "field 'mExtraMetadataListsContainer'", LinearLayout.class);
        // Second field-plus-listener pair; it repeats the play-button steps but targets
        // onExtraMetadataButtonClicked.
        view = Utils.findRequiredView(source, R.id.extraMetadataButtonContainer, "field 'mExtraMetadataButtonContainer' and method 'onExtraMetadataButtonClicked'");
        target.mExtraMetadataButtonContainer = Utils.castView(view, R.id.extraMetadataButtonContainer, "field 'mExtraMetadataButtonContainer'", LinearLayout.class);
        view7f0a01af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExtraMetadataButtonClicked();
            }
        });
        target.mExtraMetadataMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.extraMetadataMusicRecyclerView, "field 'mExtraMetadataMusicRecyclerView'", RecyclerView.class);
        target.mExtraMetadataLocationRecyclerView = Utils.findRequiredViewAsType(source, R.id.extraMetadataLocationRecyclerView, "field 'mExtraMetadataLocationRecyclerView'", RecyclerView.class);
        target.mExtraMetadataMusicHeader = Utils.findRequiredViewAsType(source, R.id.extraMetadataMusicHeader, "field 'mExtraMetadataMusicHeader'", TextView.class);
        target.mExtraMetadataLocationHeader = Utils.findRequiredViewAsType(source, R.id.extraMetadataLocationHeader, "field 'mExtraMetadataLocationHeader'", TextView.class);
        // The three tooltip fields are looked up by item_my_download__ status ids, so the
        // fragment's layout must also contain views with exactly those ids.
        target.mTooltipContainer = Utils.findRequiredViewAsType(source, R.id.item_my_download__status_container, "field 'mTooltipContainer'", LinearLayout.class);
        target.mTooltipImage = Utils.findRequiredViewAsType(source, R.id.item_my_download__status_image, "field 'mTooltipImage'", ImageView.class);
        target.mTooltipText = Utils.findRequiredViewAsType(source, R.id.item_my_download__status_info, "field 'mTooltipText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local first, so the view fields can still be cleared through it
        // after this.target is set to null.
        EstDetailFragment target = this.target;
        // A second unbind call throws here, because the first call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field lets the views be released while the fragment object itself
        // stays alive. Any code reading these fields after unbind sees null.
        target.toolbar = null;
        target.assetImage = null;
        target.assetTitle = null;
        target.assetDetailInfo = null;
        target.description = null;
        target.descriptionContainer = null;
        target.detailsContainer = null;
        target.assetCategory = null;
        target.assetDirectors = null;
        target.assetCast = null;
        target.assetCategoryTitle = null;
        target.assetDirectorsTitle = null;
        target.assetCastTitle = null;
        target.mEstRelatedLayout = null;
        target.channelLogo = null;
        target.channelContainer = null;
        target.appBarLayout = null;
        target.buttonsContainerContainer = null;
        target.buttonsContainer = null;
        target.playButton = null;
        target.toolbarTitle = null;
        target.positionProgressBar = null;
        target.regContainer = null;
        target.regTextView = null;
        target.boughtLayout = null;
        target.mButtonProgressBar = null;
        target.availableContainer = null;
        target.availableTextView = null;
        target.availableHeaderTextView = null;
        target.ageLimit = null;
        target.mPricesContainer = null;
        target.mBuyPriceContainer = null;
        target.mBuyPriceText = null;
        target.mRentPriceContainer = null;
        target.mRentPriceText = null;
        target.mRentPriceHeader = null;
        target.mScrollView = null;
        target.mDetailContainer = null;
        target.mAvailableForDownload = null;
        target.mExtraMetadataListsContainer = null;
        target.mExtraMetadataButtonContainer = null;
        target.mExtraMetadataMusicRecyclerView = null;
        target.mExtraMetadataLocationRecyclerView = null;
        target.mExtraMetadataMusicHeader = null;
        target.mExtraMetadataLocationHeader = null;
        target.mTooltipContainer = null;
        target.mTooltipImage = null;
        target.mTooltipText = null;

        // Listeners are removed before the view references are dropped. These two fields cannot be
        // null here, because the constructor either set both or threw before returning.
        view7f0a021d.setOnClickListener(null);
        view7f0a021d = null;
        view7f0a01af.setOnClickListener(null);
        view7f0a01af = null;
    }
}
