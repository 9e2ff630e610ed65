/*
 * Downloads an APK from the "downloadurl" extra on a background thread, writing it to a file under
 * ApkStorageUtils.getApkDir. Once the file is written, it starts a view intent so the system
 * package installer opens the file. Each start stops the service by its own startId when its
 * download finishes or fails, and failures are only logged.
 */
package com.alveno.salesman.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.alveno.salesman.utils.ApkStorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update ("downloadurl") into ApkStorageUtils.getApkDir as "<app_name>.apk", then
 * opens the package installer on it.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("downloadurl");
        if (TextUtils.isEmpty(url)) {
            // stopSelf(startId) stops the service only if this is the most recent start, so a
            // later start that is still downloading keeps the service running.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File dir = ApkStorageUtils.getApkDir(this);
        dir.mkdirs();
        final File apk = new File(dir, intent.getStringExtra("app_name") + ".apk");
        final int id = startId;
        // The download runs on its own thread because OkHttp's execute blocks, and network calls
        // are not allowed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, apk);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // A service has no activity task of its own, so starting the installer needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    stopSelf(id);
                }
            }
        }).start();
        return START_NOT_STICKY;
    }

    private static void download(String url, File target) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             OutputStream out = new FileOutputStream(target)) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1. The try-with-resources closes both the
            // response and the file, also on failure.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
