package com.melrolia.common.error;

/**
 * A message from the web page's bridge that can't be parsed into its data class.
 */
public class BridgeParsingException extends Exception {
    public BridgeParsingException(String message) {
        super(message);
    }
}
