/*
 * Draws a download button with a progress wheel around it. The icon, size, bar color and view id
 * follow the state that DownloadButtonPresenter pushes through the DownloadButtonView methods.
 * init maps levels 0 to 10 to icons in a LevelDrawable, then injects dependencies, inflates and
 * binds the views, creates the presenter, and starts in the ready-to-download state. Each state
 * method makes the view visible and passes a level to setDownloadButtonLayoutParams, so one number
 * picks the icon, the id and the bar color together. The presenter's service binding and media
 * listener follow the view's attachment and visibility, and clicks and data are forwarded to it.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;

import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.ui.mvp.presenters.DownloadButtonPresenter;
import com.sytafen.go.ui.mvp.views.DownloadButtonView;
import com.sytafen.go.utils.LevelDrawable;
import com.sytafen.go.utils.Utils;

public class DownloadStateButton extends FrameLayout implements DownloadButtonView {

    /**
     * Built per instance in init from that instance's context; levels 3 and 4 share the
     * exclamation icon.
     */
    private LevelDrawable BUTTON_DRAWABLE;

    ProgressWheel mProgressWheel;

    ImageView mButtonImageView;

    FrameLayout mRootContainer;

    /**
     * Set by setForOfflineContent, and decides whether hiding the wheel frees its space (GONE) or
     * keeps it (INVISIBLE).
     */
    private boolean mHideProgressCompletly;
    DownloadButtonPresenter mPresenter;

    public DownloadStateButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public DownloadStateButton(Context context) {
        super(context);
        init(context);
    }

    public DownloadStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadStateButton(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Non-null only while an animated update may still be running; cancelAnimation stops and
     * clears it before each new update.
     */
    SpringAnimation progressAnimation;

    /**
     * Fraction from 0 to 1 last shown on the wheel, so the next spring starts from it.
     */
    private float mShownProgress;

    /**
     * Takes a count out of max, not a fraction. Any running spring is cancelled first, so two
     * animations never drive the wheel at once.
     */
    @Override
    public void setDownloadProgress(int current, int max, boolean animate) {
        cancelAnimation();
        if (animate) {
            // Each new property starts at the progress last shown, so an animated update springs
            // from there toward current/max. For example, 40 of 100 settles at 0.4.
            progressAnimation = new SpringAnimation(mProgressWheel, new FloatPropertyCompat<View>("") {
                // Rescales the last shown fraction into this call's units. For example, 0.25 shown
                // with max 200 starts the spring at 50, so a different max between calls does not
                // make the wheel jump.
                float lastlySet = mShownProgress * max;

                @Override
                public float getValue(View object) {
                    return lastlySet;
                }

                @Override
                public void setValue(View object, float value) {
                    lastlySet = value;
                    // Updating the shared fraction on every frame means a spring cancelled mid-way
                    // leaves the real displayed value for the next call to start from.
                    mShownProgress = lastlySet / max;
                    mProgressWheel.setProgressWithoutAnimation(lastlySet / max);
                }
            }, current);
            // A damping ratio below 1 lets the spring overshoot and bounce around the target
            // before settling, and the low stiffness makes the motion slow.
            progressAnimation.getSpring().setDampingRatio(0.5f);
            progressAnimation.getSpring().setStiffness(50);
            progressAnimation.start();
        } else {
            // The float cast keeps the fraction; integer division would show 0 for any value below
            // max.
            mShownProgress = current / (float) max;
            mProgressWheel.setProgressWithoutAnimation(mShownProgress);
        }
    }

    /**
     * Swaps in a transparent background and a surface-colored rim, and makes later hides of the
     * wheel use GONE.
     */
    public void setForOfflineContent() {
        mRootContainer.setBackground(getResources().getDrawable(R.drawable.shape_bg_transparent));
        mProgressWheel.setRimColor(getResources().getColor(R.color.color_surface));
        mHideProgressCompletly = true;
    }

    @Override
    public void setFinished(boolean animate) {
        // Finished and not started are fixed points on a 0 to 100 scale, with or without the
        // spring.
        setDownloadProgress(100, 100, animate);
    }

    @Override
    public void setNotStarted(boolean animate) {
        setDownloadProgress(0, 100, animate);
    }

    @Override
    public void showDownloadProgress() {
        mProgressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressForBackground() {
        showDownloadProgress();
        // Max 1 with current 0 resets the wheel to empty right away, with no spring.
        setDownloadProgress(0, 1, false);
    }

    @Override
    public void hideDownloadProgress() {
        // INVISIBLE keeps the wheel's space so the button does not shift, while offline content
        // uses GONE to free it.
        mProgressWheel.setVisibility(mHideProgressCompletly ? View.GONE : View.INVISIBLE);
    }

    @Override
    public void setPlayState() {
        show();
        setDownloadButtonLayoutParams(2, R.dimen.download_play_width, R.dimen.download_play_height);
    }

    @Override
    public void setPausedState() {
        show();
        setDownloadButtonLayoutParams(5, R.dimen.download_pause_width, R.dimen.download_pause_height);
    }

    @Override
    public void setReadyToDownloadState() {
        show();
        hideDownloadProgress();
        // Passes download_download_height for both width and height, so this icon is square.
        setDownloadButtonLayoutParams(0, R.dimen.download_download_height, R.dimen.download_download_height);
    }

    @Override
    public void setDownloadingState() {
        show();
        setDownloadButtonLayoutParams(1, R.dimen.download_cancel_width, R.dimen.download_cancel_height);
    }

    @Override
    public void setDownloadExpiredState() {
        show();
        setDownloadButtonLayoutParams(3, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setDownloadFailedState() {
        show();
        setDownloadButtonLayoutParams(4, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setLockedState() {
        show();
        setDownloadButtonLayoutParams(6, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setAvailableForUpdate() {
        show();
        setDownloadButtonLayoutParams(10, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setInHomeState() {
        show();
        setDownloadButtonLayoutParams(7, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setRentalState() {
        show();
        setDownloadButtonLayoutParams(8, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setEstState() {
        show();
        setDownloadButtonLayoutParams(9, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setRentOrBuyState() {
        show();
        // Uses level 9 like setEstState, so both show the buy cart icon and get the purchase id.
        setDownloadButtonLayoutParams(9, R.dimen.download_error_width, R.dimen.download_error_height);
    }

    @Override
    public void setAssetPlayableOnline() {
        // This state chooses no level and removes the whole button from the layout with GONE.
        hide();
    }

    @Override
    public View getPopupAnchor() {
        // The anchor is the icon view, not the root container.
        return mButtonImageView;
    }

    private void init(Context context) {
        BUTTON_DRAWABLE = new LevelDrawable()
                .add(context, 0, R.drawable.ic_download_button_download)
                .add(context, 1, R.drawable.ic_download_button_x)
                .add(context, 2, R.drawable.ic_download_button_downloaded)
                .add(context, 3, R.drawable.ic_exlamation_mark)
                .add(context, 4, R.drawable.ic_exlamation_mark)
                .add(context, 5, R.drawable.ic_download_button_paused)
                .add(context, 6, R.drawable.ic_padlock)
                .add(context, 7, R.drawable.ic_home)
                .add(context, 8, R.drawable.ic_cart_rent)
                .add(context, 9, R.drawable.ic_cart_buy)
                .add(context, 10, R.drawable.ic_plus);
        // Runs after the drawable is built and before the first setImageDrawable, which needs
        // mButtonImageView to be bound.
        SytaFenGoApplication.getComponent().inject(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_download_button, this);
        ButterKnife.bind(this);

        mButtonImageView.setImageDrawable(BUTTON_DRAWABLE.getDrawableForLevel(0));
        // Starts with the download id that matches level 0, so the id is correct before any state
        // method runs.
        mButtonImageView.setId(R.id.download_button__download);

        mPresenter = new DownloadButtonPresenter(getContext(), this);
        mProgressWheel.setPadding(0);
        // This also hides the wheel, so a new button shows only the download icon.
        setReadyToDownloadState();
    }

    private void cancelAnimation() {
        if (progressAnimation != null) {
            progressAnimation.cancel();
            progressAnimation = null;
        }
    }

    /**
     * The level indexes BUTTON_DRAWABLE and picks the id, and levels 3 and 4 also switch the bar
     * to the fail color. Example: setDownloadFailedState passes 4, which gives the exclamation
     * icon, the failed id and the fail bar color. A level outside 0 to 10 leaves the id unchanged.
     */
    private void setDownloadButtonLayoutParams(int imageLevel, int dimenWidthRes, int dimenHeightRes) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mButtonImageView.getLayoutParams();
        layoutParams.width = (int) getContext().getResources().getDimension(dimenWidthRes);
        layoutParams.height = (int) getContext().getResources().getDimension(dimenHeightRes);
        mProgressWheel.setBarColor(getContext().getResources().getColor(imageLevel == 3 || imageLevel == 4 ? R.color.download_button_bar_fail : R.color.download_button_bar));

        // The view id changes with the state so each state can be told apart by its id
        switch (imageLevel) {
            case 0:
                mButtonImageView.setId(R.id.download_button__download);
                break;
            case 1:
                mButtonImageView.setId(R.id.download_button__cancel);
                break;
            case 2:
                mButtonImageView.setId(R.id.download_button__downloaded);
                break;
            case 3:
                mButtonImageView.setId(R.id.download_button__failed);
                break;
            case 4:
                mButtonImageView.setId(R.id.download_button__failed);
                break;
            case 5:
                mButtonImageView.setId(R.id.download_button__paused);
                break;
            case 6:
                mButtonImageView.setId(R.id.button__locked);
                break;
            case 7:
                mButtonImageView.setId(R.id.button__inhome);
                break;
            case 8:
                mButtonImageView.setId(R.id.button__rental);
                break;
            case 9:
                mButtonImageView.setId(R.id.button__purchase);
                break;
            case 10:
                mButtonImageView.setId(R.id.available_for_update);
                break;
        }

        mButtonImageView.setImageDrawable(BUTTON_DRAWABLE.getDrawableForLevel(imageLevel));
        // Setting the edited params again requests a layout pass with the new size.
        mButtonImageView.setLayoutParams(layoutParams);
    }

    private void show() {
        Utils.postOnUIThreadOptionally(this, () -> setVisibility(View.VISIBLE));
    }

    private void hide() {
        Utils.postOnUIThreadOptionally(this, () -> setVisibility(View.GONE));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Attaching and a change to VISIBLE both run this pair, so the presenter can receive it
        // more than once in a row.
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
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Any visibility other than VISIBLE, INVISIBLE included, unbinds the service and disposes
        // the presenter.
        if (visibility == VISIBLE) {
            mPresenter.bindDownloadService();
            mPresenter.listenForMediaChange();
        } else {
            mPresenter.unbindDownloadService();
            mPresenter.disposePresenter();
        }
    }

    public DownloadList.AssetState getAssetState() {
        return mPresenter.getAssetState();
    }

    /**
     * Called through the binding with the root container as view, and passed on unchanged.
     */
    public void onButtonClicked(View view) {
        mPresenter.onClick(view);
    }

    /**
     * Only forwards to the presenter; no state method is called here directly.
     */
    public void setData(Media media, ProductListElement productListElement, boolean isFromOffline) {
        mPresenter.setData(media, productListElement, isFromOffline);
    }
}
