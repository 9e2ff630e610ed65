/*
 * Loads remote images through Picasso into views or targets, first passing each url through
 * getImageUrl, which turns a relative path into an absolute address on a fixed image host. Every
 * loading method except loadPlaceholder does nothing for a null or empty url and leaves the view
 * as it was. loadPlaceholder still starts a request, so the placeholder appears. CircleTransform
 * is attached to loadCircle's request and crops the fetched bitmap to a centred square.
 */
package com.alveno.salesman.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Target;

public class ImageLoader {

    public static void load(Context context, String url, ImageView view){
        if (!TextUtils.isEmpty(url)){
            Picasso.with(context)
                    .load(getImageUrl(url))
                    .into(view);
        }
    }

    public static void loadWithCallback(Context context, String url, BitmapTarget target){
        if (!TextUtils.isEmpty(url)){
            Picasso.with(context)
                    .load(getImageUrl(url))
                    .into(target);
        }
    }

    public static void loadWithTarget(Context context, String url, Target target) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context)
                    .load(getImageUrl(url))
                    .into(target);
        }
    }

    /**
     * The image is scaled to exactly width by height, and centerCrop trims the overflow equally
     * from both sides instead of letterboxing.
     */
    public static void loadResized(Context context, String url, int width, int height, ImageView view){
        if (!TextUtils.isEmpty(url)){
            Picasso.with(context)
                    .load(getImageUrl(url))
                    .resize(width,height)
                    .centerCrop()
                    .into(view);
        }
    }

    /**
     * A null or empty url is passed on as null, so Picasso shows the placeholder.
     */
    public static void loadPlaceholder(Context context, String url, int resId, ImageView view){
        Picasso.with(context)
                .load(TextUtils.isEmpty(url) ? null : getImageUrl(url))
                .fit()
                .placeholder(resId)
                .into(view);
    }

    public static void loadCircle(Context context, String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context)
                    .load(getImageUrl(url))
                    .transform(new CircleTransform())
                    .into(view);
        }
    }

    // 将图片裁剪为居中的正方形
    public static class CircleTransform implements Transformation {

        /**
         * Example: a 300x200 source gives min 200, left 50 and top 0, so the middle 200x200 square
         * is kept.
         */
        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            int min = Math.min(width, height);
            int left = (width - min) / 2;
            int top = (height - min) / 2;
            Bitmap dest = Bitmap.createBitmap(source, left, top, min, min);
            // Picasso expects a transformation to recycle the source when it returns a different
            // bitmap. createBitmap can hand back the source itself when the source is already
            // square, and recycling that bitmap would destroy the result.
            if (dest != null && dest != source) {
                source.recycle();
            }
            return dest;
        }

        /**
         * Picasso folds this string into its cache key, so the constant value gives every
         * CircleTransform result the same transformation identity.
         */
        @Override
        public String key() {
            return "lgl";
        }
    }


    public static String getImageUrl(String url){
        return getImageUrl(url,1);
    }

    /**
     * A url that does not start with "http" (which also covers "https") is appended to the fixed
     * host, so "a/b.jpg" ends up right after the host's trailing slash. Absolute, null and empty
     * urls come back unchanged.
     */
    public static String getImageUrl(String url ,int size){
        return (!TextUtils.isEmpty(url) && !url.startsWith("http")) ?  "http://img.salesapp.example/"+url  : url;
    }
}
