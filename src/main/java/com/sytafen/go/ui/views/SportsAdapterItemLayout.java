/*
 * Inflates one sports highlight list row and fills its title, secondary text, asset image and
 * channel logo through the SportsAdapterItemView setters, so a presenter can drive the row without
 * touching views. The constructor inflates the layout and binds the four view fields, and every
 * other method relies on that binding. Images are loaded by Glide into the bound ImageViews with a
 * zoom-in transition. A failed asset load is sent on to loadFallback, which picks a fallback image
 * by screen size. getRoot hands the inflated view to whoever places the row in a list.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytafen.go.R;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.ui.mvp.views.SportsAdapterItemView;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

import java.util.List;

public class SportsAdapterItemLayout implements SportsAdapterItemView {

    @BindView(R.id.item_sport_highlights__title)
    TextView mTitleTextView;

    @BindView(R.id.item_sport_highlights__secondary_info)
    TextView mSecondaryInfoTextView;

    @BindView(R.id.item_sport_highlights__asset_image)
    ImageView mAssetImageView;

    @BindView(R.id.item_sport_highlights__channel_logo)
    ImageView mChannelLogoImageView;


    Context mContext;
    View mRoot;

    /**
     * Inflates with attachToRoot false so the caller decides where the root is attached;
     * ButterKnife.bind must run before any setter, or the view fields are still null.
     */
    public SportsAdapterItemLayout(final Context context, ViewGroup viewGroup) {
        mContext = context;
        mRoot = LayoutInflater.from(context).inflate(R.layout.item_sport_highlights, viewGroup, false);
        ButterKnife.bind(this, mRoot);
    }

    @Override
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    @Override
    public void setSecondaryInfo(String secondaryInfo) {
        mSecondaryInfoTextView.setText(secondaryInfo);
    }

    @Override
    public void setAssetImage(String url) {

        // The Handler is created on the calling thread's looper, so the fallback load is posted
        // back to that thread; calling this from a thread without a looper makes the Handler
        // constructor throw.
        final Handler handler = new Handler();

        Glide.with(mContext)
                .load(url)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Posting runs loadFallback after this callback returns, instead of
                        // starting a new request on the same target from inside its own listener.
                        handler.post(() -> {
                            loadFallback();
                        });
                        // Returning true tells Glide the failure is handled, so it does not apply
                        // its own error handling to the target; the posted fallback request fills
                        // the view instead.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {

                        // Returning false lets Glide set the drawable and run the zoom-in
                        // transition itself.
                        return false;
                    }
                })
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .into(mAssetImageView);
    }

    @Override
    public void loadFallback() {
        // Only a TABLET_XLARGE screen gets the large fallback image; every other screen size gets
        // the smaller phone image.
        Glide.with(mContext)
                .load(Utils.getScreen(mContext).equals(ScreenSize.TABLET_XLARGE) ?
                        "https://static.example/fallback/tablet_highlight_2241x1260.jpg" :
                        "https://static.example/fallback/phone_highlight_750x422.jpg")
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .into(mAssetImageView);
    }

    @Override
    public void setChannelImage(String url) {
        // A null url starts no request, so the logo view keeps whatever it showed before;
        // visibility is controlled separately by showChannelImage and hideChannelImage.
        if (url != null) {
            Glide.with(mContext)
                    .load(url)
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(mChannelLogoImageView);
        }
    }

    @Override
    public void showChannelImage() {
        mChannelLogoImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChannelImage() {
        mChannelLogoImageView.setVisibility(View.GONE);
    }

    @Override
    public void hideSecondaryInfo() {
        mSecondaryInfoTextView.setVisibility(View.GONE);
    }

    @Override
    public void showSecondaryInfo() {
        mSecondaryInfoTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void applyActions(List<CMSAction> cmsActions) {
        // Every action is attached to the same asset image view, so all CMS actions of one item
        // share that view as their target.
        Stream.of(cmsActions).forEach(cmsAction -> {
            cmsAction.attachView(mAssetImageView);
        });
    }

    /**
     * Returns the view inflated in the constructor; each call returns that same instance.
     */
    public View getRoot() {
        return mRoot;
    }

}
