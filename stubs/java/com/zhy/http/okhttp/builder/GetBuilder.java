/*
 * Chained url setter.
 */
package com.zhy.http.okhttp.builder;

/**
 * Stand-in for okhttputils (not served by a registry): the GET request builder; url(url) sets
 * the address.
 */
public class GetBuilder extends OkHttpRequestBuilder {

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }
}
