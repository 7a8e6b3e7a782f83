package com.valrenix.wanshanghui.ui.home.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner image with Glide from the address the banner was given.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * A null path becomes the text "null" through String.valueOf and is loaded as that address.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The home screen hands the banner plain address strings.
        Glide.with(context).load(String.valueOf(path)).centerCrop().into(imageView);
    }
}
