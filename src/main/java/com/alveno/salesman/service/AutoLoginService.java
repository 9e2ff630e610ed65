/*
 * Runs one silent re-login each time it is started. It reads the stored UserInfo and posts its
 * encoded id and token to the auto-login URL. On a good reply it stores the returned user and
 * calls initOkGo, then stops itself. With no stored user, on an error, or on a rejected reply, it
 * stops without changing anything.
 */
package com.alveno.salesman.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alveno.salesman.ApiEndpoints;
import com.alveno.salesman.App;
import com.alveno.salesman.RequestBuilder;
import com.alveno.salesman.base.BaseCallback;
import com.alveno.salesman.base.BaseResponse;
import com.alveno.salesman.network.HttpClient;
import com.alveno.salesman.ui.login.bean.UserInfo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Refreshes the stored user at start: sends its saleman id and token to the auto-login endpoint
 * and keeps the user (and token) the server answers with.
 */
public class AutoLoginService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UserInfo user = App.getInstance().getUserInfo();
        if (user == null) {
            stopSelf();
            // START_NOT_STICKY means the system does not restart the service to retry if the
            // process is killed.
            return START_NOT_STICKY;
        }
        String body = RequestBuilder.getInstance().encodeToken(user.sm_saleman_id, user.token);
        // No screen owns this request, so the callback gets no activity.
        HttpClient.post(ApiEndpoints.getInstance().getAutoLoginUrl()).upJson(body).execute(new BaseCallback<BaseResponse<UserInfo>>(null) {
            @Override
            public void onSuccess(BaseResponse<UserInfo> reply, Call call, Response response) {
                // Only businessCode 1 with non-null data replaces the stored user, and initOkGo is
                // called only after the new user is stored.
                if (reply.content != null && reply.content.businessCode == 1 && reply.content.data != null) {
                    App.getInstance().setUserInfo(reply.content.data);
                    App.getInstance().initOkGo();
                }
                stopSelf();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
