/*
 * Wraps Glide in static methods that load a resource id, a string, a local file path or a URL into
 * an ImageView. Some of them add a circle or rounded transform, a crossfade, or placeholder and
 * error images. Each load starts from Glide.with on the given context. IMAGE_LOADING and
 * IMAGE_ERROR both point to the launcher icon.
 */
package com.torvelix.droid.util.core;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torvelix.droid.util.GlideCircleTansformV2;
import com.torvelix.droid.util.GlideCircleTransform;
import com.torvelix.droid.util.GlideRoundTransform;
import com.mengdie.bian.R;

/**
 * 描述：图片加载类
 */
public class ImageLoader {
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final int IMAGE_LOADING = R.mipmap.ic_launcher;
    public static final int IMAGE_ERROR = R.mipmap.ic_launcher;

    public static Uri resourceIdToUri(Context mContext, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + "/" + resourceId);
    }

    public static void displayByRes(Context mContext, int resId, ImageView imageView) {
        Glide.with(mContext).load(resId).crossFade().into(imageView);
    }


    public static void displayByRes(Context mContext, ImageView imageView,String type) {
        int resId = 0;

        Glide.with(mContext).load(resId).crossFade().into(imageView);
    }
    /**
     * resId here is a String, and it goes to Glide unchanged with the GlideCircleTansformV2
     * transform.
     */
    public static void displayByCircleRes(Context mContext, String resId, ImageView imageView) {
        Glide.with(mContext).load(resId).transform(new BitmapTransformation[]{new GlideCircleTansformV2(mContext)}).
                crossFade().into(imageView);
    }

    public static void displayByLocal(Context mContext, String path, ImageView imageView){
        Glide.with(mContext).load("file://" + path)
                .placeholder(IMAGE_LOADING)
                .error(IMAGE_ERROR)
                .crossFade()
                .into(imageView);

    }

    public static void displayByUrl(Context context, String url, ImageView imageView) {
        // This plain load sets no placeholder, no error image and no transform.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * errorId serves as both the placeholder and the error image, and dontAnimate replaces the
     * crossfade used by the resource loaders.
     */
    public static void disPlayCircleByUrl(Context context, String url, ImageView imageView, int errorId) {
        Glide.with(context).load(url).placeholder(errorId).
                transform(new BitmapTransformation[]{new GlideCircleTransform(context)}).
                error(errorId).
                dontAnimate().
                into(imageView);
    }

    /**
     * Applies GlideRoundTransform with the argument 4, and sets no placeholder and no error image.
     */
    public static void disPlayRoundByUrl(Context context, String url, ImageView imageView){
        Glide.with(context).load(url).
                transform(new BitmapTransformation[]{new GlideRoundTransform(context,4)}).into(imageView);
    }
}
