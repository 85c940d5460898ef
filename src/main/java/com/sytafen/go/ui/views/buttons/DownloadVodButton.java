/*
 * Renders the single-asset download control on a details screen: an image whose icon marks the
 * download state, a progress wheel and a title. A DownloadButtonPresenter created in init holds
 * the logic, and taps and popup menu picks are forwarded to it. It drives the view back through
 * the DownloadButtonView callbacks, which swap the icon level, resize and place the image, set the
 * translated title and move the wheel. The presenter is bound to its download service while the
 * view is attached, and is unbound and disposed on detach.
 */
package com.sytafen.go.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.mvp.presenters.DownloadButtonPresenter;
import com.sytafen.go.ui.mvp.views.DownloadButtonView;
import com.sytafen.go.ui.views.ProgressWheel;
import com.sytafen.go.ui.views.TypefacedTextView;
import com.sytafen.go.utils.LevelDrawable;

import javax.inject.Inject;

public class DownloadVodButton extends LinearLayout implements DownloadButtonView,
                                                               PopupMenu.OnMenuItemClickListener {
    @Inject
    protected ApplicationSharedData mApplicationSharedData;
    @Inject
    protected TranslationController mTranslationController;
    
    private Context mContext;
    protected TypefacedTextView mButtonTextView;
    @BindView(R.id.download_progress) ProgressWheel mProgressWheel;
    @BindView(R.id.download_button_image) ImageView mButtonImageView;
    @BindView(R.id.download_button_text) TextView mTitle;
    
    /**
     * Created once in init. Every tap, menu pick, attach and detach reaches it.
     */
    private DownloadButtonPresenter mPresenter;
    /**
     * Maps the six image levels listed above init to drawables. It is built before inflation so
     * the first state call can use it.
     */
    private LevelDrawable BUTTON_DRAWABLE;
    /**
     * Holds the running spring, if there is one, so that the next progress update can cancel it
     * first.
     */
    private SpringAnimation mProgressAnimation;
    
    public DownloadVodButton(Context context) {
        super(context);
        init(context);
    }

    public DownloadVodButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadVodButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // Image levels: 0 ready to download, 1 downloading, 2 downloaded, 3 expired, 4 failed, 5 paused
    private void init(Context context) {
        // These level numbers are the ones setDownloadButtonLayoutParams switches on to choose the
        // image id, so the two must change together.
        BUTTON_DRAWABLE = new LevelDrawable().add(context, 0, R.drawable.ic_download_button_download)
                                             .add(context, 1, R.drawable.ic_download_button_x)
                                             .add(context, 2, R.drawable.ic_download_button_downloaded)
                                             .add(context, 3, R.drawable.ic_info_badge)
                                             .add(context, 4, R.drawable.ic_faild_or_expired)
                                             .add(context, 5, R.drawable.ic_download_button_paused)
                                             ;

        // Inflate and bind before touching the bound views, since the presenter and the state
        // setters below use them.
        inflate(getContext(), R.layout.est_detail_download_button, this);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Injection must come before setReadyToDownloadState, which reads mTranslationController
        // for the title.
        SytaFenGoApplication.getComponent().inject(this);
        mButtonImageView.setImageDrawable(BUTTON_DRAWABLE.getDrawableForLevel(0));
        mButtonImageView.setId(R.id.download_button__download);
        
        mPresenter = new DownloadButtonPresenter(getContext(), this);
        mProgressWheel.setPadding(0);
        // Starts at level 0 with the big download icon, the wheel hidden and the download title.
        setReadyToDownloadState();
        setOnClickListener(v -> mPresenter.onClick(v));
    }

    public void setMedia(Media media, ProductListElement productListElement) {
        mPresenter.setData(media, productListElement, false);
    }

    public void setText(String text) {
        mTitle.setText(text);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        mPresenter.onMenuItemClick(item);
        // Returning false reports the item click as not consumed by this listener.
        return false;
    }

    /**
     * These DownloadButtonView states have no visible effect on this button.
     */
    @Override public void setAssetPlayableOnline() {

    }

    @Override public void setEstState() {

    }

    private void cancelAnimation() {
        // Clearing the reference after cancel makes repeated calls harmless and tells the next
        // update that nothing is running.
        if(mProgressAnimation!=null) {
            mProgressAnimation.cancel();
            mProgressAnimation = null;
        }
    }

    @Override
    public void setDownloadProgress(int prgrss, int max, boolean withAnimation) {
        cancelAnimation();
        if ( withAnimation ) {
            // The custom property keeps its own value, starting at 0. Each animated update
            // therefore springs from 0 up to prgrss, not from the wheel's current fill.
            mProgressAnimation = new SpringAnimation(mProgressWheel, new FloatPropertyCompat<View>("") {
                float lastlySet = 0f;
                @Override
                public float getValue(View object) { return lastlySet; }
                @Override
                public void setValue(View object, float value) {
                    lastlySet = value;
                    // Each spring frame turns the value into a fraction of max. With max 100 and
                    // value 37.5 the wheel shows 0.375. The medium-bouncy spring can briefly pass
                    // prgrss before settling.
                    mProgressWheel.setProgressWithoutAnimation( lastlySet/max );
                }
            }, prgrss) ;
            mProgressAnimation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
            mProgressAnimation.getSpring().setStiffness(SpringForce.STIFFNESS_VERY_LOW);
            mProgressAnimation.start();
        } else {
            // The float cast keeps the division fractional: 50 of 100 gives 0.5, where integer
            // division would give 0.
            mProgressWheel.setProgressWithoutAnimation((float) prgrss / max);
        }
    }

    @Override
    public void setRentalState() {

    }

    @Override
    public void setLockedState() {

    }

    @Override
    public void setInHomeState() {

    }

    @Override
    public void setAvailableForUpdate() {

    }

    @Override
    public void setFinished(boolean withAnimation) {
        // Sets a full wheel, 100 of 100, and the downloaded title. The image level and the wheel's
        // visibility are left as they were.
        setDownloadProgress(100,100,withAnimation);
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_DOWNLOADED));
    }

    @Override
    public void setNotStarted(boolean withAnimation) {
        // Sets an empty wheel, 0 of 100, and the download title. Like setFinished, it leaves the
        // image and the wheel's visibility alone.
        setDownloadProgress(0,100, withAnimation);
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_DOWNLOAD));
    }

    @Override
    public void showDownloadProgress() {
        mProgressWheel.setVisibility(VISIBLE);
    }

    @Override
    public void showProgressForBackground() { hideDownloadProgress(); }

    @Override
    public void hideDownloadProgress() {
        mProgressWheel.setVisibility(View.GONE);
    }

    @Override
    public void setPlayState() {
        // Level 2 shows the downloaded icon, sized by the play dimensions and placed at the bottom
        // centre.
        setDownloadButtonLayoutParams(2, R.dimen.download_play_width, R.dimen.download_play_height, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_DOWNLOADED));
    }

    @Override
    public void setPausedState() {
        // Level 5 shows the paused icon, centred on both axes. The four-argument overload passes
        // CENTER as both gravity parts.
        setDownloadButtonLayoutParams(5, R.dimen.download_pause_width, R.dimen.download_pause_height, Gravity.CENTER);
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_PAUSED));
    }

    @Override
    public void setRentOrBuyState() {

    }

    @Override
    public void setReadyToDownloadState() {
        // Level 0 at the big details size, bottom centre. The wheel is hidden here as well.
        setDownloadButtonLayoutParams(0,R.dimen.download_details_big, R.dimen.download_details_big, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);
        hideDownloadProgress();
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_DOWNLOAD));
    }

    @Override
    public void setDownloadingState() {
        // Level 1 takes the cancel dimensions and the download_button__cancel id, centred. The
        // wheel's visibility is not changed here.
        setDownloadButtonLayoutParams(1,R.dimen.download_cancel_width, R.dimen.download_cancel_height, Gravity.CENTER);
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_DOWNLOADING));
    }

    @Override
    public void setDownloadExpiredState() {
        // Level 3 shares the download_button__failed id with level 4. Unlike the failed state,
        // this one does not hide the wheel.
        setDownloadButtonLayoutParams(3,R.dimen.download_details_big, R.dimen.download_details_big, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_EXPIRED));
    }

    @Override
    public void setDownloadFailedState() {
        setDownloadButtonLayoutParams(4,R.dimen.download_details_big, R.dimen.download_details_big, Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM);
        hideDownloadProgress();
        mTitle.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_SINGLE_ASSET_FAILED));
    }

    @Override
    public View getPopupAnchor() { return mButtonImageView; }

    private void setDownloadButtonLayoutParams(int levelIndex, int width, int height, int gravPart) {
        // Uses one gravity for both parts. OR-ing a value with itself leaves it unchanged, so
        // CENTER stays CENTER.
        setDownloadButtonLayoutParams(levelIndex, width, height, gravPart, gravPart);
    }

    private void setDownloadButtonLayoutParams(int download_button__download, int download_play_width, int download_play_height, int center, int center_vertical) {
        // The cast needs the image's parent in est_detail_download_button to be a FrameLayout, or
        // it throws ClassCastException. The same params object is edited and set back below.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mButtonImageView.getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates, so 48.7 px becomes 48.
        params.width = (int) getContext().getResources().getDimension(download_play_width);
        params.height = (int) getContext().getResources().getDimension(download_play_height);
        // The two parts are OR-ed; for example, CENTER_HORIZONTAL with BOTTOM puts the image at
        // the bottom middle.
        params.gravity = center | center_vertical;
        mProgressWheel.setBarColor(getContext().getResources().getColor(R.color.download_button_bar));
        mButtonImageView.setImageDrawable(BUTTON_DRAWABLE.getDrawableForLevel( download_button__download ));
        // The view id follows the level. Levels 3 and 4 share the failed id, and a level outside 0
        // to 5 keeps the previous id.
        switch (download_button__download) {
            case 1:
                mButtonImageView.setId(R.id.download_button__cancel);
                break;
            case 2:
                mButtonImageView.setId(R.id.download_button__downloaded);
                break;
            case 3:
            case 4:
                mButtonImageView.setId(R.id.download_button__failed);
                break;
            case 0:
                mButtonImageView.setId(R.id.download_button__download);
                break;
            case 5:
                mButtonImageView.setId(R.id.download_button__paused);
                break;
        }
        // Setting the params back requests a layout pass with the new size and gravity, and
        // invalidate redraws the new drawable.
        mButtonImageView.setLayoutParams(params);
        mButtonImageView.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach and unbinding on detach tie the download service connection to the
        // time the view spends in a window.
        mPresenter.bindDownloadService();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.unbindDownloadService();
        // Disposal comes after unbinding. The presenter is created only in init, so this view
        // never makes a new one.
        mPresenter.disposePresenter();
    }
}
