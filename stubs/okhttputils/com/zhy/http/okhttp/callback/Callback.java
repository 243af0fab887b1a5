/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): what a caller extends to take a reply. It turns
 * the response into T, then takes T on success, or the call and the exception on failure (no
 * connection, or a reply that is not 2xx).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response);

    public abstract void onError(Call call, Exception e);
}
