package com.pririvo.bitcoinnew.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.pririvo.bitcoinnew.R;

/**
 * Loads images into views with Glide.
 */
public final class ImageUtil {

    private ImageUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The not-logged-in icon shows while loading and when the URL fails. No fade, since round
     * image views cannot draw Glide's transition drawable.
     */
    public static void loadUserAvatar(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.icon_user_unlogin).error(R.drawable.icon_user_unlogin)
                .dontAnimate().into(imageView);
    }

    /**
     * A news cover, with the news loading picture in its place until it arrives or when it fails.
     */
    public static void loadSmallNewsImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.home_news_loading).error(R.drawable.home_news_loading)
                .into(imageView);
    }

    /** An icon at its own size: Glide would size a wrap_content view to the whole display. */
    public static void loadResource(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imageView);
    }
}
