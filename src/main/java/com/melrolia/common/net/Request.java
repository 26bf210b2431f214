/*
 * Value object for one HTTP call, made of a target URL, a method and an optional OkHttp body,
 * which RestClient turns into an OkHttp request. Equality compares URL and method by value but the
 * body by reference.
 */
package com.melrolia.common.net;

import com.melrolia.common.net.url.MelroliaURL;
import com.squareup.okhttp.RequestBody;

public class Request {

    private MelroliaURL mUrl;
    private Method mMethod;
    private RequestBody mBody;

    public Request(MelroliaURL url, Method method, RequestBody body) {
        mUrl = url;
        mMethod = method;
        mBody = body;
    }

    public String getUrlString() {
        return mUrl.toString();
    }

    public RequestBody getBody() {
        return mBody;
    }

    public Method getMethod() {
        return mMethod;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Request)) {
            return false;
        }
        Request request = (Request) object;
        // A body is equal only to itself, so separately built POSTs are never merged.
        return mUrl.equals(request.mUrl) && mMethod == request.mMethod && mBody == request.mBody;
    }

    @Override
    public int hashCode() {
        // The body is left out, which still gives equal requests equal hashes; for example, two
        // GETs to the same URL, both with null bodies, are equal and hash alike.
        return 31 * mUrl.hashCode() + mMethod.hashCode();
    }

    /**
     * The string form is the HTTP verb that RestClient passes to the OkHttp builder.
     */
    public enum Method {
        GET("GET"),
        POST("POST"),
        DELETE("DELETE");

        private String mString;

        Method(String value) {
            mString = value;
        }

        @Override
        public String toString() {
            return mString;
        }
    }

}
