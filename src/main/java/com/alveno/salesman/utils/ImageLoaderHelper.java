/*
 * Wraps the Universal Image Loader singleton to display remote images in ImageView instances.
 * getInstance lazily creates one helper using double-checked locking on a volatile field, and its
 * constructor initializes the shared ImageLoader with a default configuration and builds the
 * default display options. The display methods then use either those shared options or options
 * supplied or built on each call.
 */
package com.alveno.salesman.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderHelper {

    /**
     * Static and reassigned in the constructor; both assignments refer to the library's single
     * ImageLoader instance.
     */
    private static ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private static volatile ImageLoaderHelper instance;

    /**
     * A null context skips loader initialization and leaves displayOptions null.
     */
    public ImageLoaderHelper(Context context) {
        if (context != null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
    }

    /**
     * Only the context from the first call is used; later calls return the existing helper
     * whatever context they pass.
     */
    public static ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null)
                    instance = new ImageLoaderHelper(context);
            }
        }
        return instance;
    }

    /**
     * 只有某一个传递过来的ImageView，ImageLoader时的配置文件是公用的，不一样图片就直接利用displayOptions进行加载
     */
    public void display(ImageView imageView, String url) {
        imageLoader.displayImage(url, imageView, displayOptions);
    }

    /**
     * 公开自定义配置文件
     */
    public void displayWithOptions(ImageView imageView, String url, DisplayImageOptions options) {
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * 异步加载图片的监听事件引入。
     */
    public void displayWithListener(ImageView imageView, String url, DisplayImageOptions options, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        imageLoader.displayImage(url, imageView, options, listener);
    }

    /**
     * 直接现实图片加载文件。
     */
    public void displayWithPlaceholder(ImageView imageView, String url, int resId,int degrees) {
        // resId is shown while loading, for an empty URI and on failure; degrees is passed to
        // FadeInBitmapDisplayer as its fade duration in milliseconds.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(degrees))
                .build();
        imageLoader.displayImage(url, imageView, options);
    }

    /**
     * Clears the memory and disk caches and always returns true.
     */
    public boolean clearCaches() {
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        return true;
    }
}
