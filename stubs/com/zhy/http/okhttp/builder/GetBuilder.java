// Stand-in for OkHttpUtils (com.zhy.http.okhttp, not served): the builder of a GET request, with its headers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * Unlike OkHttpUtils' builder, no query params or request id can be set here.
 */
public class GetBuilder {
    private String url;
    private Object tag;
    private final Headers.Builder headers = new Headers.Builder();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build()).get();
        if (tag != null) {
            builder.tag(tag);
        }
        return new RequestCall(builder.build());
    }
}
