// Stand-in for the unserved library com.zhy.http.okhttp: request callback.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

/** All methods but parseNetworkResponse run on the main thread: onBefore, then onResponse or onError, then onAfter. */
public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public void inProgress(float progress) {
    }

    /** Runs on OkHttp's thread for a 2xx response. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
