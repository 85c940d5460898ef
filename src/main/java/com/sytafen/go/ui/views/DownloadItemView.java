/*
 * Drives one row of a downloads list: title, cover image, status line, watching progress, an
 * optional download-state button, an optional expandable description panel with a tooltip and
 * download/rent/purchase buttons, and an optional arrow for series rows. The view itself decides
 * little. The constructor creates a DownloadItemPresenter, bindMedia and bindSeries hand data to
 * it, and the presenter calls back through the DownloadItemInterface methods to create or remove
 * sub-views and fill in text. The presenter's download-service binding follows the window attach
 * state and the visibility of the view. Two flags fixed at construction, offline mode and
 * expandability, decide which setters take effect. The description setters look up children of the
 * panel, so they must only run after createVodViews has inflated it.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.mvp.presenters.DownloadItemPresenter;
import com.sytafen.go.ui.mvp.views.DownloadItemInterface;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.TooltipStatus;

import java.util.Date;

import javax.inject.Inject;

public class DownloadItemView extends LinearLayout implements DownloadItemInterface {

    /**
     * setFullProgressBar uses this value as both max and progress, so the bar always shows full;
     * for example max 1 and progress 1 give 100%.
     */
    public static int FULL_PROGRESS_BAR = 1;

    private DownloadItemPresenter mPresenter;
    /**
     * Receives the presenter's current media when the info area or the cover is tapped. It may be
     * null, and then those taps do nothing.
     */
    private DownloadItemClickListener mDetailsAdapter;
    /**
     * True when the row is not part of grouped details. It enables the channel logo, suppresses
     * the rent and bought tooltips, and is passed to the presenter on play and to the
     * download-state button.
     */
    private boolean mIsFromOffline;
    /**
     * When false, no description panel is inflated and every tooltip setter returns without
     * changing anything.
     */
    private boolean mIsExpandable;

    @Inject
    GuestModeController mGuestModeController;
    @Inject
    ApplicationSharedData mApplicationSharedData;
    @Inject
    TranslationController mTranslationController;

    @BindView(R.id.item_my_download__btn_info_container)
    View mInfoContainer;
    @BindView(R.id.item_my_download__vertical_container)
    LinearLayout mVerticalContainer;
    @BindView(R.id.item_my_download__horizontal_container)
    LinearLayout mHorizontalContainer;
    @BindView(R.id.item_my_download__image)
    ImageView mImage;
    @BindView(R.id.item_my_download__title)
    TextView mTitle;
    @BindView(R.id.item_my_download__status)
    TextView mStatusInfo;
    @BindView(R.id.item_my_download__media_info)
    TextView mMediaInfo;
    @BindView(R.id.item_my_download__space)
    View mSpace;
    @BindView(R.id.item_my_download__progress)
    ProgressBar mMediaWatchingProgress;
    @BindView(R.id.item_my_download__play_icon)
    ImageView mPlayIcon;
    /**
     * Set by bindMedia. When true on an online row, createVodViews removes or skips the
     * download-state button, except for anonymous users.
     */
    private boolean mHideDownloadAtFirst = false;
    /**
     * Built in code rather than bound from the layout; null means the row currently has no such
     * button.
     */
    private DownloadStateButton mMediaAssetButton;
    /**
     * Inflated by createVodViews on expandable rows, otherwise null; hasMediaDescription reports
     * whether it exists.
     */
    View mMediaDescription;
    /**
     * This field and the tooltip and bottom-button fields below are bound from the row layout
     * first, then re-pointed by createVodViews to the matching children of the inflated
     * description panel.
     */
    @BindView(R.id.item_my_download__status_container)
    LinearLayout mTooltipContainer;
    @BindView(R.id.item_my_download__channel_logo)
    ImageView mChannelLogo;
    @BindView(R.id.item_my_download__status_icon)
    ImageView mTooltipImage;
    @BindView(R.id.item_my_download__status_info)
    TextView mTooltipText;
    @BindView(R.id.item_my_download__bottom_download)
    View mBottomDownload;
    @BindView(R.id.item_my_download__bottom_rent_now)
    View mBottomRent;
    @BindView(R.id.item_my_download__bottom_purchase_now)
    View mBottomPurchase;
    @BindView(R.id.item_my_download__bottom_rent_purchase_divided)
    View mBottomDivider;
    @BindView(R.id.item_my_download__bottom_container)
    View mBottomButtonsContainer;

    /**
     * Created lazily by createSeriesViews and nulled by removeSeriesViews; setOnSeriesClick needs
     * it to be non-null.
     */
    private ImageView mSeriesArrow;

    public DownloadItemView(@NonNull FragmentActivity context,
            DownloadItemClickListener downloadItemClickListener, boolean isGroupedDetails, boolean isExpandable) {
        super(context);
        mDetailsAdapter = downloadItemClickListener;
        // Injection runs before any view work so that the controllers are ready when the presenter
        // starts calling back.
        SytaFenGoApplication.getComponent().inject(this);
        // Offline mode is simply the inverse of grouped details.
        mIsFromOffline = !isGroupedDetails;
        mIsExpandable = isExpandable;
        int layoutId = R.layout.item_my_download;
        // Only a non-grouped row on a tablet gets the larger layout; grouped rows use the standard
        // layout on every device.
        if (!isGroupedDetails && ScreenHelper.isTablet(context)) {
            layoutId = R.layout.item_my_download_bigger;
        }
        inflate(getContext(), layoutId, this);
        // Binding must follow inflate, because the annotated fields are looked up among the
        // children just added to this view.
        ButterKnife.bind(this, this);
        initBaseViews();
        // The presenter is created last so that any callback it makes finds the bound views
        // already in place.
        mPresenter = new DownloadItemPresenter(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.bindDownloadService();
        mPresenter.listenForMediaChange();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.unbindDownloadService();
        mPresenter.disposePresenter();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            mPresenter.bindDownloadService();
            mPresenter.listenForMediaChange();
        } else {
            mPresenter.unbindDownloadService();
            mPresenter.disposePresenter();
        }
    }

    public void bindSeries(Integer seriesId) {
        mPresenter.bindSeries(seriesId);
    }

    public void bindMedia(@NonNull Media media, final ProductListElement product, boolean hideDownloadButton,
            Media parentMedia) {
        mHideDownloadAtFirst = hideDownloadButton;
        mPresenter.bindMedia(media, product, parentMedia);
    }

    public void onDetailsClicked() {
        if (mDetailsAdapter != null) {
            mDetailsAdapter.onItemClicked(mPresenter.getMedia());
        }
    }

    /**
     * Does nothing on non-expandable rows. On expandable rows it needs createVodViews to have
     * inflated the panel first.
     */
    public void changeDetailsVisibility(boolean visibility) {
        if (mIsExpandable) {
            mMediaDescription.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void onPlayClicked() {
        mPresenter.onPlayClicked(mIsFromOffline);
    }

    /**
     * The inflated content is stacked vertically; the row fills its parent's width and wraps its
     * height.
     */
    private void initBaseViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Guarded by the null check so that repeated calls add only one arrow. The arrow is a 40dp
     * square; for example at 120 px, padding is 120/5 = 24 px on every side and the margin is
     * 120/8 = 15 px on the left, top and bottom, with none on the right. Integer division drops
     * any remainder.
     */
    @Override
    public void createSeriesViews() {
        if (mSeriesArrow == null) {

            mSeriesArrow = new ImageView(getContext());
            mSeriesArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_arrow_grouped_series));
            mSeriesArrow.setCropToPadding(true);
            mSeriesArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mSeriesArrow.setId(R.id.item_my_download__arrow);

            int paddingPx = (int) ScreenHelper.convertDpToPixel(40, getContext());
            int padding = paddingPx / 5;
            int margin = paddingPx / 8;
            mSeriesArrow.setPadding(padding, padding, padding, padding);

            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    paddingPx, paddingPx);
            lParams.setMargins(margin, margin, 0, margin);
            mSeriesArrow.setLayoutParams(lParams);
            mHorizontalContainer.addView(mSeriesArrow);
        }
    }

    @Override
    public void removeSeriesViews() {
        // Nulling the field lets the next createSeriesViews build a fresh arrow.
        if (mSeriesArrow != null) {

            mHorizontalContainer.removeView(mSeriesArrow);

            mSeriesArrow = null;
        }
    }

    @Override
    public void createVodViews() {
        // On an online row with the download button hidden, any button left over from an earlier
        // binding is removed before deciding below.
        if (mHideDownloadAtFirst && !mIsFromOffline) {
            if (mMediaAssetButton != null) {
                mHorizontalContainer.removeView(mMediaAssetButton);
                mMediaAssetButton = null;
            }
        }

        //create Asset Button
        if (mGuestModeController.checkIfIsAnonymousUser()) {
            mMediaAssetButton = new DownloadStateButton(getContext());

            mHorizontalContainer.addView(mMediaAssetButton);

            mMediaAssetButton.setVisibility(View.GONE);
            // The cast is valid because addView without explicit params gives the child default
            // LinearLayout params, which is why the margin is set only after adding.
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)mMediaAssetButton.getLayoutParams();
            lParams.setMargins((int)ScreenHelper.convertDpToPixel(8, mHorizontalContainer.getContext()), 0,0,0);
            mMediaAssetButton.setLayoutParams(lParams);
        } else if(mMediaAssetButton == null && (mIsFromOffline || !mHideDownloadAtFirst)){
            mMediaAssetButton = new DownloadStateButton(getContext());
            // the asset button is added only when coming from offline or
            // when the download button is not hidden.
            mHorizontalContainer.addView(mMediaAssetButton);

            mMediaAssetButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)mMediaAssetButton.getLayoutParams();
            lParams.setMargins((int)ScreenHelper.convertDpToPixel(8, mHorizontalContainer.getContext()), 0,0,0);
            mMediaAssetButton.setLayoutParams(lParams);
        }

        // Tapping the info area opens details. The cover's tap is cleared here and set again later
        // by setPlayVisibility or setOnSeriesClick.
        mInfoContainer.setOnClickListener(view -> onDetailsClicked());
        mImage.setOnClickListener(null);

        // Inflated once per row; inflating with a null root means the panel's own layout_
        // attributes are not applied, and addView gives it default params instead.
        if (mIsExpandable && mMediaDescription == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMediaDescription = inflater.inflate(R.layout.item_my_download_description,null);
            mVerticalContainer.addView(mMediaDescription);
            mMediaDescription.setVisibility(View.GONE);

            mTooltipContainer = (LinearLayout) mMediaDescription.findViewById(R.id.item_my_download__status_container);
            mChannelLogo = (ImageView) mMediaDescription.findViewById(R.id.item_my_download__channel_logo);
            mTooltipImage = (ImageView) mMediaDescription.findViewById(R.id.item_my_download__status_icon);
            mTooltipText = (TextView) mMediaDescription.findViewById(R.id.item_my_download__status_info);
            mBottomButtonsContainer = mMediaDescription.findViewById(R.id.item_my_download__bottom_container);
            mBottomDownload = mMediaDescription.findViewById(R.id.item_my_download__bottom_download);
            mBottomRent = mMediaDescription.findViewById(R.id.item_my_download__bottom_rent_now);
            mBottomPurchase = mMediaDescription.findViewById(R.id.item_my_download__bottom_purchase_now);
            mBottomDivider = mMediaDescription.findViewById(R.id.item_my_download__bottom_rent_purchase_divided);

            // Each bottom button forwards its tap to the presenter, which decides what happens
            // next.
            mBottomDownload.setOnClickListener(view -> {
                mPresenter.onBottomDownloadClicked();
            });
            mBottomRent.setOnClickListener(view -> {
                mPresenter.onBottomRentClicked();
            });

            mBottomPurchase.setOnClickListener(view -> {
                mPresenter.onBottomPurchaseClicked();
            });
        }
    }

    @Override
    public void removeVodViews() {
        // The presenter is disposed only when a button existed, before that button is detached.
        if (mMediaAssetButton != null) {

            mPresenter.disposePresenter();

            mHorizontalContainer.removeView(mMediaAssetButton);
            mMediaAssetButton = null;
        }

        // Click listeners are cleared only when a panel existed; after this the description
        // setters must not run until createVodViews inflates the panel again.
        if (mMediaDescription != null) {
            mVerticalContainer.removeView(mMediaDescription);
            mMediaDescription = null;
            mInfoContainer.setOnClickListener(null);
            mImage.setOnClickListener(null);
        }
    }

    @Override
    public boolean hasMediaDescription() {
        return mMediaDescription != null;
    }

    // Download item interface (Mvp)

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setCoverImage(String image) {
        ImageUtils.loadImage(mImage.getContext(), image, mImage);
    }

    /**
     * While the play icon shows, the cover has no tap handler. When it is hidden, the cover opens
     * details, but only once the presenter holds a media.
     */
    @Override
    public void setPlayVisibility(boolean isVisible) {
        if (isVisible) {
            mPlayIcon.setVisibility(View.VISIBLE);
            mImage.setOnClickListener(null);
        } else {
            mPlayIcon.setVisibility(View.GONE);

            if (mPresenter.getMedia() != null){
                mImage.setOnClickListener(view -> onDetailsClicked());
            }
        }
    }

    @Override
    public void setStatus(String status) {
        // A null status hides the status text and shows the spacer in its place, so the row keeps
        // its spacing; any non-null text, even empty, shows the text and hides the spacer.
        mStatusInfo.setVisibility(status == null ? GONE :  VISIBLE);
        mSpace.setVisibility(status == null ? VISIBLE : GONE);
        mStatusInfo.setText(status);
    }

    @Override
    public void setDescription(String description) {
        // Children are looked up in the panel on every call rather than kept in fields.
        TextView textView = (TextView)mMediaDescription.findViewById(R.id.item_my_download__description);
        textView.setVisibility(description == null ? GONE : VISIBLE);
        textView.setText(description);
    }

    @Override
    public void setCast(String cast) {
        // The label and the value are hidden together when the cast is null; the same pattern is
        // used for age limit and director.
        TextView titleCast = (TextView)mMediaDescription.findViewById(R.id.item_my_download__cast_title);
        TextView vCast     = (TextView)mMediaDescription.findViewById(R.id.item_my_download__cast);
        titleCast.setVisibility(cast == null ? View.GONE : View.VISIBLE);
        vCast.setVisibility(cast == null ? View.GONE : View.VISIBLE);
        vCast.setText(cast);
    }

    @Override
    public void setAgeLimit(String ageLimit) {
        TextView title = (TextView)mMediaDescription.findViewById(R.id.item_my_download__age_limit_title);
        TextView view = (TextView)mMediaDescription.findViewById(R.id.item_my_download__age_limit);
        title.setVisibility(ageLimit == null ? View.GONE : View.VISIBLE);
        view.setVisibility(ageLimit == null ? View.GONE : View.VISIBLE);
        view.setText(ageLimit);
    }

    @Override
    public void setDirector(String director) {
        TextView title = (TextView)mMediaDescription.findViewById(R.id.item_my_download__director_title);
        TextView vDirector     = (TextView)mMediaDescription.findViewById(R.id.item_my_download__director);
        title.setVisibility(director == null ? View.GONE : View.VISIBLE);
        vDirector.setVisibility(director == null ? View.GONE : View.VISIBLE);
        vDirector.setText(director);
    }

    @Override
    public void setMediaInfo(String information) {
        mMediaInfo.setVisibility(information == null ? View.GONE : View.VISIBLE);
        mMediaInfo.setText(information);
    }

    @Override
    public void setButtonData(Media media, ProductListElement element) {
        // Skipped when no button exists, for example on an online row with the download button
        // hidden for a user who is not anonymous.
        if(mMediaAssetButton != null) {
            mMediaAssetButton.setData(media, element, mIsFromOffline);
        }
    }

    @Override
    public void setOnSeriesClick(View.OnClickListener listener) {
        // Needs createSeriesViews to have run first. The same listener replaces the details
        // handlers on the info area and the cover, so every tap on a series row goes to it.
        mSeriesArrow.setOnClickListener(listener);
        mInfoContainer.setOnClickListener(listener);
        mImage.setOnClickListener(listener);
    }

    @Override
    public ProgressBar getProgressBar() {
        return mMediaWatchingProgress;
    }

    @Override
    public void setAvailableInfo(String message, String messageTxt) {
        LinearLayout availableInfoContainer = (LinearLayout) mMediaDescription.findViewById(R.id.item_my_download__available_container);
        TextView availableInfoHeader = (TextView) mMediaDescription.findViewById(R.id.item_my_download__available_header);
        TextView availableInfoTxt = (TextView) mMediaDescription.findViewById(R.id.item_my_download__available_txt);

        // The whole block shows only when both the header and the text are non-null.
        availableInfoContainer.setVisibility(!(message == null || messageTxt == null) ? VISIBLE : GONE);
        availableInfoHeader.setText(message);
        availableInfoTxt.setText(messageTxt);
    }

    @Override
    public void setTooltipRentalExpires(Date rentRightExpiryDate) {
        // Rental and purchase tooltips apply only to expandable online rows.
        if(!mIsExpandable || mIsFromOffline){
            return;
        }

        mTooltipContainer.setVisibility(VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_cart_rent);
        mTooltipImage.setVisibility(VISIBLE);
        mTooltipText.setText(DateTimeHelper.getRentalDuration(rentRightExpiryDate,getContext(), mTranslationController));
    }

    @Override
    public void setTooltipBought() {
        if(!mIsExpandable || mIsFromOffline){
            return;
        }

        mTooltipContainer.setVisibility(VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_cart_buy);
        mTooltipImage.setVisibility(VISIBLE);
        mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.BUY_TIME_EPISODE));
    }

    @Override
    public void setTooltipDownloadExpires(int secondsLeft, int hoursAfterPlay, int hoursAfterDownload) {
        // Download-expiry tooltips show on both online and offline rows, as long as the row is
        // expandable.
        if(!mIsExpandable){
            return;
        }

        mTooltipContainer.setVisibility(VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_download_round);
        mTooltipImage.setVisibility(VISIBLE);
        mTooltipText.setText(DateTimeHelper.getExpirationTimeLeftForTooltip(secondsLeft, mTranslationController));
    }

    @Override
    public void setTooltipDownloadExpired(int hoursAfterPlay, int hoursAfterDownload) {
        if(!mIsExpandable){
              return;
        }

        mTooltipContainer.setVisibility(VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(VISIBLE);
        mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_EXPIRED));
    }

    @Override
    public void setTooltipFailUnknow() {
        showFailTooltip(TooltipStatus.FAIL_UNKNOW, View.GONE);
    }

    @Override
    public void setTooltipFailNoSpace() {
        showFailTooltip(TooltipStatus.FAIL_NO_SPACE, View.VISIBLE);
    }

    @Override
    public void setTooltipNoInternet() {
        showFailTooltip(TooltipStatus.FAIL_NO_INTERNET, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMGeneral() {
        showFailTooltip(TooltipStatus.DM_UNKNOWN_FAIL, View.VISIBLE);
    }

    @Override
    public void hideBottomButtonsState() {
        if(!hasMediaDescription()){
            return;
        }

        mBottomButtonsContainer.setVisibility(GONE);
        mBottomDownload.setVisibility(GONE);
        mBottomRent.setVisibility(GONE);
        mBottomPurchase.setVisibility(GONE);
        mBottomDivider.setVisibility(GONE);
    }


    @Override
    public void setBottomDownloadState() {
        if(!hasMediaDescription()){
            return;
        }

        hideBottomButtonsState();

        mBottomButtonsContainer.setVisibility(VISIBLE);
        mBottomDownload.setVisibility(VISIBLE);
    }

    @Override
    public void setBottomRentState() {
        if(!hasMediaDescription()){
            return;
        }

        hideBottomButtonsState();

        mBottomButtonsContainer.setVisibility(VISIBLE);
        mBottomRent.setVisibility(VISIBLE);
    }

    @Override
    public void setBottomPurchaseState() {
        if(!hasMediaDescription()){
            return;
        }

        hideBottomButtonsState();

        mBottomButtonsContainer.setVisibility(VISIBLE);
        mBottomPurchase.setVisibility(VISIBLE);
    }

    @Override
    public void setBottomRentAndPurchaseState() {
        hideBottomButtonsState();

        // Rent and purchase appear side by side with the divider between them.
        mBottomButtonsContainer.setVisibility(VISIBLE);
        mBottomRent.setVisibility(VISIBLE);
        mBottomPurchase.setVisibility(VISIBLE);
        mBottomDivider.setVisibility(VISIBLE);
    }

    @Override
    public void setTooltipFailDMAssetDeviceLimit() {
        showFailTooltip(TooltipStatus.DM_ASSET_DEVICE_LIMIT, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMProviderLimit() {
        showFailTooltip(TooltipStatus.DM_PROVIDER_LIMIT, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMAssetLimit() {
        showFailTooltip(TooltipStatus.DM_ASSET_LIMIT, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMDeviceLimit() {
        showFailTooltip(TooltipStatus.DM_DEVICE_LIMIT, View.VISIBLE);
    }

    @Override
    public void setChannelLogo(String logoURL) {
        // Only offline rows show a channel logo, and an image load is started only for a non-null
        // URL.
        if(mIsFromOffline){
            mChannelLogo.setVisibility(logoURL == null ? View.GONE : View.VISIBLE);

            if(logoURL!=null){
                ImageUtils.loadImage(getContext(), logoURL,mChannelLogo);
            }
        }else{
            mChannelLogo.setVisibility(View.GONE);
        }
    }

    private void showFailTooltip(TooltipStatus tooltipStatus, int imageVisibility) {
        if(!mIsExpandable){
            return;
        }

        mTooltipContainer.setVisibility(VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(VISIBLE);

        if(mPresenter.getMedia()!=null && mPresenter.getMedia().getDownloadStatus()!=null && mPresenter.getMedia().getDownloadStatus().isWaitingForConnection(mApplicationSharedData.canDownloadOnMobileNetwork())){
            mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_NO_CONNECTION));
        }

        // FAIL_UNKNOW and any status without its own case, such as DM_DEVICE_LIMIT or
        // DM_ASSET_LIMIT, fall through to the general-issue text, the same text that
        // DM_UNKNOWN_FAIL gets.
        switch (tooltipStatus) {
            case FAIL_NO_SPACE:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_FULL_DISC));
                break;
            case DM_UNKNOWN_FAIL:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
            case FAIL_NO_INTERNET:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_NO_CONNECTION));
                break;
            case FAIL_UNKNOW:
            default:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
        }
    }

    @Override
    public void hideTooltip() {
        // On non-expandable rows the tooltip is never shown, so there is nothing to hide.
        if(mIsExpandable){
            mTooltipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFullProgressBar() {
        mMediaWatchingProgress.setMax(FULL_PROGRESS_BAR);
        mMediaWatchingProgress.setProgress(FULL_PROGRESS_BAR);
    }

    /**
     * Implemented by the owner of the row to react when a row asks for details of its media.
     */
    public interface DownloadItemClickListener {
        void onItemClicked(Media media);
    }
}
