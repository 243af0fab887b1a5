/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): one built request, sent by OkHttp without blocking.
 * When the system property stub.server is set (say http://127.0.0.1:8089), the request goes to that
 * scheme, host and port instead, keeping its path and query.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request request;

    RequestCall(String url, RequestBody body) {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("stub.server");
        if (server != null) {
            HttpUrl local = HttpUrl.get(server);
            target = target.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(target);
        request = (body == null ? builder : builder.post(body)).build();
    }

    public <T> void execute(final Callback<T> callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    result = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    callback.onError(call, e);
                    return;
                }
                callback.onResponse(result);
            }
        });
    }
}
