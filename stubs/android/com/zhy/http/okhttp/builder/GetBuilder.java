// Stand-in for the unserved library com.zhy.http.okhttp: GET request builder.
package com.zhy.http.okhttp.builder;

import okhttp3.RequestBody;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected RequestBody body() {
        return null;
    }
}
