/*
 * Stand-in for Banner 1.4's image-loader base class (com.youth.banner.loader), written for this
 * project from the app's GlideImageLoader: makes the view for one page and puts an image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Puts the image found at path (what was given to Banner.setImages) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; a cropped ImageView unless a loader wants another. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Banner's own ImageLoader leaves the scale type unset here; this stub crops.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
