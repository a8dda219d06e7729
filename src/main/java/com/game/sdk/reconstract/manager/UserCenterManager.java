/*
 * Fetches the user's VIP record over HTTP on a new thread, then reports the outcome to the
 * callback on the main thread. The URL is Config.serverUrl plus the VIP path. A 200 answer is
 * parsed into a VipInfoEntity, and anything else becomes an error text.
 */
package com.game.sdk.reconstract.manager;

import android.os.Handler;
import android.os.Looper;

import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.listeners.HttpRequestCallback;
import com.game.sdk.reconstract.model.VipInfoEntity;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the account server. The work runs off the main thread; the callback runs on it.
 */
public class UserCenterManager {

    public static void requestVipInfo(final HttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object entity = null;
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(Config.serverUrl + "/vip/info").openConnection();
                    // getResponseCode sends the GET and blocks. A refused connection throws here
                    // and lands in the catch, where e.toString() begins with the exception's class
                    // name.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        entity = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8), VipInfoEntity.class);
                    } else {
                        InputStream body = conn.getErrorStream();
                        error = body == null ? conn.getResponseMessage() : new String(body.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                // The posted Runnable can capture only effectively final locals, and entity and
                // error are both reassigned above, so they are copied into finals.
                final Object result = entity;
                final String failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null error selects success, so the error text, not the entity, decides
                        // which callback method runs.
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
