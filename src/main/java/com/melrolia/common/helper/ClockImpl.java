package com.melrolia.common.helper;

public enum ClockImpl implements Clock {
    INSTANCE;

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
