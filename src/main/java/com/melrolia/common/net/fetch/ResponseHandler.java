package com.melrolia.common.net.fetch;

public interface ResponseHandler<T> {
    void onReceived(T object);

    void onError(Exception exception);
}
