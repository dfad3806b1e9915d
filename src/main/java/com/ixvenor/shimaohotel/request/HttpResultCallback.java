package com.ixvenor.shimaohotel.request;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * The app's callback for text replies: the body is handed to onResponse as a string.
 */
public abstract class HttpResultCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
