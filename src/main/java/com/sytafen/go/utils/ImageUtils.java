package com.sytafen.go.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.R;

/**
 * Loads remote images into views with Glide (through OfflineImageUtils, so a stored copy is used
 * when the remote load fails). A null URL clears the view.
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (url == null) {
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        OfflineImageUtils.loadImage(context, url, imageView);
    }

    /**
     * Loads url, and fallbackUrl when url is null or fails to load.
     */
    public static void loadImage(Context context, String url, String fallbackUrl, ImageView imageView) {
        if (url == null) {
            loadImage(context, fallbackUrl, imageView);
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .error(Glide.with(context).load(fallbackUrl))
                .into(imageView);
    }
}
