package com.alveno.salesman.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;

/**
 * Process-wide helper; obtain it through getInstance so the options built in the constructor are
 * kept.
 */
public class ImageLoaderHelper {

    private static d_2 imageLoader = d_2.a();
    private c_2 displayOptions;
    private static  ImageLoaderHelper instance;

    /**
     * A null context leaves displayOptions null, and display then passes null on.
     */
    public ImageLoaderHelper(Context context) {
        if (context != null) {
            imageLoader = d_2.a();
            imageLoader.a(e_2.a(context));
            displayOptions = new c_2.a_2()
                    .b(true)
                    .d(true)
                    .a(Bitmap.Config.ARGB_8888)
                    .a(ImageScaleType.EXACTLY)
                    .d();
        }
    }

    /**
     * Double-checked creation. Only the first call's context is used; later calls return the
     * existing instance whatever context they pass.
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
        imageLoader.a(url, imageView, displayOptions);
    }

    /**
     * 公开自定义配置文件
     */
    public void displayWithOptions(ImageView imageView, String url, c_2 options) {
        imageLoader.a(url, imageView, options);
    }

    /**
     * 异步加载图片的监听事件引入。
     */
    public void displayWithListener(ImageView imageView, String url, c_2 options, com.nostra13.universalimageloader.core.d.a_2 listener) {
        imageLoader.a(url, imageView, options, listener);
    }

    /**
     * 直接现实图片加载文件。
     */
    public void displayWithPlaceholder(ImageView imageView, String url, int resId,int degrees) {
        // New options are built on every call; degrees is only passed through to them.
        c_2 options = new c_2.a_2()
                .b(resId)
                .c(resId)
                .d(resId)
                .b(true)
                .c(true)
                .e(true)
                .a(new com.nostra13.universalimageloader.core.b.c(degrees))
                .d();
        imageLoader.a(url, imageView, options);
    }

    /**
     * Always returns true.
     */
    public boolean clearCaches() {
        imageLoader.d();
        imageLoader.h();
        return true;
    }
}
