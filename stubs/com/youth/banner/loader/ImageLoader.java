/*
 * Stand-in for youth banner's image loader (com.youth.banner.loader.ImageLoader), which is not
 * served: the own view.Banner asks it to show each page's image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
