package com.melrolia.common.image;

public interface ImageMetadata<T> {
    void setImage(T image);

    int getRowBytes();

    int getHeight();
}
