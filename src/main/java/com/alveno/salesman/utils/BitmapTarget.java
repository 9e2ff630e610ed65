/*
 * Delivers only successful Picasso loads: onBitmapLoaded forwards the bitmap to the BitmapCallback
 * given at construction, while the failure and prepare-load events do nothing, so a caller is not
 * told when a load fails.
 */
package com.alveno.salesman.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BitmapTarget implements Target {

    BitmapCallback callback;

    public BitmapTarget(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // A null callback is allowed; the loaded bitmap is then simply dropped.
        if (callback != null) {
            callback.onBitmapReady(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }


    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
