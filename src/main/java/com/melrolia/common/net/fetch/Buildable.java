package com.melrolia.common.net.fetch;

import java.io.IOException;

/**
 * Builds an object from a response body.
 */
public interface Buildable<T> {
    T build(byte[] data) throws IOException;
}
