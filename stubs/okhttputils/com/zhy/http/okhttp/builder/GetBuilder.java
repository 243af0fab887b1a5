/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): builds a GET.
 */
package com.zhy.http.okhttp.builder;

public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, null);
    }
}
