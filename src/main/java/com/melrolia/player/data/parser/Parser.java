/*
 * Contract for turning a JSON string into a value of type T.
 */
package com.melrolia.player.data.parser;

import com.melrolia.common.error.BridgeParsingException;

public interface Parser<T> {
    public T parse(String json) throws BridgeParsingException;
}
