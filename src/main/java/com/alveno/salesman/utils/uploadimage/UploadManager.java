/*
 * Runs ImageUploader.upload off the main thread in an AsyncTask and passes the string result back
 * on the main thread to a caller-supplied callback. One process-wide instance holds the callback
 * set by the most recent upload call, and each finished task reports to whichever callback is
 * stored when it completes. Above API level 10, tasks run on a single-thread pool, so uploads go
 * one at a time in submission order.
 */
package com.alveno.salesman.utils.uploadimage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadManager {


    // 单例
    private static UploadManager instance = null;

    /**
     * Overwritten by every getInstance call.
     */
    private static Context appContext;
    private ProgressDialog progressDialog;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 1 in creation order.
            return new Thread(runnable, "AsyncTask #" + this.mCount.getAndIncrement());
        }
    };

    /**
     * At most 128 uploads can wait; with the single thread busy, one more makes the executor's
     * default policy throw RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);
    /**
     * Core and maximum size are both 1, so the one core thread stays alive between uploads and
     * work never runs in parallel.
     */
    public static final Executor taskExecutor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, taskQueue, threadFactory);

    /**
     * 得到单例
     *
     * @param context
     * @return
     */
    public static synchronized UploadManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }



    /**
     * 异步回调
     */
    public interface UploadCallback {
        void onUploadFinished(String result);
    }

    private UploadCallback callback;

    /**
     * 图片上传
     *
     * @param uploadParams
     * @param callback
     * @return
     */
    public AsyncTask upload(UploadImageParams uploadParams, UploadCallback callback) {
        // Replaces any earlier callback, including one an unfinished task will still report to.
        this.callback = callback;

        // API level 10 and below uses the platform's default execute; later levels use the
        // single-thread taskExecutor.
        return Build.VERSION.SDK_INT <= 10
                ? new UploadManager.UploadTask(uploadParams).execute(new String[0])
                : new UploadManager.UploadTask(uploadParams).executeOnExecutor(taskExecutor, new String[0]);
    }

    /**
     * 异步上传
     *
     */
    private class UploadTask extends AsyncTask<String, Integer, String> {
        /**
         * 具体处理图片上传的对象
         */
        private UploadImageParams uploadParams;

        private Map<String, Object> extras;
        private int count;

        public UploadTask(UploadImageParams uploadParams) {
            this.uploadParams = uploadParams;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return this.uploadInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the callback may touch views; a null
            // callback is skipped.
            this.notifyResult(result);
        }

        protected String uploadInBackground(String... params) {
            return ImageUploader.upload(this.uploadParams);
        }

        protected void notifyResult(String result) {
            super.onPostExecute(result);

            if (UploadManager.this.callback != null) {
                UploadManager.this.callback.onUploadFinished(result);
            }

        }

    }
}
