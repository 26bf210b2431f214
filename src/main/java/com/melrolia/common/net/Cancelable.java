package com.melrolia.common.net;

public interface Cancelable {
    void cancel();
}
