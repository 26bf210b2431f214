package com.melrolia.common.helper;

public interface Clock {
    long currentTimeMillis();
}
